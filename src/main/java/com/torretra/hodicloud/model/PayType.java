/*
 * Pairs each payment method with a display label and a numeric index, and getInstance turns a
 * stored index back into a constant.
 */
package com.torretra.hodicloud.model;

/**
 * 支付方式
 */
public enum PayType {

    Cash("现金", 0),//现金
    POS("POS", 1),//POS
    Transfer("转账", 2),//转账
    Alipay("支付宝", 3),//支付宝
    Bill99("快钱", 4);//快钱

    public String value;
    public int index;

    private PayType(String value, int index) {
        this.value = value;
        this.index = index;
    }

    public static PayType getInstance(int index) {
        PayType type;
        switch (index) {
            case 0:
                type = Cash;
                break;
            case 1:
                type = POS;
                break;
            case 2:
                type = Transfer;
                break;
            case 3:
                type = Alipay;
                break;
            case 4:
                type = Bill99;
                break;
            // Unknown indexes, such as 7 or -1, fall back to Cash instead of throwing, so bad data
            // reads as a cash payment.
            default:
                type = Cash;
        }
        return type;
    }
}
