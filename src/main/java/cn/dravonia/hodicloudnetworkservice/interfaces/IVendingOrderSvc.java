/*
 * Declares the order, payment and arrears calls. VendingOrderSvc implements them by turning each
 * into a GET or POST path, with void results. Implementations must keep each parameter in the
 * position given here, because callers pass values by position.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IVendingOrderSvc {
    void GetBill99RequestData(String vendingOrderId);
    void GetByMeterIdRecharged(String meterId);
    void GetByCustomerId(String customerId);
    void CreateVendingOrder(String parameter);

    void GetByVendingOrderNO(String Order_NO);

    /**
     * The second parameter is named differently in VendingOrderSvc, where it becomes the
     * payResultValue query value.
     */
    void SendAlipayResult(String vendingOrderNO,String payResultValueString);

    void ResendVendingOrder(String vendingOrderNO);

    void WechatPayPlaceOrder(String vendingOrderNO);

    void WeChatOrderQuery(String VendingOrderNO);

    void PlaceWaterOrder(String vendingOrderNO, String report_year, String report_month, String CostType);

    void CreateWaterOrder(String parameter);

    void GetByWaterMeterId(String meterId);

    void UnionPlaceOrder(String vendingOrderNO, String reqReserved, String orderDesc);

    void UnionOrderQuery(String VendingOrderNO);

    void ManufactorQuery(String parkId);

    void GetAlipayPayData(String parameter);

    void GetArrearsConfig(String ParkId);

    void GetArrearsBill(String MeterAddr);

    void GetMeterBalance(String MeterAddr);
}
