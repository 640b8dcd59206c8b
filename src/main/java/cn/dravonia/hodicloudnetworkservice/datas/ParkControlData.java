/*
 * Carries a company name, park name and the two flags Controled and Recharged as a mutable bean
 * extending BaseData. Each accessor reads or writes exactly one field directly.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

//园区提交控制
public class ParkControlData extends BaseData implements Serializable {
    private String CompanyName;
    /**
     * Both flags are primitive booleans defaulting to false, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean Controled;
    private String ParkName;
    private boolean Recharged;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public boolean isControled() {
        return Controled;
    }

    public void setControled(boolean controled) {
        Controled = controled;
    }

    public String getParkName() {
        return ParkName;
    }

    public void setParkName(String parkName) {
        ParkName = parkName;
    }

    public boolean isRecharged() {
        return Recharged;
    }

    public void setRecharged(boolean recharged) {
        Recharged = recharged;
    }
}
