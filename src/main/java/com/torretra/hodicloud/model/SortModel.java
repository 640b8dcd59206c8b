/*
 * Entry for a letter-sorted list: a display name and its initial letter, plus the province,
 * property, building and meter record it may carry.
 */
package com.torretra.hodicloud.model;

import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;

import lombok.Data;

@Data
public class SortModel {
    private String name;   //显示的数据
    private String sortLetters;  //显示数据拼音的首字母

    /**
     * 省份
     */
    private String province;
    /**
     * 小区
     */
    private PropertyModel propertyModel;
    /**
     * 楼栋
     */
    private BuildingModel buildingModel;

    /**
     * 表
     */
    private MeterInfoData meterInfoData;


}
