/*
 * Builds client objects for the cloud service interfaces, each tied to a callback that is fixed
 * when the factory is created. A caller first gets a factory from getInstance with an
 * OkHttpApi.OnRequestCallBack, then calls one of the get methods with a request id and a server
 * address. That method constructs a new implementation, passing it the stored callback plus those
 * two values, and returns it typed as its interface. The factory holds no other state and caches
 * nothing between calls.
 */
package cn.dravonia.hodicloudnetworkservice;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.implementations.BuildingSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.CloudUserSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.ElectricityDataSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.FeeRateSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.LoadProfileDataSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MaintenanceRecSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MeterFeeRateSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MeterInfoSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MeterRechargeRecSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MonthReportSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.MsgManageSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.ParkSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.RealTimeSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.RedisService;
import cn.dravonia.hodicloudnetworkservice.implementations.VendingOrderSvc;
import cn.dravonia.hodicloudnetworkservice.implementations.WaterMonthReportSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IBuildingSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.ICloudUserSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IElectricityDataSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IFeeRateSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.ILoadProfileDataSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMaintenanceRecSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterFeeRateSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterInfoSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterRechargeRecSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMonthReportSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMsgManageSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IParkSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IRealTimeSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IRedisService;
import cn.dravonia.hodicloudnetworkservice.interfaces.IVendingOrderSvc;
import cn.dravonia.hodicloudnetworkservice.interfaces.IWaterMonthReportSvc;

/**
 * Each getter pairs one interface with its implementation from the implementations package, so
 * code that uses these getters depends only on the interface type.
 */
public class RequestFactory {

    /**
     * Every service this instance creates gets this reference. It is set once in the constructor
     * and never reassigned, so all of them share the same callback object. The null initializer is
     * always replaced by whatever the constructor receives, null included.
     */
    private OkHttpApi.OnRequestCallBack callBack = null;

    /**
     * Despite its name, this does not return a shared instance. Each call builds a new factory, so
     * two calls with different listeners give independent factories whose services get different
     * callbacks.
     */
    public static RequestFactory getInstance(OkHttpApi.OnRequestCallBack callBackListener) {
        return new RequestFactory(callBackListener);
    }

    /**
     * The constructor is private, so getInstance is the way to create a factory; the listener is
     * stored without a null check.
     */
    private RequestFactory(OkHttpApi.OnRequestCallBack callBackListener) {
        callBack = callBackListener;
    }

    /**
     * Each call returns a new object, even for the same request id and address. The id and address
     * are passed straight through, and nothing here checks them.
     */
    public ICloudUserSvc getCloudUserSvc(int pRequestId, String pServerAddress) {
        return new CloudUserSvc(callBack, pRequestId, pServerAddress);
    }

    public IElectricityDataSvc getElectricityDataSvc(int pRequestId, String pServerAddress) {
        return new ElectricityDataSvc(callBack, pRequestId, pServerAddress);
    }

    public IMeterInfoSvc getMeterInfoSvc(int pRequestId, String pServerAddress) {
        return new MeterInfoSvc(callBack, pRequestId, pServerAddress);
    }

    public IBuildingSvc getBuildingSvc(int pRequestId, String pServerAddress) {
        return new BuildingSvc(callBack, pRequestId, pServerAddress);
    }

    public IFeeRateSvc getFeeRateSvc(int pRequestId, String pServerAddress) {
        return new FeeRateSvc(callBack, pRequestId, pServerAddress);
    }

    public ILoadProfileDataSvc getLoadProfileDataSvc(int pRequestId, String pServerAddress) {
        return new LoadProfileDataSvc(callBack, pRequestId, pServerAddress);
    }

    public IMaintenanceRecSvc getMaintenanceRecSvc(int pRequestId, String pServerAddress) {
        return new MaintenanceRecSvc(callBack, pRequestId, pServerAddress);
    }

    public IMeterFeeRateSvc getMeterFeeRateSvc(int pRequestId, String pServerAddress) {
        return new MeterFeeRateSvc(callBack, pRequestId, pServerAddress);
    }

    public IMeterRechargeRecSvc getMeterRechargeRecSvc(int pRequestId, String pServerAddress) {
        return new MeterRechargeRecSvc(callBack, pRequestId, pServerAddress);
    }

    public IMonthReportSvc getMonthReportSvc(int pRequestId, String pServerAddress) {
        return new MonthReportSvc(callBack, pRequestId, pServerAddress);
    }

    public IMsgManageSvc getMsgManageSvc(int pRequestId, String pServerAddress) {
        return new MsgManageSvc(callBack, pRequestId, pServerAddress);
    }

    public IParkSvc getParkSvc(int pRequestId, String pServerAddress) {
        return new ParkSvc(callBack, pRequestId, pServerAddress);
    }

    public IVendingOrderSvc getVendingOrderSvc(int pRequestId, String pServerAddress) {
        return new VendingOrderSvc(callBack, pRequestId, pServerAddress);
    }

    public IWaterMonthReportSvc getWaterMonthReportSvc(int pRequestId, String pServerAddress) {
        return new WaterMonthReportSvc(callBack, pRequestId, pServerAddress);
    }

    /**
     * Follows the same pattern as the other getters: a new RedisService receives this factory's
     * callback along with the given id and address.
     */
    public IRedisService getRedisService(int pRequestId, String pServerAddress) {
        return new RedisService(callBack, pRequestId, pServerAddress);
    }

    /**
     * This is the last of the getters. Adding a service means adding another method of this form,
     * plus imports for its interface and its implementation.
     */
    public IRealTimeSvc getRealTimeSvc(int pRequestId, String pServerAddress) {
        return new RealTimeSvc(callBack, pRequestId, pServerAddress);
    }

}
