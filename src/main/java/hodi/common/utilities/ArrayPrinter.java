/*
 * Formats bit sets as 0/1 digits, with the highest index leftmost and groups of eight. Formats
 * byte arrays as uppercase two-digit hex separated by spaces. The shorter PrintByteArray overloads
 * default to the whole array, blocks of 16 and a three-space separator, and the ByteDirection
 * overload reverses the bytes first.
 */
package hodi.common.utilities;

import hodi.common.ByteDirection;
import hodi.common.CommonConstants;

import java.util.BitSet;

/**
显示数组信息表述的帮助类
*/
public final class ArrayPrinter {
	
	/**
        输出bit数组信息
        @param bitArray 需要转化的bit数组.
        @param startIndex 转换的开始位置.
        @param endIndex 转换的结束位置.
        @return 转换后的数组信息.
	*/
	public static String PrintBitArray(BitSet bitArray, int startIndex, int endIndex)
	{
        String text = "";
        // Bits from startIndex up to endIndex - 1 are printed.
        for (int i = startIndex; i < endIndex; i++)
        {
            // Prepending puts higher indices on the left: start 0 and end 10 with only bit 0 set
            // gives "00 00000001".
            text = (bitArray.get(i) ? 1 : 0) + text;
            if ((i + 1) % 8 == 0)
            {
                text = " " + text;
            }
        }
        return text;
	}
	
	/**
        输出bit数组信息
        @param bitArray 要被转换的bit数组.
        @return 转换后的数组信息.
        
        @see #PrintBitArray(BitSet,int,int)
	*/
	public static String PrintBitArray(BitSet bitArray)
	{
	    // length() is one past the highest set bit, so an empty BitSet prints as an empty string.
	    return PrintBitArray(bitArray, 0, bitArray.length());
	}
	
	/**
        以默认规则输出数组信息
        @param buf 需要被输出的数组.
        @return 转换后的数组信息
	*/
	public static String PrintByteArray(byte[] buf)
	{
	    return PrintByteArray(buf, 0, buf.length);
	}
	
	/**
        输出数组信息
         Byte Order
	*/
	public static String PrintByteArray(byte[] buf, ByteDirection dir)
	{
	    String result;
        if (dir == ByteDirection.HighByteInFront) 
        {
            //High Byte in front
            byte[] tmp = new byte[buf.length];
            // Copies in reverse so the input array stays unchanged; {1,2} prints as "02 01".
            for (int i = buf.length - 1; i > -1; i--)
            {
                tmp[tmp.length - i - 1] = buf[i];
            }
            result = PrintByteArray(tmp);
        }
        else
        {
            result = PrintByteArray(buf);
        }
       return result;
	}
	
	/**
        输出数组信息.
        @return 转换后的数组信息.
	 */
	public static String PrintByteArray(byte[] buf, int startIndex, int length)
	{
	    return PrintByteArray(buf, startIndex, length, 16);
	}
	
	/**
        输出数组信息.
        @param blockLength 数据换行的个数.
        @return 转换后的数组信息
	 */
	public static String PrintByteArray(byte[] buf, int startIndex, int length, int blockLength)
	{
	    return PrintByteArray(buf, startIndex, length, blockLength, "   ");
	}
	
	 
	 public static String PrintByteArray(byte[] buf, int startIndex, int length, int blockLength, String spliter)
	{
        String text = "";
        int count = 0;
        // A block length below 2 stops separators from being added.
        if (blockLength < 2)
            blockLength = Integer.MAX_VALUE;
        if (buf != null)
        {
            for (int i = startIndex; i < startIndex + length; i++)
            {
                // Masking with 0xFF prints the byte unsigned, so -1 becomes "FF".
                String hex = Integer.toHexString(buf[i] & 0xFF).toUpperCase(CommonConstants.DefaultLocale);
                if (hex.length() == 1) text += "0" + hex + " ";
                else text += hex + " ";
                count++;
                if (count % blockLength == 0) text += spliter;
            }
        }
        // trim drops the trailing space and any separator added after the last block.
        return text.trim();		
	}
}
