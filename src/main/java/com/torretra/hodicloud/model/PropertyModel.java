/*
 * Park holder with an Id and a Name. Lombok @Data generates its accessors.
 */
package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * 物业（园区）
 */
@Data
public class PropertyModel {
    private String Id;
    private String Name;
}
