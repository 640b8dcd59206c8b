/*
 * Wraps one string parameter, with Lombok generating its accessors, equality and toString.
 */
package com.torretra.hodicloud.model;

import lombok.Data;

@Data
public class VerifyModel {

    private String param;
}
