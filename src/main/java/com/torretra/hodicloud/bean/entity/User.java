/*
 * Plain serializable holder for a user's id, mobile number, meter id and a bitmap path or URI
 * string, read and written only through its setters and getters.
 */
package com.torretra.hodicloud.bean.entity;

import java.io.Serializable;

public class User implements Serializable {
    private String userId;
    private String mobile;
    /**
     * The capitalised field name stands as is; getMeterId and setMeterId are its only access.
     */
    private String MeterId;
    private String pathBitmapUri;

    public void setMeterId(String MeterId) {
        this.MeterId = MeterId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPathBitmapUri(String pathBitmapUri) {
        this.pathBitmapUri = pathBitmapUri;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPathBitmapUri() {
        return pathBitmapUri;
    }

    public String getMeterId() {
        return MeterId;
    }
}
