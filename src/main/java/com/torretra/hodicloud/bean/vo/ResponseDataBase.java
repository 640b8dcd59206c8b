/*
 * Base response shape: status code, message, two parameter strings, a recharge-ban flag and a
 * BigDecimal maximum.
 */
package com.torretra.hodicloud.bean.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 放数据的基本结构类
 */
@Data
public class ResponseDataBase {
    private int Code;
    private String Message;
    private String Param;
    private String Param2;
    private Integer BanRecharge;
    private BigDecimal Maximum;
}
