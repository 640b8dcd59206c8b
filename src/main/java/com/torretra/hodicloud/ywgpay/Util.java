/*
 * HTTP POST helper for the payment XML. uploadParam runs the request on a new thread and joins it,
 * and the reply body comes back through a one-element array. Exceptions are logged and leave the
 * result empty, so an empty string means either a failure or an empty reply.
 */
package com.torretra.hodicloud.ywgpay;

import android.util.Log;

import cn.dravonia.hodicloudnetworkservice.NetworkBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 招行一网通的 HTTP 请求
 */
public class Util {
    private static final String TAG = "ywgpay.Util";

    /**
     * 把 xml 以 POST 发到 url，返回回复正文；失败时返回空串。
     * 地址经 NetworkBase.swapServer，服务器设置(Config)生效时发到设置的服务器。
     * 请求在工作线程上进行，调用线程等待结果，所以也可以在界面线程调用。
     */
    public static String uploadParam(final String xml, final String url, final String encoding) {
        // The array lets the worker thread store the result the caller reads. join makes that
        // write visible to the caller.
        final String[] result = {""};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(NetworkBase.swapServer(url)).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The timeouts are 15 seconds to connect and 30 seconds for each read wait.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // The charset in the header is the same one used to encode the request and
                    // decode the reply.
                    conn.setRequestProperty("Content-Type", "text/xml; charset=" + encoding);
                    OutputStream out = conn.getOutputStream();
                    out.write(xml.getBytes(encoding));
                    out.close();
                    // A status of 400 or above reads the error stream, so an error body is
                    // returned in the same way as a normal reply.
                    InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // getErrorStream can return null, which gives an empty body. A read result of
                    // -1 ends the loop.
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    result[0] = body.toString(encoding);
                } catch (Exception e) {
                    Log.e(TAG, "uploadParam failed", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        thread.start();
        try {
            // Blocks the calling thread until the worker ends, which the timeouts above bound for
            // each stage.
            thread.join();
        } catch (InterruptedException e) {
            // On interrupt, the flag is restored and the method returns whatever is stored so far.
            // That is still empty unless the worker had already finished.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
