/*
 * Sends GET and POST requests through one shared OkHttp client and hands each outcome, as text, to
 * every registered listener along with the current request id. Callers add listeners and set the
 * id, then call get or post; send builds and enqueues the call, and deliver fans out either the
 * reply body or the FAILURE text.
 */
package cn.dravonia.hodicloudnetworkservice.HttpRequestBase;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 异步 GET/POST (okhttp 2.7.5)。每个请求的结果, 失败也一样, 只经 onResponse 交给监听者,
 * 在 OkHttp 的工作线程上; 请求号原样带回。
 */
public class OkHttpApi {

    public interface OnRequestCallBack {
        void onResponse(int requestId, String result);
    }

    /**
     * 连接失败时交给监听者的文本: 与服务器回复同一格式, Code 为 -1。
     */
    private static final String FAILURE = "{\"Code\":-1,\"Message\":\"网络连接失败，请稍后再试\",\"Param\":\"\",\"Param2\":\"\",\"List\":[]}";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private final List<OnRequestCallBack> listeners = new ArrayList<>();
    private int requestId;

    public void addListener(OnRequestCallBack cb) {
        listeners.add(cb);
    }

    public void setRequestId(int id) {
        requestId = id;
    }

    protected void get(String url) {
        send(url, null, 0);
    }

    /**
     * @param timeoutSeconds 大于 0 时为这次请求的读超时(秒), 否则用默认值
     */
    protected void post(String url, String json, int timeoutSeconds) {
        send(url, RequestBody.create(JSON, json), timeoutSeconds);
    }

    private void send(String url, RequestBody body, int timeoutSeconds) {
        // A positive timeout works on a clone, so only this call gets the new read timeout and the
        // shared client keeps its own.
        OkHttpClient c = client;
        if (timeoutSeconds > 0) {
            c = client.clone();
            c.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            request = (body == null ? builder : builder.post(body)).build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // A URL the builder rejects is reported at once, so in this case listeners run on the
            // calling thread, not on an OkHttp worker.
            deliver(FAILURE);
            return;
        }
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
                deliver(FAILURE);
            }

            @Override
            public void onResponse(Response response) {
                String result;
                try {
                    // The HTTP status is not checked; any readable body, error replies included,
                    // goes to listeners as it is.
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = FAILURE;
                }
                deliver(result);
            }
        });
    }

    private void deliver(String result) {
        // The id is read here, at delivery, so calling setRequestId before a reply arrives changes
        // the id that reply carries.
        for (OnRequestCallBack cb : listeners) {
            cb.onResponse(requestId, result);
        }
    }
}
