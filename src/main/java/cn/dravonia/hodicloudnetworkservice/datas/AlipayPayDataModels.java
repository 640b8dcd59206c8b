/*
 * A serializable holder for a single order string, set and read through plain accessors with no
 * checks.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

/**
 * 支付宝下单数据: OrderInfo 是交给支付宝 SDK payV2 的已签名订单串。
 */
public class AlipayPayDataModels extends BaseData implements Serializable {
    private String OrderInfo;

    public String getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        OrderInfo = orderInfo;
    }
}
