/*
 * Holds one pushed notification as a serializable record, with read, new and warn flags and a
 * receive time. The full constructor derives the warn flag from the title through
 * JPushLogic.isWarn. compareTo orders records by send time, newest first, so sorting a list puts
 * the latest notification on top.
 */
package com.torretra.hodicloud.bean.entity;

import com.torretra.hodicloud.jpush.JPushLogic;

import java.io.Serializable;
import java.util.Date;

public class NotificationData implements Serializable, Comparable<NotificationData> {

    /**
     * Unique id used to update the stored record; unlike the other fields it is public, so it can
     * be assigned without the setter.
     */
    public String id;//唯一id, 用来更新数据库
    private String title;//标题
    private String message;//内容
    private Date sendTime;//推送时间
    private Integer source;//来源
    private Integer notifyId;


    private boolean read = false;   //是否已读
    private boolean newMessage = true; //是否未读，括上面一条只是用来点击是更改背景的
    private boolean warn = false;//是否告警信息
    /**
     * Defaults to the moment the object is built, in both constructors, until setAcceptTime
     * replaces it.
     */
    private Date acceptTime = new Date();//接收时间

    public void setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public void setNotifyId(Integer notifyId) {
        this.notifyId = notifyId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarn(boolean warn) {
        this.warn = warn;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getNotifyId() {
        return notifyId;
    }

    public NotificationData() {
    }

    /**
     * The int arguments box into the Integer fields, so source and notifyId are never null here;
     * the no-arg constructor leaves them null and warn false.
     */
    public NotificationData(String id, String title, String message, Date sendTime, int source, int notifyId) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.sendTime = sendTime;
        this.source = source;
        this.notifyId = notifyId;
        // warn is worked out from the title only here; a later setTitle does not recompute it, so
        // setWarn must keep it in step.
        this.warn = JPushLogic.isWarn(this.title);
    }

    public boolean isRead() {
        return read;
    }

    public boolean isNewMessage() {
        return newMessage;
    }

    public boolean isWarn() {
        return warn;
    }

    public Date getAcceptTime() {
        return acceptTime;
    }


    // 按推送时间倒序排列
    @Override
    public int compareTo(NotificationData another) {
        // Both objects need a sendTime, or this throws NullPointerException. Example: this sent at
        // 1000 ms and another at 2000 ms gives a positive result, so this one sorts after the
        // newer one.
        Long curTime = this.getSendTime().getTime();
        Long otherTime = another.getSendTime().getTime();
        return otherTime.compareTo(curTime);
    }
}
