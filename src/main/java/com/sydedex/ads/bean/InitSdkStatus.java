package com.sydedex.ads.bean;

//初始化SDK的状态
public enum InitSdkStatus {
    UNINIT,//未初始化
    INITIALIZING,//初始化中
    SUCCESS,//初始化成功
    FAILURE,//初始化失败
}
