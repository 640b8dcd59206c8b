package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IVendingOrderSvc {
    /**
     * The implementation appends this argument as the last path segment.
     */
    void GetBill99RequestData(String parameter);
    void GetByMeterIdRecharged(String meterId);
    void GetByCustomerId(String customerId);
    void CreateVendingOrder(String parameter);

    void GetByVendingOrderNO(String Order_NO);

    void SendAlipayResult(String vendingOrderNO,String payResultValueString);

    void ResendVendingOrder(String vendingOrderNO);

    void WechatPayPlaceOrder(String parameter);

    void WeChatOrderQuery(String VendingOrderNO);

    void PlaceWaterOrder(String vendingOrderNO, String report_year, String report_month, String CostType);

    void CreateWaterOrder(String parameter);

    void GetByWaterMeterId(String meterId);

    /**
     * The implementation sends the second argument as ReqReserved and the third as OrderDesc.
     */
    void UnionPlaceOrder(String vendingOrderNO, String customer, String paymentType);

    void UnionOrderQuery(String VendingOrderNO);

    void ManufactorQuery(String parkId);

    void GetAlipayPayData(String parameter);

    void GetArrearsConfig(String ParkId);

    void GetArrearsBill(String MeterAddr);

    void GetMeterBalance(String MeterAddr);
}
