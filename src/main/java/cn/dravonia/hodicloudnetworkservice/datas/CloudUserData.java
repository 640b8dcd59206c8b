/*
 * A serializable record of a cloud user's id and mobile number, both text, set and read through
 * plain accessors with no checks.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

/**
 * 云端用户: 登录的回复, 也存在本地库(cupboard)里。
 */
public class CloudUserData extends BaseData implements Serializable {
    private String Id;
    private String Mobile;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
