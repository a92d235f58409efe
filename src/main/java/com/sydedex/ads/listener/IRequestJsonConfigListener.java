/*
 * Delivers a fetched JSON config string, or an error code and message on failure.
 */
package com.sydedex.ads.listener;

public interface IRequestJsonConfigListener {
    void onSuccess(String jsonConfig);//加载配置文件成功
    void onFailure(int errorCode, String errorMessage);//加载配置文件失败
}
