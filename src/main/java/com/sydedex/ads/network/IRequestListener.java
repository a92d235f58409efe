/*
 * Receives a request's outcome: the response text, or a failure code and message.
 */
package com.sydedex.ads.network;

public interface IRequestListener {

    void onSuccess(String response);

    void onFailure(int code, String msg);
}
