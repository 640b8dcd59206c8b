/*
 * Holds up to four rate prices plus an estimate, a fee type and a FeeRatePeriods string;
 * getFeePrice picks one of the four prices by rate number.
 */
package com.torretra.hodicloud.bean.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class LadderPriceContent implements Serializable {
    private Float Price1;
    private Float Price2;
    private Float Price3;
    private Float Price4;
    private Float EstimatePrice;
    private Integer FeeType;
    private String FeeRatePeriods;

    /**
     * Rate numbers outside 1 to 4 return 0. A matching price that is null throws
     * NullPointerException when unboxed to float, for example getFeePrice(2) while Price2 is
     * unset.
     */
    public float getFeePrice(int FeeRateNumber) {
        float result = 0;
        switch (FeeRateNumber) {
            case 1:
                result = getPrice1();
                break;
            case 2:
                result = getPrice2();
                break;
            case 3:
                result = getPrice3();
                break;
            case 4:
                result = getPrice4();
                break;
        }
        return result;
    }
}
