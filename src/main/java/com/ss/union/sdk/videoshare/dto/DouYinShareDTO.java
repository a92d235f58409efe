/*
 * Holds everything one share needs: the calling activity, local file paths, a page to return to
 * and the content type, which defaults to video. Files are added by name and resolved against a
 * fixed folder under external storage DCIM.
 */
package com.ss.union.sdk.videoshare.dto;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * 抖音分享所需要的参数
 */
public class DouYinShareDTO {

    public Activity activity;
    public ArrayList<String> pathList = new ArrayList<>();     //发布的图片或视频本地路径列表
    public String backClassName;                    //分享完成后返回游戏的指定页面
    public Type type = Type.VIDEO;                  //发布内容类型

    public enum Type {
        PICTURE("ww"),      //图片
        VIDEO("ss");        //视频

        String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * 获取分享文件的存放路径，外部存储未挂载时返回空字符串
     */
    public static String getShareFilePath() {
        String rootPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return rootPath;
        }

        // For root R this gives R/DCIM/ttgame/ with a trailing separator, so a bare file name can
        // be appended directly.
        String postpath = File.separator + Environment.DIRECTORY_DCIM + File.separator + "ttgame" + File.separator;
        return rootPath + postpath;
    }

    /**
     * 添加分享文件,注意，这里的只是文件名
     */
    public void addFile(String filename) {
        // If storage is unmounted the prefix is empty, so only the bare file name is stored.
        String path = getShareFilePath() + filename;
        pathList.add(path);
    }

}
