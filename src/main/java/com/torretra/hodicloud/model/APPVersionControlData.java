/*
 * A serializable bean holding version-control fields for an app platform: the current and update
 * version strings, an id, an active flag and a platform code, each reachable only through its
 * setter and getter.
 */
package com.torretra.hodicloud.model;

import java.io.Serializable;

public class APPVersionControlData implements Serializable {
    private String CurrentVersion;
    private String Id;
    /**
     * `Active` and `APPLatform` are boxed `Integer`s, so they stay null until set and unboxing
     * them unchecked would throw.
     */
    private Integer Active;
    private Integer APPLatform;
    private String UpdateVerion;

    public void setAPPLatform(Integer APPLatform) {
        this.APPLatform = APPLatform;
    }

    public void setActive(Integer active) {
        Active = active;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setUpdateVerion(String updateVerion) {
        UpdateVerion = updateVerion;
    }

    public Integer getAPPLatform() {
        return APPLatform;
    }

    public Integer getActive() {
        return Active;
    }

    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public String getId() {
        return Id;
    }

    public String getUpdateVerion() {
        return UpdateVerion;
    }
}
