/*
 * Reads a text file from the app's assets into one string and turns a JSON object's top-level keys
 * into a map of strings.
 */
package com.sydedex.ads.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 读取json文件
 * </pre>
 */
public class JsonUtil {
    /**
     * Lines are joined without their line breaks; on an IOException the text read so far, possibly
     * an empty string, is returned.
     */
    public static String getJsonFromFile(String fileName, Context context) {
        InputStream is = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            is = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            Log.e("hippo", "JsonUtil getJsonFromFile error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Each value becomes its String.valueOf text, so nested objects and arrays stay as JSON text;
     * invalid JSON returns null.
     */
    public static Map<String, String> getMapFromJson(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<>();
            while (iterator.hasNext()){
                key=iterator.next();
                value=String.valueOf(jsonObject.get(key));
                valueMap.put(key, value);
            }

            return valueMap;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
