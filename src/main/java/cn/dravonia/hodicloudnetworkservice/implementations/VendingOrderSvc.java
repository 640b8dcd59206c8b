/*
 * Builds request paths for the vending order, payment and arrears services of one server. The
 * constructor passes the server URL to NetworkBase, registers the callback with addListener and
 * sets the request ID. After that, each method only builds a relative path and hands it to
 * getPath, or to postPath with a body string. All methods return void, so callers get no result
 * back from them directly. Argument values are appended to paths as given, with no encoding.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IVendingOrderSvc;

public class VendingOrderSvc extends NetworkBase implements IVendingOrderSvc {

    /**
     * Built from the runtime class name, so here it is "VendingOrderSvc.svc"; a subclass would get
     * its own name instead.
     */
    private String PATH = getClass().getSimpleName() + ".svc";

    public VendingOrderSvc(OkHttpApi.OnRequestCallBack onRequestCallBack, int requestID, String server_url) {
        super(server_url);
        addListener(onRequestCallBack);
        setRequestId(requestID);
    }

    @Override
    public void GetBill99RequestData(String vendingOrderId) {
        // For example, an ID of 123 gives the path "VendingOrderSvc.svc/GetBill99RequestData/123".
        getPath(PATH + "/GetBill99RequestData/" + vendingOrderId);
    }

    @Override
    public void GetByMeterIdRecharged(String meterId) {
        getPath(PATH + "/GetByMeterIdRecharged/" + meterId);
    }

    @Override
    public void GetByCustomerId(String customerId) {
        getPath(PATH + "/GetByCustomerId/" + customerId);
    }

    @Override
    public void CreateVendingOrder(String parameter) {
        // The parameter string is sent as the POST body rather than put in the path.
        postPath(PATH + "/CreateVendingOrder", parameter);
    }


    @Override
    public void GetByVendingOrderNO(String OrderNO) {
        getPath(PATH + "/GetByVendingOrderNO/" + OrderNO);
    }

    @Override
    public void SendAlipayResult(String vendingOrderNO, String payResultValue) {
        // Both values go into the query string, in the order VendingOrderNO then payResultValue.
        getPath(PATH + "/SendAlipayResult?VendingOrderNO=" + vendingOrderNO + "&payResultValue=" + payResultValue);
    }

    @Override
    public void ResendVendingOrder(String vendingOrderNO) {
        getPath(PATH + "/ResendVendingOrder/" + vendingOrderNO);
    }

    @Override
    public void WechatPayPlaceOrder(String vendingOrderNO) {
        // The endpoint is "PlaceOrder", not the method's own name.
        getPath(PATH + "/PlaceOrder?VendingOrderNO=" + vendingOrderNO);
    }

    @Override
    public void WeChatOrderQuery(String vendingOrderNO) {
        // The endpoint is "OrderQuery", not the method's own name.
        getPath(PATH + "/OrderQuery?VendingOrderNO=" + vendingOrderNO);
    }

    @Override
    public void PlaceWaterOrder(String vendingOrderNO, String report_year, String report_month, String CostType) {
        // The report year and month are sent under the names ReportYear and ReportMonth.
        getPath(PATH + "/PlaceWaterOrder?VendingOrderNO=" + vendingOrderNO + "&ReportYear="
                + report_year + "&ReportMonth=" + report_month + "&CostType=" + CostType);
    }

    @Override
    public void CreateWaterOrder(String parameter) {
        // Like CreateVendingOrder, this posts the parameter as the body.
        postPath(PATH + "/CreateWaterOrder", parameter);
    }

    @Override
    public void GetByWaterMeterId(String meterId) {
        getPath(PATH + "/GetByWaterMeterId/" + meterId);
    }

    /**
     * 银联下单
     */
    @Override
    public void UnionPlaceOrder(String VendingOrderNO, String ReqReserved, String OrderDesc) {
        getPath(PATH + "/UnionPlaceOrder?VendingOrderNO=" + VendingOrderNO + "&ReqReserved=" + ReqReserved + "&OrderDesc=" + OrderDesc);
    }

    /**
     * 银联订单查询
     */
    @Override
    public void UnionOrderQuery(String VendingOrderNO) {
        getPath(PATH + "/UnionOrderQuery?VendingOrderNO=" + VendingOrderNO);
    }

    /**
     * 获取厂商信息
     */
    @Override
    public void ManufactorQuery(String ParkId) {
        getPath(PATH + "/ManufactorQuery?ParkId=" + ParkId);
    }

    @Override
    public void GetAlipayPayData(String json) {
        // This path is fixed and does not use PATH, so it stays the same even if the class name
        // changes.
        postPath("VendingOrderService/GetAlipayPayData", json);
    }

    /**
     * 获取欠费配置
     *
     * @param ParkId
     */
    @Override
    public void GetArrearsConfig(String ParkId) {
        // Goes to the ArrearsSvc.svc service rather than PATH; GetArrearsBill and GetMeterBalance
        // do the same.
        getPath("ArrearsSvc.svc/GetArrearsConfig?ParkId=" + ParkId);
    }

    /**
     * 获取欠费账单
     *
     * @param MeterAddr
     */
    @Override
    public void GetArrearsBill(String MeterAddr) {
        getPath("ArrearsSvc.svc/GetArrearsBill?MeterAddr=" + MeterAddr);
    }

    /**
     * 获取表计余额
     *
     * @param MeterAddr
     */
    @Override
    public void GetMeterBalance(String MeterAddr) {
        getPath("ArrearsSvc.svc/GetMeterBalance?MeterAddr=" + MeterAddr);
    }
}
