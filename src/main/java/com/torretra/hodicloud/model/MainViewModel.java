package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * 主界面Model层
 */
@Data
public class MainViewModel {
	/**
	 * 是否联机
	 */
	private Boolean onLine = true;

	/**
	 * 状态
	 */
	private Integer status = 0;

	/**
	 * 当前剩余电量
	 */
	private String curPower = "--";

	/**
	 * 当前剩余金额
	 */
	private String curPowerLeftMoney = "--";

	/**
	 * 当前月份
	 */
	private String curMonth = "--";

	/**
	 * 当前月支出费用
	 */
	private String curMonthMoney = "--";

	/**
	 * 当前费率
	 */
	private String feeRate = "--";

}
