/*
 * Static helpers convert between numbers, hex text, BCD digits, bit sets, IPv4 text and raw bytes
 * for byte-level protocol data. A ByteDirection chooses whether the least significant byte comes
 * first or last. Many overloads default to LowByteInFront and delegate to a general version, and
 * several work in two steps: HexStringToByteArray may reverse via reverseByteArray, BCD2Number
 * builds its digits with Byte2Hex, BCD2Int and BCD2DateTime parse BCD2Number's text, and the
 * Byte2UInt32 overloads copy a slice before summing it. The class keeps no state, so calls need no
 * order.
 */
package hodi.common.utilities;

import hodi.common.ByteDirection;
import hodi.common.CommonConstants;
import hodi.common.DotNetToJavaStringHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class DataConvert {
	/**
	 * Defaults to least significant byte first.
	 */
	public static byte[] Int2ByteArray(long val, int byteLength) {
		return Int2ByteArray(val, byteLength,ByteDirection.LowByteInFront);
	}
	/**
	 * Takes the low 8 bits and then shifts right by 8, filling from index 0 upward or from the end
	 * downward. For example, val 0x1234 with byteLength 3 gives 34 12 00 low first and 00 12 34
	 * high first. Bytes beyond byteLength are dropped, and the arithmetic shift fills the extra
	 * bytes of a negative value with 0xFF.
	 */
	public static byte[] Int2ByteArray(long val, int byteLength, ByteDirection direction) {
		byte[] data = new byte[byteLength];
		long remaining = val;
		if (direction == ByteDirection.LowByteInFront){
			for (int i = 0; i < byteLength; i++) {
				data[i] = (byte) (remaining & 0xFF);
				remaining = remaining >> 8;
			}
		}else{
			for (int i = byteLength - 1; i >= 0; i--) {
				data[i] = (byte) (remaining & 0xFF);
				remaining = remaining >> 8;
			}
		}
		return data;
	}

	/**
	 * Returns a new array and leaves the source unchanged.
	 */
	public static byte[] reverseByteArray(byte[] source){
		int sourceLength=source.length;
		byte[] result=new byte[sourceLength];
		for (int i = 0; i < source.length; i++) {
			/*i是结果数据的偏移量,对应源数据的第 sourceLength - 1 - i 个字节*/
			result[i] = source[sourceLength - 1 - i];
		}
		return result;
    }

    /**
     * 将输入的hex string转变为byte array
     * @param s
     * @param dir
     * @return
     */
    public static byte[] HexStringToByteArray(String s,ByteDirection dir){
    	// The plain parse yields bytes in text order, and HighByteInFront reverses them, so "1234"
    	// becomes 34 12.
    	byte[] buf=HexStringToByteArray(s);
    	if (dir==ByteDirection.HighByteInFront){
    		buf=reverseByteArray(buf);
    	}
    	return buf;
    }

    /**
     * 将输入的hex string转变为byte array
     * @param s
     * @return byte[]
     */
    public static byte[] HexStringToByteArray(String s){
    	String resultString = null;
    	byte buffer[];
        try {
			//首先去除非十六进制字符
			Pattern re = Pattern.compile("[^\\da-f]*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			Matcher m;
			m = re.matcher(s);
			try {
				resultString = m.replaceAll("");
			} catch(IllegalArgumentException ex) {
			} catch(IndexOutOfBoundsException ex) {
			}
		} catch(PatternSyntaxException ex) {
		}
        int bufferlength=0;
        // An odd digit count gets one extra byte to hold the lone last digit.
        if (resultString.length()%2==1){
        	bufferlength=resultString.length()/2+1;
        }else{
        	bufferlength=resultString.length()/2;
        }
        buffer=new byte[bufferlength];
        // Every byte except the last takes two digits.
        for (int i=0;i<bufferlength-1;i++){
		    int tmp=Integer.parseInt(resultString.substring(i*2,i*2+2),16);
		    buffer[i]=(byte)(tmp & 0x000000ff);
		}
	    if (bufferlength>0){
	    	int index=bufferlength-1;
	    	// The last byte takes one digit when the count is odd, so "ABC" gives AB 0C. Input
	    	// with no hex digits leaves bufferlength at 0 and returns an empty array.
	    	int tmp=Integer.parseInt(resultString.substring(index*2,index*2+(resultString.length()%2==1?1:2)), 16);
	    	buffer[ bufferlength-1]=(byte)(tmp & 0x000000ff);
	    }
	    return buffer;
    }
	
	/**
	 * 将字节转换为16进制字符串
	 * @param data
	 * @param outputLength 输出字符串的长度，不足时左补0
	 * @return
	 */
	public static String Byte2Hex(byte data,int outputLength){
		// Masking with 0xFF keeps a negative byte positive, so (byte)-1 gives "ff". padLeft then
		// adds zeros up to outputLength, so 0x0A with 2 gives "0a".
		return DotNetToJavaStringHelper.padLeft(Integer.toHexString(data & 0xFF), outputLength, '0');
	}
	
	public static String Byte2Hex(byte data){
		return DataConvert.Byte2Hex(data, 2);
	}
	
	public static String ByteArrayToHexString(byte[] data){
		return ByteArrayToHexString(data,0,data.length);
	}
	
	public static String ByteArrayToHexString(byte[] data,int startIndex,int length){
		// Each byte takes three characters, two hex digits and a space, so {0x0A,0xFF} gives "0A
		// FF " with a trailing space. The text is uppercased in CommonConstants.DefaultLocale.
		StringBuffer sb=new StringBuffer(length*3);
		for (int i=0;i<length;i++){
			sb.append(DataConvert.Byte2Hex(data[startIndex+i]));
			sb.append(" ");
		}
		return sb.toString().toUpperCase(CommonConstants.DefaultLocale);
	}
	
	/**
	 * 讲长整形转换为字节数组
	 * @param val
	 * @param byteLength
	 * @param direction
	 * @return
	 */
	public static byte[] Ulong2ByteArray(long val, int byteLength, ByteDirection direction) {
		// Uses the same byte order and the same truncation as Int2ByteArray with a direction.
		byte[] data = new byte[byteLength];
		long remaining = val;
		if (direction == ByteDirection.LowByteInFront) {
			for (int i = 0; i < byteLength; i++) {
				data[i] = (byte) (remaining & 0xFF);
				remaining = remaining >> 8;
			}
		} else {
			for (int i = byteLength - 1; i >= 0; i--) {
				data[i] = (byte) (remaining & 0xFF);
				remaining = remaining >> 8;
			}
		}
		return data;
	}


	/**
	 * Num(0)->ASCII(0x30) BCD Encode
	 * 
	 * @param number
	 * @param byteLen
	 * @param byteDirection
	 * @return byte[]
	 * @throws Exception 
	 */
	public static byte[] Int2BCD(long number, int byteLen, ByteDirection byteDirection) throws Exception {
		// Long.toString gives the decimal digits, which Number2BCD packs two to a byte.
		return Number2BCD(Long.toString(number), byteLen, byteDirection);
	}

	/**
	 * Num(0)->ASCII(0x30) BCD Encode
	 * 
	 * @param strNumber
	 * @param byteLen
	 * @return byte[]
	 * @throws Exception 
	 */
	public static byte[] Number2BCD(String strNumber, int byteLen) throws Exception {
		return Number2BCD(strNumber, byteLen, ByteDirection.LowByteInFront);
	}

	/**
	 * Num(0)->ASCII(0x30) BCD Encode
	 * 
	 * @param number
	 * @param byteLen
	 * @param byteDirection
	 * @return byte[]
	 * @throws Exception 
	 */
	public static byte[] Number2BCD(String number, int byteLen,ByteDirection byteDirection) throws Exception {
		int ascLength = number.length();
		if (DotNetToJavaStringHelper.isNullOrEmpty(number)){
			throw new Exception("asc");
		}
		// An odd digit count gets a leading zero so that each byte takes exactly two digits.
		if (number.length() % 2 != 0) {
			number = DotNetToJavaStringHelper.padLeft(number,number.length() + 1,'0');
			ascLength = number.length();
		}
		// Too many digits keeps only the rightmost byteLen*2, and too few are left-padded with
		// zeros. For example, "12345" with byteLen 3 becomes "012345", and "1234567" with byteLen
		// 2 becomes "01234567" and then "4567".
		if (ascLength > byteLen * 2) {
			number = number.substring(number.length() - byteLen * 2,  (number.length() - byteLen * 2) + (byteLen * 2));
			ascLength = number.length();
		} else if (ascLength < byteLen * 2) {
			number = DotNetToJavaStringHelper.padLeft(number,byteLen * 2,'0');
			ascLength = number.length();
		}
		byte[] data = new byte[byteLen];
		// 直接将ASCII码(0x30-0x39) 转换为BCD码
		if (byteDirection == ByteDirection.HighByteInFront) {
			// Each digit pair is parsed as hex, so the two digits land unchanged as the byte's two
			// nibbles: "012345" gives 01 23 45 high first.
			for (int i = 0; i < byteLen; i++) {
				data[i] = (byte) Integer.parseInt(
						number.substring(i * 2, (i * 2) + 2),16);
			}
		} else {
			// Low first takes the pairs from the right end, so "012345" gives 45 23 01.
			for (int i = 0; i < byteLen; i++) {
				data[i] = (byte) Integer.parseInt(
						number.substring(ascLength - ((i + 1) * 2),  (ascLength - ((i + 1) * 2))+ 2),16);
			}
		}
		return data;
	}

	public static String BCD2Number(byte[] data, int start, int len,
			ByteDirection byteDirection) {
		StringBuffer number = new StringBuffer();
		// Each byte prints as two hex digits in array order, so 01 23 45 gives "012345".
		if (byteDirection == ByteDirection.HighByteInFront) {
			for (int i = start; i < start + len; i++) {
				number.append(Byte2Hex(data[i], 2));
			}
		} else {
			// Inserting at the front puts the last byte's digits first, so 45 23 01 gives
			// "012345".
			for (int i = start; i < start + len; i++) {
				number.insert(0, Byte2Hex(data[i], 2));
			}
		}
		return number.toString().toUpperCase(CommonConstants.DefaultLocale);
	}

	public static String BCD2Number(byte[] data, int start, int len) {
		return BCD2Number(data, start, len, ByteDirection.LowByteInFront);
	}

	public static int BCD2Int(byte[] data, int start, int len) {
		// Parses the digit text as decimal, so a nibble above 9, or more digits than an int holds,
		// throws NumberFormatException.
		return Integer.parseInt((BCD2Number(data, start, len)));
	}

	/**
	 * 将字节流中的某项目转换为32位无符号长整数
	 * 
	 * @param data
	 *            字节流
	 * @param direction
	 *            字节接受方向
	 * @return 转换的长整数
	 */
	public static long Byte2UInt32(byte[] data, ByteDirection direction) {

		long val = 0;
		if (direction == ByteDirection.LowByteInFront) {
			for (int i = 0; i < data.length; i++) {
				// 16 to the power 2i equals 256 to the power i, so byte i weighs 256^i: 34 12
				// gives 0x1234, which is 4660.
				val += (long) (data[i] & 0xFF) * (long) Math.pow((16), (i) * 2);
			}
		} else {
			for (int i = 0; i < data.length; i++) {
				// The first byte gets the top weight, so 12 34 gives 4660.
				val += (long) (data[i] & 0xFF) * (long) Math.pow((16), (data.length - 1 - i) * 2);
			}
		}
		return val;
	}

	/**
	 * 将字节流中的某项目转换为32位无符号长整数
	 * 
	 * @param data
	 *            字节流
	 * @param direction
	 *            字节接受方向
	 * @return 转换的长整数
	 */
	public static long Byte2UInt32(byte[] data, int startIndex, int length,
			ByteDirection direction) {
		// Capping the slice at four bytes keeps the result within the unsigned 32-bit range.
		if (length > 4) {
			length = 4;
		}
		byte[] buf = new byte[length];
		System.arraycopy(data, startIndex, buf, 0, length);
		return Byte2UInt32(buf, direction);
	}

	/**
	 * 将字节流中的某项目转换为32位无符号长整数
	 * 
	 * @param data
	 *            字节流
	 * @return 转换的长整数
	 */
	public static long Byte2UInt32(byte[] data, int startIndex, int length) {
		return Byte2UInt32(data, startIndex, length,ByteDirection.LowByteInFront);
	}

	/**
	 * 替换字节数组内容
	 * 
	 * @param data
	 * @param startIndex
	 * @param length
	 * @param chr
	 * @param replace
	 * @return
	 */
	public static byte[] ReplaceChar(byte[] data, int startIndex, int length,
			byte chr, short replace) {
		// Any input past 1500 bytes from startIndex is dropped.
		if (length > 1500) {
			length = 1500;
		}
		// Every byte may be replaced by two.
		byte[] buf = new byte[length * 2];
		int j = 0;
		for (int i = startIndex; i < startIndex + length; i++) {
			if (data[i] != chr) {
				buf[j] = data[i];
				j++;
			} else {
				// A matching byte is written as the two bytes of replace, high byte first, so 0x7E
				// with replace 0x7D5E becomes 7D 5E.
				buf[j + 1] = (byte) (replace & 0x000000ff);
				buf[j] = (byte) ((replace >> 8) & 0x000000ff);
				j = j + 2;
			}
		}
		// Copies only the j bytes that were written.
		byte[] replacedData = new byte[j];
		System.arraycopy(buf, 0, replacedData, 0, j);
		return replacedData;
	}

	/**
	 * 替换字节数组内容
	 * 
	 * @param data
	 * @param startIndex
	 * @param length
	 * @param search
	 * @param replace
	 * @return
	 */
	public static byte[] ReplaceChar(byte[] data, int startIndex, int length,
			short search, byte replace) {
		// The output is never longer than the slice, because each match turns two bytes into one.
		byte[] buf = new byte[data.length];
		int j = 0;
		for (int i = startIndex; i < length + startIndex; i++) {
			// The final byte has no partner to pair with, so it is copied unchanged.
			if (i == startIndex + length - 1) {
				buf[j] = data[i];
			} else if (Byte2UInt32(data, i, 2, ByteDirection.HighByteInFront) == search) {
				buf[j] = replace;
				i++;// 两个字节都与search匹配，跳过第二个字节
			} else {
				buf[j] = data[i];
			}
			j++;
		}
		byte[] newData = new byte[j];
		System.arraycopy(buf, 0, newData, 0, j);
		return newData;
	}

	/**
	 * 将字节数组转换为字符串
	 * @param data 字节数组
	 * @param startIndex 开始索引
	 * @param length 长度
	 * @return
	 */
	public static String Byte2Str(byte[] data, int startIndex, int length) {
		StringBuffer sb = new StringBuffer();
		for (int i = startIndex; i < startIndex + length; i++) {
			// Zero bytes are skipped wherever they occur, not only as trailing padding, and every
			// other byte becomes one char.
			if (data[i] != 0) {
				sb.append((char) data[i]);
			}
		}
		return sb.toString();
	}

	
	public static String Byte2Str(byte[] data) {
		return Byte2Str(data, 0, data.length);
	}

	public static byte[] String2Byte(String str)
			throws UnsupportedEncodingException {
		// Characters outside ASCII become the charset's replacement byte.
		return str.getBytes("US-ASCII");
	}

	/**
	 * 将int型数值转换为BitArray
	 * 
	 * @param data
	 * @return
	 */
	public static BitSet Int2BitArray(int data) {
		BitSet bs = new BitSet();
		int index = 0;
		// Bit i is set when bit i of data is 1, so 5 sets bits 0 and 2. The unsigned shift >>>
		// lets a negative value reach zero after 32 steps.
		while (data != 0L) {
			if (data % 2L != 0) {
				bs.set(index);
			}
			index++;
			data = data >>> 1;
		}
		return bs;
	}
	
	/**
	 * 将long型数值转换为BitArray
	 * 
	 * @param data
	 * @return
	 */
	public static BitSet Long2BitArray(long data) {
		BitSet bits = new BitSet();
		int index = 0;
		// Works like Int2BitArray, but over up to 64 bits.
		while (data != 0L) {
			if (data % 2L != 0) {
				bits.set(index);
			}
			index++;
			data = data >>> 1;
		}
		return bits;
	}
	
	/**
	 * 将字节数组中的一段转换为BitArray
	 * @param data
	 * @param startIdx
	 * @param length 长度
	 * @return
	 */
	public static BitSet Byte2BitArray(byte[] data,int startIdx,int length){
		byte[] buf=new byte[length];
		System.arraycopy(data, startIdx, buf, 0, length);
	    BitSet bits = new BitSet();
	    for (int i = 0; i < buf.length * 8; i++)
	    {
	        // The last byte of the slice supplies bits 0 to 7, the byte before it bits 8 to 15,
	        // and so on, so the slice 01 80 sets bits 7 and 8.
	        if ((buf[buf.length - i / 8 - 1] & (1 << (i % 8))) > 0)
	            bits.set(i);
	    }
	    return bits;
	    
	}
	/**
	 * 将ipv4 address转换为byte array
	 * @param ip
	 * @param direction
	 * @return
	 */
	public static byte[] IPv42ByteArray(String ip,ByteDirection direction){
		int index=0;
    	byte[] ByteDatas ={0,0,0,0};
		// An empty string, or one shorter than 7 characters (the shortest dotted quad), returns
		// four zero bytes.
		if(!ip.equals("") && ip.length()>=7)
		{
			String[] ipSections = ip.split("[.]",-1);
			if(direction==ByteDirection.LowByteInFront)
			{
				for(int i=3; i>=0; i--)	
				{
					ByteDatas[index] = (byte) Integer.parseInt(ipSections[i],10);
					index++;
				}
			}
			else
			{
				for(int i=0;i<ipSections.length;i++)
				{
					ByteDatas[index] = (byte) Integer.parseInt(ipSections[i],10);
					index++;
				}
			}
		}
		return ByteDatas;
    }
	
	/**
	 * 将byte array转换成ipv4 address
	 * @param data
	 * @param index
	 * @param length
	 * @param direction
	 * @return
	 */
    public static String Byte2IPv4(byte[] data,int index, int length,ByteDirection direction) {
        String ip = "";
        // Returns an empty string only when length is not 4 and data also has fewer than 4 bytes.
        if (length != 4 && data.length < 4)
        {
        	return "";
        }
        if (direction == ByteDirection.LowByteInFront)
        {
            // Low first always reads the four bytes from index+3 down to index and ignores length,
            // while high first reads length bytes in order.
            for (int i = index + 3; i >= index; i--)
            {
                ip += (Integer.toString(data[i] & 0xFF) + ".");
            }
        }
        else
        {
            for (int i = index; i < index + length; i++)
            {
                ip += (Integer.toString(data[i] & 0xFF) + ".");
            }
        }
        // Drops the trailing dot.
        return ip.substring(0, ip.length() - 1);
    }
    
    /**
     *  BCD Encoded YYYYMMDDHHMMSS To Datetime
     * @param data
     * @return
     * @throws ParseException 
     */
    public static Date BCD2DateTime(byte[] data) throws ParseException
    {
        // Input of fewer than 6 bytes returns the epoch, Date(0).
        Date dt = new Date(0);
        if (data.length >= 6)
        {
        	// The digits are decoded low first, so the last byte gives the leading year digits and
        	// the first byte gives the seconds.
        	String str = BCD2Number(data, 0, data.length,ByteDirection.LowByteInFront);           
            SimpleDateFormat format;
            // Six bytes give 12 digits with a two-digit year, and any longer input uses the
            // four-digit year pattern. Both patterns parse in the default time zone.
            if (data.length == 6) //YYMMDDHHMMSS
            {
                format = new SimpleDateFormat("yyMMddHHmmss");
            }
            else //YYYYMMDDHHMMSS
            {
                format = new SimpleDateFormat("yyyyMMddHHmmss");
            }
            try {
				dt = format.parse(str);
			} catch (ParseException ex) {
				throw ex;}
           
        }
        return dt;
    }

    /**
     *  将BitSet转换为字节数组
     * @param bits
     * @param direction
     * @return
     */
    public static byte[] BitArrayToByteArray(BitSet bits,ByteDirection direction)
    {
        // (length+7)/8 rounds up to whole bytes, so an empty BitSet gives an empty array and bits
        // {0,9} need 2 bytes.
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++)
        {
            if (bits.get(i))
            {
                // Bit i goes into the byte i/8 places from the end, so bits {0,9} give 02 01.
                bytes[bytes.length - i / 8 - 1] |= (byte)(1 << (i % 8));
            }
        }
        // The loop puts the high byte in front, so only low byte first reverses it.
        if (direction==ByteDirection.LowByteInFront){
        	bytes=reverseByteArray(bytes);
        }
        return bytes;
    }

}
