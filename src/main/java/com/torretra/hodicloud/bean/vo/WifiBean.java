package com.torretra.hodicloud.bean.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * One scanned WiFi network as the lists show it. level is the signal bucket as text (see
 * WifiSupport.getLevel); state is the row text, 未连接/已连接/正在连接 or 未选择/已选择.
 */
@Data
public class WifiBean implements Serializable, Comparable<WifiBean> {
    private String wifiName;
    private String state;
    private String capabilities;
    private String level;

    /**
     * Strongest signal first; a bean without a level (typed in by hand) goes last.
     */
    @Override
    public int compareTo(WifiBean o) {
        return levelOf(o) - levelOf(this);
    }

    private static int levelOf(WifiBean bean) {
        try {
            return Integer.parseInt(bean.level);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
