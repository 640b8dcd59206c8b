package cn.dravonia.hodicloudnetworkservice;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.utils.Config;

/**
 * 各服务的基类: 请求地址是 serverAddress + "/" + rel (rel 可带查询串, 原样拼接)。
 * Config.getServerOverride() 不为 null 时, 它换掉地址的 scheme://host:port;
 * SSL_ENABLE 为 false 时 https 地址按 http 发送。
 */
public class NetworkBase extends OkHttpApi {

    private final String serverAddress;

    public NetworkBase(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    protected void getPath(String rel) {
        get(url(rel));
    }

    protected void postPath(String rel, String json) {
        post(url(rel), json, 0);
    }

    protected void postPath(String rel, String json, int timeoutSeconds) {
        post(url(rel), json, timeoutSeconds);
    }

    private String url(String rel) {
        String url = swapServer(serverAddress + "/" + rel);
        if (!Config.SSL_ENABLE && url.startsWith("https:")) {
            url = "http:" + url.substring("https:".length());
        }
        return url;
    }

    /**
     * 把 address 的 scheme://host:port 换成 Config.getServerOverride(), 未设置时原样返回。
     * 例: 替换地址 http://127.0.0.1:8080 时 https://a.example:6401/X.svc/Y?z=1 变为
     * http://127.0.0.1:8080/X.svc/Y?z=1。
     */
    public static String swapServer(String address) {
        String server = Config.getServerOverride();
        if (server == null) {
            return address;
        }
        int scheme = address.indexOf("://");
        int path = address.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : address.substring(path));
    }
}
