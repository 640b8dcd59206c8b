/*
 * A serializable bean for the fields every reply carries, set and read through plain accessors
 * with no checking.
 */
package cn.dravonia.hodicloudnetworkservice.response;

import java.io.Serializable;

/**
 * 服务器回复的公共部分。Code 为 0 表示成功, 否则 Message 说明原因; Param/Param2 是文本形式的单值。
 */
public class ResponseBase implements Serializable {
    /**
     * An int that defaults to 0 until set, so a reply that leaves Code out reads as success.
     */
    private int Code;
    private String Message;
    private String Param;
    private String Param2;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }

    public String getParam2() {
        return Param2;
    }

    public void setParam2(String param2) {
        Param2 = param2;
    }
}
