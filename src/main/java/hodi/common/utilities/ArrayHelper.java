package hodi.common.utilities;

/**
数组操作帮助类
*/
public final class ArrayHelper {
	
	/**
        数组替换.
        @param buf 需要处理的数组
        @param startIndex 替换数组的起始位置
        @param length 替换长度
        @param value 替换的数值
        @return 影响长度
	*/
	public static int ReplaceByteArray(byte[] buf, int startIndex, int length, byte value)
	{
        int len = 0;
        // Bounds are not checked. If startIndex + length passes buf.length, it throws after the
        // earlier bytes are already overwritten.
        for (int i = startIndex; i < startIndex + length; i++)
        {
            buf[i] = value;
            len++;
        }
        return len;
	}
	
	/**
        数组替换, 替换长度到数组结束.
        @return 影响长度
        @see #ReplaceByteArray(byte[], int, int, byte)
	*/
	public static int ReplaceByteArray(byte[] buf, int startIndex, byte value)
	{
        // Fills to the end of buf. A startIndex equal to buf.length writes nothing and returns 0.
        int len =	buf.length - startIndex;
	    return ReplaceByteArray(buf,startIndex, len, value);
	}
}
