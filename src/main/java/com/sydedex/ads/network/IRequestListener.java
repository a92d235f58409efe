package com.sydedex.ads.network;

public interface IRequestListener {

    void onSuccess(String args);

    void onFailure(int code, String msg);
}
