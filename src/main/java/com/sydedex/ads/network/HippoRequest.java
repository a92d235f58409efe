/*
 * Sends a form-encoded POST on a new thread named "hippo-request" and reports the outcome to the
 * listener on that same thread, so the caller returns at once and Android UI objects must not be
 * touched directly from the callback. The body is built and written with a fixed length, and a 200
 * response is read fully into a UTF-8 string. Exactly one listener method runs per call. onSuccess
 * runs only for a 200 with a non-blank body; otherwise onFailure gets the HTTP code, or -1 when
 * any exception was thrown.
 */
package com.sydedex.ads.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 配置服务器的 HTTP 请求，在子线程中执行，回调也在该子线程
 */
public class HippoRequest {
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    /**
     * 以 application/x-www-form-urlencoded 方式 POST 参数
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param listener 200 且有内容时 onSuccess(body)，否则 onFailure(code, message)；异常时 code 为 -1
     */
    public static void sendPostRequest(final String url, final Map<String, Object> params, final IRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These start as -1 and null so the final check falls through to onFailure unless
                // a 200 body was actually read.
                int code = -1;
                String response = null;
                String message = null;
                HttpURLConnection connection = null;
                try {
                    StringBuilder body = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            // An ampersand goes only between pairs, so {a=1, b=x y} becomes
                            // a=1&b=x+y; pairs follow the map's own iteration order, and a null
                            // value is sent as the text null.
                            if (body.length() > 0) {
                                body.append('&');
                            }
                            body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                    .append('=')
                                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                        }
                    }
                    // URL-encoded text is pure ASCII, so this byte count equals the character
                    // count and matches what the fixed-length mode below expects.
                    byte[] data = body.toString().getBytes("UTF-8");

                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    connection.setReadTimeout(READ_TIMEOUT);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Declares the exact body length up front so the connection streams instead of
                    // buffering; writing a byte count other than data.length makes the request
                    // fail.
                    connection.setFixedLengthStreamingMode(data.length);
                    OutputStream os = connection.getOutputStream();
                    os.write(data);
                    os.close();

                    // Blocks until the status line arrives, within the read timeout; any code
                    // other than 200, including other 2xx such as 204, takes the failure path with
                    // the server's status text.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        is.close();
                        response = bos.toString("UTF-8");
                        // Preset so that a 200 whose body is blank still reaches onFailure with a
                        // readable reason; it is ignored when the body has content.
                        message = "empty response";
                    } else {
                        message = "http code " + code + " " + connection.getResponseMessage();
                    }
                } catch (Exception e) {
                    Log.e("hippo_sdk", "HippoRequest sendPostRequest error:" + e);
                    // An exception after the status was read, for example while reading the body,
                    // still resets code to -1, so the listener never gets a partial body reported
                    // as 200.
                    code = -1;
                    response = null;
                    message = String.valueOf(e);
                } finally {
                    // Runs on every path, and before the listener is called, so no callback runs
                    // while the connection is still open.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                // trim() makes a whitespace-only body count as empty, so a 200 carrying only
                // spaces or newlines gives onFailure(200, "empty response").
                if (code == HttpURLConnection.HTTP_OK && response != null && response.trim().length() > 0) {
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(code, message);
                }
            }
        }, "hippo-request").start();
    }
}
