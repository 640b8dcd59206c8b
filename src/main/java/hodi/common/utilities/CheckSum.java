package hodi.common.utilities;

/**
校验算法帮助类.
*/
public final class CheckSum {
	
	/**
	获取校验和.
	 * @param buf 被校验的数组.
	 * @param startIndex 被校验数组的其实位置.
	 * @param length 被校验的数组长度.
	 * @return 累加后数值大小.
	 */
	public static int GetCheckSum(byte[] buf, int startIndex, int length)
	{
        int cs = 0;
        for (int i = startIndex; i < startIndex+length; i++)
        {
            // Bytes are added as signed values, so 0xFF counts as -1 and the sum can be negative.
            // For example, {0x01, 0xFF} sums to 0.
            cs += buf[i];
        }
        return cs;
	}
	
	/**
                获取校验和.
	 * @param buf 被校验的数组.
	 * @return 累加后数值大小.
	 */
	public static int GetCheckSum(byte[] buf)
	{
	    return GetCheckSum(buf, 0, buf.length);
	}
	
}
