/*
 * Building holder. Lombok @Data generates its accessors, and ParkId refers to a park's Id.
 */
package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * 楼栋
 */
@Data
public class BuildingModel {
    private String Id;
    private String Name;
    private String ParkId;
}
