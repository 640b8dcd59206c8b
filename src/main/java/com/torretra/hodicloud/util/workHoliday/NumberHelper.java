/*
 * Formats an int with the DecimalFormat pattern "00", so 5 becomes "05" while 123 stays "123".
 */
package com.torretra.hodicloud.util.workHoliday;

import java.text.DecimalFormat;

/**
 * 功能：数字帮助类
 */
public class NumberHelper {
	/**
	 * 在前边补0，至少保留两位
	 */
	public static String LeftPad_Two_Zero(int x){
		DecimalFormat df=new DecimalFormat("00");
	    return df.format(x);
	}
}
