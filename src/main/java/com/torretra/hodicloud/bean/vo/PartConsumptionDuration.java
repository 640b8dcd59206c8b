/*
 * Turns a start and an end time string into whole hours of the day, and stores them with a value
 * and an index for one slice of consumption.
 */
package com.torretra.hodicloud.bean.vo;

import com.torretra.hodicloud.util.TimeUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import lombok.Data;

@Data
public class PartConsumptionDuration implements Serializable {

    private Integer startHour;
    private Integer endHour;

    private Float value;
    private Integer index;

    /**
     * Each string goes through TimeUtils.convertTimeFromParam to epoch milliseconds, and Calendar
     * in the default time zone yields the hour. Minutes are dropped, so an end falling at 13:45
     * local time gives endHour 13.
     */
    public PartConsumptionDuration(String start, String end, float value, int index) {
        long startMill = TimeUtils.convertTimeFromParam(start);
        long endMill = TimeUtils.convertTimeFromParam(end);
        Date dateStart = new Date(startMill);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateStart);
        this.startHour = calendar.get(Calendar.HOUR_OF_DAY);

        Date dateEnd = new Date(endMill);
        calendar.setTime(dateEnd);
        this.endHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.value = value;
        this.index = index;
    }
}
