/*
 * Serializable holder for four strings: a URL, its parameters, a payment-success URL and a method.
 * They are set and read through plain accessors with no validation or conversion.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

public class Bill99RequestData extends BaseData implements Serializable {
    private String Url;
    private String UrlParam;
    private String PaySuccUrl;
    private String Method;

    /**
     * Prints the four fields in declaration order, each wrapped in single quotes. An unset field
     * shows as 'null', and the inherited emptyUUID is left out.
     */
    @Override
    public String toString() {
        return "Bill99RequestData{" +
                "Url='" + Url + '\'' +
                ", UrlParam='" + UrlParam + '\'' +
                ", PaySuccUrl='" + PaySuccUrl + '\'' +
                ", Method='" + Method + '\'' +
                '}';
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUrlParam() {
        return UrlParam;
    }

    public void setUrlParam(String urlParam) {
        UrlParam = urlParam;
    }

    public String getPaySuccUrl() {
        return PaySuccUrl;
    }

    public void setPaySuccUrl(String paySuccUrl) {
        PaySuccUrl = paySuccUrl;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }
}
