package hodi.common;

import java.util.Locale;

/**
 * 公共常量
 */
public class CommonConstants {
    /**
     * 十六进制文本大小写转换用的区域，与系统语言无关
     */
    public static final Locale DefaultLocale = Locale.ENGLISH;
}
