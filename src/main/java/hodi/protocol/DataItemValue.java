/*
 * Pairs a DataItem definition with a value and its raw bytes, and formats the value for display.
 * encode turns the current value back into bytes: it takes the last word of the item's DataType,
 * picks one of four BCD encoders, and uses the item's format, length and byte direction to build
 * the array passed to DataConvert.Number2BCD. Calling encode after setValue keeps Data in step
 * with Value.
 */
package hodi.protocol;

import hodi.common.DotNetToJavaStringHelper;
import hodi.common.utilities.DataConvert;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 数据标识，读取出来的值
 */
public class DataItemValue implements Serializable
{
  public DataItemValue(DataItem item, Object value, byte[] data)
  {
    this.Item = item;
    // A null value is replaced by an empty string so toString and the encoders have a string to
    // work with.
    if (value != null)
    {
      Value = value;
    }
    else
    {
      Value = "";
    }
    ValueDescription = "";
    Data = data;
  }

  /**
   * 数据项
   */
  private DataItem Item;
  public DataItem getItem() {
	return Item;
  }


  /**
   * 数据标识的值
   */
  private Object Value;
  public Object getValue() {
	return Value;
  }
  public void setValue(Object value) {
	Value = value;
  }
  public String getStringValue()
  {
    // The unit is appended with no separator, for example value 12.5 and unit "kWh" give
    // "12.5kWh".
    return Value != null ? Value.toString() + Item.getUnit() : "";
  }
  
  /**
   * 数据表识
   * @return
   */
  public String getDI()
  {
    return Item.getDataIdentity();
  }
  
  /**
   * 数据名称
   * @return
   */
  public String getDataItemName()
  {
    return Item.getName();
  }

  /**
   * 值说明
   */
  private String ValueDescription;
  public String getValueDescription() {
	return ValueDescription;
  }
  public void setValueDescription(String valueDescription){
	  ValueDescription = valueDescription;
  }

  /**
   * 数据
   */
  private byte[] Data;
  public byte[] getData()
  {
    return Data;
  }
  
	@Override
	public String toString() {
		return String.format("%s(%s)\t%s", this.getDataItemName(), this.getDI(), this.getStringValue());
	}
	
	/**
	 * 将数据项值转化为读取的数据
	 * 在设置值后就应该调用该方法，否则下一次选取该数据项的时候Data的值是旧的。
	 */
	public void encode()
	{
		//数据类型
		String dataType = getDataType(Item.getDataType());
		
		// A type that matches none of the four names leaves Data unchanged; an encoder that fails
		// returns null, and Data becomes null.
		if(dataType.equals("DidtBCDDecimal"))
		{
			Data = encodeDidtBCDDecimal();
		}
		else if(dataType.equals("DidtSignBCDDecimal"))
		{
			Data = encodeDidtSignBCDDecimal();
		}
		else if(dataType.equals("DidtBCDNumber"))
		{
			Data = encodeDidtBCDNumber();
		}
		else if(dataType.equals("DidtBCDCode"))
		{
			Data = encodeDidtBCDCode();
		}
	}
	/*
	 * 获取数据类型
	*/
	private String getDataType(String dataTypeString)
	{
		// An item with no type (null or "") gives "", which matches no encoder.
		String result = "";
		try
		{
			// The match is the trailing run of word characters, so "ItemType.DidtBCDCode" gives
			// "DidtBCDCode" and a type with no dot gives itself.
			Pattern regex = Pattern.compile("(?=.)\\w+$", 
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			Matcher regexMatcher = regex.matcher(dataTypeString == null ? "" : dataTypeString);
			if (regexMatcher.find()) {
				result = regexMatcher.group();
			}
		}
		catch(PatternSyntaxException ex)
		{
			
		}
		return result;
	}
	
	  
    //获取数据项小数位数
	private int getDecimalDigits()
	{
		String dataFormate = Item.getDataFormate();
		int decimalDigits = 0;
		// For "XXXXXX.XX" the dot is at index 6, so 9 - 6 - 1 = 2 decimal digits; a format with no
		// dot or a leading dot gives 0.
		int decimalIndex = dataFormate.indexOf(".");
        if (decimalIndex > 0)
        {
            decimalDigits = dataFormate.length() - decimalIndex - 1;
        }
		return decimalDigits;
	}
	
	//编码DidtBCDDecimal类型数据
	private byte[] encodeDidtBCDDecimal()
	{
		byte[] result = null;
		int decimalDigits = getDecimalDigits();
		int dataLength = getItem().getDataLength();
		try
		{
			// The value is scaled to decimalDigits digits after its point. For example, "123.45"
			// or 123.450 with 2 digits becomes "12345", then is padded to "00012345" when
			// dataLength is 4.
			String number = Value.toString();
			//去掉小数点
			number = new BigDecimal(number).movePointRight(decimalDigits).setScale(0, RoundingMode.HALF_UP).toPlainString();
			//数据项值的字符串长度为dataLength * 2
			number = DotNetToJavaStringHelper.padLeft(number, dataLength * 2, '0');
			// Digits beyond decimalDigits are rounded half-up before scaling, so "1.235" with 2
			// digits becomes "124".
			result = DataConvert.Number2BCD(number, dataLength, Item.getByteDirection());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	//编码SignBCDDecimal类型数据
	private byte[] encodeDidtSignBCDDecimal()
	{
		boolean isNegative = false;
		byte[] result = null;
		int decimalDigits = getDecimalDigits();
		int dataLength = getItem().getDataLength();
		// This parse sits outside the try, so a non-numeric value throws NumberFormatException out
		// of encode instead of returning null.
		Double value = Double.valueOf(Value.toString());
		if (value<0)
		{
			isNegative = true;
		}
		if (isNegative)
		{
			value *= -1.0;
		}
		try
		{
			String number = value.toString();
			//去掉小数点
			number = new BigDecimal(number).movePointRight(decimalDigits).setScale(0, RoundingMode.HALF_UP).toPlainString();
			//数据项值的字符串长度为dataLength * 2
			number = DotNetToJavaStringHelper.padLeft(number, dataLength * 2, '0');
			result = DataConvert.Number2BCD(number, dataLength, Item.getByteDirection());
			if (isNegative)
			{
				//符号字节
				int highIndex = result.length - 1;
				// For a negative value, the top bit of the last byte in the returned array carries
				// the sign.
				result[highIndex] |= 0x80;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
    //编码BCDNumber类型数据
	private byte[] encodeDidtBCDNumber()
	{
		int dataLength = getItem().getDataLength();
		byte[] result = null;
		try
		{
			// Unlike the decimal encoders, the value string is passed as is, with no scaling,
			// rounding or zero padding.
			result = DataConvert.Number2BCD(Value.toString(), dataLength, Item.getByteDirection());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	//编码BCDCode类型数据
	private byte[] encodeDidtBCDCode()
	{
		int dataLength = getItem().getDataLength();
		byte[] result = null;
		try
		{
			result = DataConvert.Number2BCD(Value.toString(), dataLength, Item.getByteDirection());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
	
	

}
