/*
 * String helpers with the same behaviour as two .NET String methods.
 */
package hodi.common;

/**
 * 与.NET String方法语义相同的字符串辅助方法
 */
public final class DotNetToJavaStringHelper {

    /**
     * String.IsNullOrEmpty
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * String.PadLeft：左侧用pad补足到totalWidth；已达到或超过该长度时原样返回
     */
    public static String padLeft(String s, int totalWidth, char pad) {
        // s must not be null; padLeft("7", 3, '0') gives "007".
        if (s.length() >= totalWidth) {
            return s;
        }
        StringBuilder sb = new StringBuilder(totalWidth);
        for (int i = s.length(); i < totalWidth; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }
}
