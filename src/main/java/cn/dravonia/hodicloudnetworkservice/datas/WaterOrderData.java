/*
 * Holds one water-sale order as a plain bean: what was sold, how it was paid, whether the meter
 * was recharged, and the balances before and after. Callers fill it through the setters and read
 * it through the getters. Its only logic is compareTo, which orders orders by VendingTime with the
 * newest first, so sorting a list of these needs every element to carry a non-null VendingTime.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * Comparable is implemented so that a list of orders can be sorted by time with Collections.sort
 * or a sorted collection. The order is by VendingTime alone, so two orders made in the same
 * millisecond compare as equal.
 */
public class WaterOrderData extends BaseData implements
        Comparable<WaterOrderData> {
    /**
     * 供水订单信息
     *
     */
    private String VendingOrderNO;
    /**
     * Read by compareTo. An order whose VendingTime is null throws NullPointerException as soon as
     * it is compared.
     */
    private Date VendingTime;
    private String Meter;
    private double Money;
    private int VedingType;
    private int PayType;
    /**
     * Stored apart from Recharged, so the fields allow an order that is paid but not yet
     * recharged.
     */
    private boolean PayResult;
    private Date PayTime;
    private String PayRemark;
    private int OrderSource;
    private String Operator;
    private String Token;
    private double RechargeCredit;
    private boolean Recharged;
    private Date RechargeTime;
    /**
     * Together with CurrentRechargeBalance, gives the balance before and after this order's
     * recharge. Nothing here checks that the two values agree with RechargeCredit.
     */
    private double LastRechargeBalance;
    private double CurrentRechargeBalance;
    private int PrepayType;
    private String CustomerId;
    private String MeterInfoId;
    private int CostType;

    public String getVendingOrderNO() {
        return VendingOrderNO;
    }

    public void setVendingOrderNO(String vendingOrderNO) {
        VendingOrderNO = vendingOrderNO;
    }

    public Date getVendingTime() {
        return VendingTime;
    }

    public void setVendingTime(Date vendingTime) {
        VendingTime = vendingTime;
    }

    /**
     * 供水表唯一标识
     */
    public String getMeter() {
        return Meter;
    }

    public void setMeter(String meter) {
        Meter = meter;
    }

    /**
     * 售水量
     */
    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    /**
     * 供水类型（0：普读，1：副卡，2：正卡）
     */
    public int getVedingType() {
        return VedingType;
    }

    public void setVedingType(int vedingType) {
        VedingType = vedingType;
    }

    /**
     * 支付方式（0：手机，1：IC,2:IOS，3：Android，4：微信，5：支付宝，6：银联，7: APP(预挂账)）
     */
    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    /**
     * 支付结果
     */
    public boolean isPayResult() {
        return PayResult;
    }

    public void setPayResult(boolean payResult) {
        PayResult = payResult;
    }

    /**
     * 支付时间
     */
    public Date getPayTime() {
        return PayTime;
    }

    public void setPayTime(Date payTime) {
        PayTime = payTime;
    }

    /**
     * 支付备注
     */
    public String getPayRemark() {
        return PayRemark;
    }

    public void setPayRemark(String payRemark) {
        PayRemark = payRemark;
    }

    /**
     * 订单来源（0：手机，1：售水后台）
     */
    public int getOrderSource() {
        return OrderSource;
    }

    public void setOrderSource(int orderSource) {
        OrderSource = orderSource;
    }

    /**
     * 操作员
     */
    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    /**
     * 生成的代金月
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    /**
     * 充值量
     */
    public double getRechargeCredit() {
        return RechargeCredit;
    }

    public void setRechargeCredit(double rechargeCredit) {
        RechargeCredit = rechargeCredit;
    }

    /**
     * 充值结果
     */
    public boolean isRecharged() {
        return Recharged;
    }

    public void setRecharged(boolean recharged) {
        Recharged = recharged;
    }

    /**
     * 充值时间
     */
    public Date getRechargeTime() {
        return RechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        RechargeTime = rechargeTime;
    }

    /**
     * 上一次充值量
     */
    public double getLastRechargeBalance() {
        return LastRechargeBalance;
    }

    public void setLastRechargeBalance(double lastRechargeBalance) {
        LastRechargeBalance = lastRechargeBalance;
    }

    /**
     * 当前充值量
     */
    public double getCurrentRechargeBalance() {
        return CurrentRechargeBalance;
    }

    public void setCurrentRechargeBalance(double currentRechargeBalance) {
        CurrentRechargeBalance = currentRechargeBalance;
    }

    /**
     * 预约售水类型（0：立即开阀，1：预约开阀）
     */
    public int getPrepayType() {
        return PrepayType;
    }

    public void setPrepayType(int prepayType) {
        PrepayType = prepayType;
    }

    /**
     * 客户唯一标识
     */
    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    /**
     * 水表信息 唯一标识
     */
    public String getMeterInfoId() {
        return MeterInfoId;
    }

    public void setMeterInfoId(String meterInfoId) {
        MeterInfoId = meterInfoId;
    }

    /**
     * 此单是否算费状态(0:未算费，1：算费 ，2：账单未能查询到 )
     */
    public int getCostType() {
        return CostType;
    }

    public void setCostType(int costType) {
        CostType = costType;
    }

    @Override
    public int compareTo(@NonNull WaterOrderData another) {
        // Each time is boxed to Long so that Long.compareTo gives the sign. Subtracting the two
        // values and casting to int could overflow.
        Long thisTime = this.getVendingTime().getTime();
        Long anotherTime = another.getVendingTime().getTime();
        // The arguments are reversed, so the order is descending. For example, if this order is at
        // 1000 ms and another is at 2000 ms, the result is 1, so this order sorts after the newer
        // one.
        return anotherTime.compareTo(thisTime);
    }
}
