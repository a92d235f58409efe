/*
 * Carries one local file path to share, stored unchecked and null until set.
 */
package com.sydedex.ads.bean;

/**
 * 分享内容：要分享的本地文件
 */
public class ShareContentInfo {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
