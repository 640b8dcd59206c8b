/*
 * Builds outgoing meter frames and decodes meter replies in one byte layout: 0x68, six address
 * bytes, 0x68, control word, length, a data field shifted by 0x33, a checksum, then 0x16. The
 * prepare methods store the padded meter address, clear the shared queue and fill it with read or
 * write frames, which the caller then drains one at a time through getNextReadFrame. Replies go
 * through decodeFrame or decodeFrameData. These skip 0xFE preamble bytes, undo the offset, read
 * the two-byte data identity and turn the value bytes into text or a typed value, using the
 * DataItem table given to the constructor. The checksum is the low byte of the sum of every byte
 * from the first 0x68 up to the checksum itself.
 */
package hodi.protocol;

import android.util.Log;

import hodi.common.ByteDirection;
import hodi.common.DotNetToJavaStringHelper;
import hodi.common.utilities.ArrayPrinter;
import hodi.common.utilities.DataConvert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 帧工厂
 */
public class FrameFactory 
{
	private final String Tag="FrameFactory";
	
	/**
	 * Used only by getSendTokenFrame, where Number2BCD packs it into the four password bytes of a
	 * write frame.
	 */
	private final String _defaultPassword="00000000";
	/**
	 * Set by setMeterAddress and read by getReadMeterFrame; a read frame built before any prepare
	 * call uses the empty string.
	 */
	private String _meterAddress="";
	/**
	 * Frames waiting to be sent, in first-in first-out order; every prepare method clears it
	 * first, so only the latest batch is pending.
	 */
	private Queue<byte[]> _frameQueue=new LinkedList<byte[]>();
	
	
	/**
	 * Added to each data-field byte on encoding and subtracted on decoding; byte arithmetic wraps,
	 * so 0xF0 becomes 0x23 and removeOffset turns it back into 0xF0.
	 */
	private final byte _dataOffsetValue=0x33;
	/**
	 * Keyed by data identity strings such as "9010"; decoding looks items up with the string
	 * BCD2Number makes from the two DI bytes, so keys must use that form.
	 */
	private Hashtable<String, DataItem> _dataItems=null;
	
	/**
	 * 构造函数
	 * @param dataItems DataItem元数据
	 */
	public FrameFactory(Hashtable<String, DataItem> dataItems)
	{
		// The caller's table is stored by reference, so entries it adds later are seen by the
		// decoders.
		_dataItems=dataItems;
    }

	/**
	 * 给数组加上偏移量
	 * @param data 原始数据
	 * @return 加上偏移量之后的数据
	 */
	private byte[] addOffset(byte[] data)
	{
		// Returns a new array and leaves the input unchanged; the write-frame builder applies it
		// separately to the DI, password and data bytes.
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			result[i]=(byte) (data[i]+_dataOffsetValue);
		}
		return result;
    }

	/**
	 * 往队列里增加一个帧
	 * @param frame 帧
	 */
	public void AddFrame(byte[] frame)
    {
        // The frame goes behind any already queued, and the next prepare call discards it along
        // with the rest.
        _frameQueue.offer(frame);
        
    }

	/**
	 * 移出所有帧(空余队列)
	 */
	public void removeAllFrame()
    {
        _frameQueue.clear();
    }

    
    /**
     * 解码帧
     * @param bs 帧
     * @return 解码后的表达数据项
     */
    public String decodeFrame(byte[] bs)
    {
    	StringBuilder sb=new StringBuilder();
    	try
    	{
    		int startIndex=0;
    		// Steps past leading 0xFE bytes; startIndex stops on the first other byte, or on the
    		// last byte if all are 0xFE, and an empty array throws here and is caught below.
    		for(int i=0;i<bs.length;i++)
    		{
    			startIndex=i;
    			if(bs[i]!=(byte)0xFE)
    			{
    				break;
    			}
    		}
	    	
	    	// A frame that has no 0x68 after the preamble, or no second 0x68 after the address,
	    	// returns an empty description with no error text.
	    	if(bs[startIndex]==0x68)
	        {
	        	int idx=startIndex+1;
	        	// Its result is not kept; the call only checks that the six address bytes can be
	        	// read before idx steps over them.
	        	DataConvert.BCD2Number(bs, idx, 6);//meterAddress
	        	idx+=6;
	        	if(bs[idx]==0x68)
	        	{
	        		idx++;
	        		byte controlWord=bs[idx];
	        		// 0x81 is treated as a normal reply: a length byte, then that many offset
	        		// bytes, of which the first two are the DI and the rest are the value.
	        		if(controlWord==(byte)0x81)
	        		{
	        			//正常返回的帧
	        			idx++;
	        			int dataLength=(bs[idx]&0xFF);
	        			byte[] dataField=new byte[dataLength];
	        			System.arraycopy(bs, idx+1, dataField, 0, dataLength);
	        			// The offset is removed before the DI is read, because the DI bytes carry
	        			// the offset as well.
	        			dataField=this.removeOffset(dataField);
	        			// Leaves idx on the checksum; for example, with the first 0x68 at index 0,
	        			// the length byte is at index 9, so length 4 covers indices 10 to 13 and
	        			// idx becomes 14.
	        			idx+=dataLength+1;
	        			String di=DataConvert.BCD2Number(dataField,0,2);
	        			// A length below 2 gives a negative array size and throws, and the
	        			// exception message becomes part of the description.
	        			byte[] dataValue=new byte[dataLength-2];
	        			System.arraycopy(dataField, 2, dataValue, 0, dataLength-2);
	        			String val=this.getDataValue(di, dataValue);
	        			sb.append(val);
	        		}
	        		else 
	        		{
	        			// For any other control word, the one byte after it is shown in hex as the
	        			// result, and the byte after that is checked as the checksum.
	        			sb.append(String.format("控制码:0x%1s;结果:0x%2s", Integer.toHexString(controlWord&0xFF),Integer.toHexString(bs[++idx]&0xFF)));
	        			idx++;
					}
	        		//截止校验码前一字节
	        		byte cs=this.getCS(bs, startIndex, idx-startIndex);
	        		
	        		//校验
	        		if(cs!=bs[idx])
	        		{
	        			// Checksum and terminator faults are appended to the text rather than
	        			// thrown, so the caller sees them only in the returned string.
	        			sb.append("校验码错误");
	        		}
	        		idx++;
	        		//检查结束符
	        		if(bs[idx]!=0x16)
	        		{
	        			sb.append("结束位错误");
	        		}
	        	}
	        }
        
    	}
    	catch (Exception e) 
    	{
    		// Any exception, such as a frame that ends too soon, stops decoding and adds its
    		// message to the text built so far.
    		sb.append(e.getMessage());
        }
    	
    	return sb.toString();
    }
    
    /**
     * 解码规约数据
     * @param bs
     * @return 帧基本数据
     */
    public FrameBase decodeFrameData(byte[] bs)
    {
    	// Stays null unless a 0x81 reply is decoded, so error replies give a FrameBase with no
    	// item value.
    	DataItemValue itemValue=null;
    	StringBuilder sb=new StringBuilder();
    	// Stays 0x00 when the frame never reaches the control byte.
    	byte controlWord=0x00;
    	try
    	{
    		int startIndex=0;
    		for(int i=0;i<bs.length;i++)
    		{
    			startIndex=i;
    			if(bs[i]!=(byte)0xFE)
    			{
    				break;
    			}
    		}
	    	
	    	if(bs[startIndex]==0x68)
	        {
	        	int idx=startIndex+1;
	        	DataConvert.BCD2Number(bs, idx, 6);//meterAddress
	        	idx+=6;
	        	if(bs[idx]==0x68)
	        	{
	        		idx++;
	        		controlWord=bs[idx];
	        		if(controlWord==(byte)0x81)
	        		{
	        			//正常返回的帧
	        			idx++;
	        			int dataLength=(bs[idx]&0xFF);
	        			byte[] dataField=new byte[dataLength];
	        			System.arraycopy(bs, idx+1, dataField, 0, dataLength);
	        			dataField=this.removeOffset(dataField);
	        			idx+=dataLength+1;
	        			String di=DataConvert.BCD2Number(dataField,0,2);
	        			byte[] dataValue=new byte[dataLength-2];
	        			System.arraycopy(dataField, 2, dataValue, 0, dataLength-2);
	        			// Unlike decodeFrame, the value is decoded by the item's data type, and
	        			// identities missing from the table still get a placeholder item from
	        			// getDataItem.
	        			itemValue=this.getDataItemValue(di, dataValue);
	        			String val=itemValue.getValueDescription();
	        			sb.append(val);
	        		}
	        		else 
	        		{
	        			sb.append(String.format("控制码:0x%1s;结果:0x%2s", Integer.toHexString(controlWord&0xFF),Integer.toHexString(bs[++idx]&0xFF)));
	        			idx++;
					}
	        		//截止校验码前一字节
	        		byte cs=this.getCS(bs, startIndex, idx-startIndex);
	        		
	        		//校验
	        		if(cs!=bs[idx])
	        		{
	        			sb.append("校验码错误");
	        		}
	        		idx++;
	        		//检查结束符
	        		if(bs[idx]!=0x16)
	        		{
	        			sb.append("结束位错误");
	        		}
	        	}
	        }
        
    	}
    	catch (Exception e) 
    	{
    		sb.append(e.getMessage());
        }
    	// The FrameBase is built after any exception as well, so callers tell success apart
    	// through its control word, item value and description.
    	FrameBase frame=new FrameBase();
    	frame.setFrameDescription(sb.toString());
    	frame.setDataItemValue(itemValue);
    	frame.setControlWord(controlWord);
    	return frame;
    }
    
    /**
     * getCS计算校验码
     * @param data 数据   
     * @param start 开始位 
     * @param count 总数 
     * @return 校验和
     */ 
    private byte getCS(byte[] data, int start, int count) 
    {
        int tmp = 0;
        for (int i = start; i < start + count; i++) 
        {
            // data[i] % 256 keeps each byte signed, but the cast keeps only the low eight bits, so
            // the result matches the unsigned sum modulo 256: 0x68 + 0xFE is 104 - 2 = 102, which
            // is 0x66.
            tmp = (tmp + (data[i] % 256));
        }
        return (byte)(tmp);
    }
    
    /**
     * 获得数据值
     * @param dataIdentity 表达数据项
     * @param data 数据
     * @return 数据值描述
     */
    private String getDataValue(String dataIdentity,byte[] data)
    {
    	// An identity not in the table returns an empty string.
    	StringBuilder result=new StringBuilder();
    	DataItem item=_dataItems.get(dataIdentity);
    	
    	if(item!=null)
    	{
    		result.append(String.format("%1s(%2s):", item.getName(),item.getDataIdentity()));
    		boolean noValue=false;
    		// noValue is set only when every byte is 0xFF: the loop passes over 0xFF bytes and
    		// stops at the first other byte, and an empty array leaves noValue false.
    		for(int i=0;i<data.length;i++)
    		{
    			byte bt=data[i];
        		if(bt==(byte)0xFF)
        		{
        			//继续判断下一字节是否还是0xFF
        			if(i==data.length-1)
        			{
        				noValue=true;
        				result.append("-1 无法计算");
        			}
        			else 
        			{	
        				continue;
					}
        		}
        		else
        		{
        			break;
        		}
    		}

    		if(noValue)
    		{
    			;
    		}
    		else if(dataIdentity.equals("C100"))
    		{
    			// getSignBCDDecimal clears the sign bit in data itself, so the array is changed
    			// after this call.
    			result.append(getSignBCDDecimal(data, 2));
    		}
    		else if(dataIdentity.equals("9010")||dataIdentity.equals("B611"))
    		{
    			result.append(getBCDDecimal(data, 2));
    		}
    		else if(dataIdentity.equals("B621")||dataIdentity.equals("B630"))
    		{
    			result.append(getBCDDecimal(data, 3));
    		}
    		else if(dataIdentity.equals("C80B"))
    		{
    			result.append(getBCDDecimal(data, 4));
    		}
    		else if(dataIdentity.equals("C010")||dataIdentity.equals("C011"))
    		{
    			// Gives the BCD digits with no decimal point.
    			result.append(DataConvert.BCD2Number(data,0,data.length));
    		}
    		else if(dataIdentity.equals("C102"))
    		{
    			result.append(getSignBCDDecimal(data, 2));
    		}
    		else if(dataIdentity.equals("C032"))
    		{
    			// Reverses the byte order, then prints the bytes as hex with the spaces removed.
    			String rst=DataConvert.ByteArrayToHexString(DataConvert.reverseByteArray(data));
    			result.append(rst.replace(" ", ""));
    		}
    		else if
    		(
        			dataIdentity.equals("9091")||dataIdentity.equals("9092")
        			||dataIdentity.equals("9093")||dataIdentity.equals("9094")
        			||dataIdentity.equals("9095")||dataIdentity.equals("9096")
        			||dataIdentity.equals("9097")
        	)
    		{
    			//日期(月-日)
    			result.append(getBCDDecimal(Arrays.copyOf(data, 4), 2));
    			// The first four bytes are the value with two decimals; the fifth byte gives the
    			// day of the month.
    			result.append("|");
    			
    			// The year and month come from the current date, so only the day is taken from the
    			// data.
    			Calendar cld=Calendar.getInstance();
    			cld.set(Calendar.DATE, Integer.parseInt
    					(DataConvert.BCD2Number(data, 4, 1, ByteDirection.HighByteInFront)));
    			Date rst=cld.getTime();
    			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
    			result.append(sdf.format(rst));
    		}
    		
    		else if(dataIdentity.equals("90AF")||dataIdentity.equals("90BF"))
    		{
    			// 144 bytes hold 24 records of six bytes each; a shorter array adds nothing after
    			// the name.
    			if(data.length>=144)
    			{
    				//日期(月-日-小时)
        			for(int i=0;i<data.length;i+=6)
    				{
    					// Arrays.copyOfRange pads with zero bytes past the end of data, so a final
    					// partial record is filled with zeros.
    					byte[] bs=Arrays.copyOfRange(data, i, i+6);
    					result.append(getBCDDecimal(Arrays.copyOf(bs, 4), 2));
    					result.append("|");
    					
    					// Byte 4 is the hour and byte 5 the day; the year and month again come
    					// from the current date.
    					int hour=DataConvert.BCD2Int(bs, 4, 1);
    					int day=DataConvert.BCD2Int(bs, 5, 1);
    					
    					Calendar cld=Calendar.getInstance();
    					cld.set(Calendar.HOUR_OF_DAY,hour);
    					cld.set(Calendar.DATE,day);
    					Date date=cld.getTime();
    	    			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH",Locale.CHINA);
    	    			result.append(sdf.format(date));
    	    			
    	    			result.append("#");
    				}
    			}
    		}
    		else if(dataIdentity.equals("C815"))
    		{
    			if(data.length==4)
    			{
    				result.append(DataConvert.Byte2UInt32(data, 0, 1));
    				result.append("|");
    				result.append(DataConvert.Byte2UInt32(data, 1, 1));
    				result.append("|");
    				result.append(DataConvert.Byte2UInt32(data, 2, 1));
    				result.append("|");
    				result.append(DataConvert.Byte2UInt32(data, 3, 1));
    			}
    		}
    		else if(dataIdentity.equals("C803"))
    		{
    			result.append(getSignBCDDecimal(data, 3));
    		}
    		else
    		{
    			// Any other identity is printed as raw bytes through ArrayPrinter.
    			result.append(ArrayPrinter.PrintByteArray(data));
    		}
    		
    	}
    	
    	
    	return result.toString();
    }
    
    /**
     * Builds a DataItemValue holding the item, the decoded value and the raw bytes; its
     * description is the name and identity, then the value, then the unit. When every byte is
     * 0xFF, the value stays null and the no-value text replaces both value and unit.
     */
    private DataItemValue getDataItemValue(String dataIdentity,byte[] data)
    {
    	DataItemValue result=null;
    	Object value=null;
    	StringBuilder sb=new StringBuilder();
    	DataItem item=this.getDataItem(dataIdentity);
    	
    	if(item!=null)
    	{
    		sb.append(String.format("%1s(%2s):", item.getName(),item.getDataIdentity()));
    		boolean noValue=false;
    		for(int i=0;i<data.length;i++)
    		{
    			byte bt=data[i];
        		if(bt==(byte)0xFF)
        		{
        			//继续判断下一字节是否还是0xFF
        			if(i==data.length-1)
        			{
        				noValue=true;
        				sb.append("-1 无法计算");
        			}
        			else 
        			{	
        				continue;
					}
        		}
        		else
        		{
        			break;
        		}
    		}

    		if(noValue)
    		{
    			;
    		}
    		else
    		{
    			// Cuts the item's type string down to its last word, which is then matched against
    			// the known type names below.
    			String dataType=this.getDataType(item.getDataType());
    			if(dataType.equals("DidtBCDDecimal"))
    			{
    				// The number of decimals comes from the item's format string; see
    				// getBCDDecimal(byte[], String).
    				value=getBCDDecimal(data, item.getDataFormate());
    				sb.append(value);
    			}
    			else if(dataType.equals("DidtSignBCDDecimal"))
    			{
    				value=getSignBCDDecimal(data, item.getDataFormate());
    				sb.append(value);
    			}
    			else if(dataType.equals("DidtBCDCode"))
    			{
    				value=DataConvert.BCD2Number(data,0,data.length);
    				sb.append(value);
    			}
    			else if(dataType.equals("DidtBCDNumber"))
    			{
    				value=DataConvert.BCD2Int(data, 0, data.length);
    				sb.append(value);
    			}
    			else if (dataType.equals("DidtStsStatusBlock"))
    			{
    				value=decodeDidtStsStatusBlock(data);
    				sb.append(value);
				}
    			else if (dataType.equals("DidtHexString"))
    			{
    				value=DataConvert.ByteArrayToHexString(DataConvert.reverseByteArray(data)).replace(" ", "");
    				sb.append(value);
				}
    			else if (dataType.equals("DidtStsMeterStatus"))
    			{
    				value=decodeDidtStsMeterStatus(data);
    				sb.append(value);
				}
    			else if (dataType.equals("DidtDailydata"))
    			{
    				value=decodeDidtDailydata(data);
    				sb.append(value);
				}
    			else if (dataType.equals("DidtDailydata2"))
    			{
    				value=decodeDidtDailydata2(data);
    				sb.append(value);
				}
    			else if (dataType.equals("DidtVoltagePassRate"))
    			{
    				value=decodeDidtVoltagePassRate(data);
    				sb.append(value);
				}
    			else
    			{   //Unknow数据类型
    				value=ArrayPrinter.PrintByteArray(data);
    				sb.append(value);
    			}
    			// The unit is appended only after a decoded value, never in the no-value case.
    			sb.append(item.getUnit());
    		}
    		result=new DataItemValue(item,value,data);    	
    		result.setValueDescription(sb.toString());
    	}
    	
    	return result;
    }
    
    /**
     * 获取下一个要读表的帧
     * @return
     */
    public byte[] getNextReadFrame()
    {
    	// Queue.poll returns null once the queue is empty, which tells the caller the batch is
    	// done.
    	return _frameQueue.poll();
    }
    /**
     * Never returns null for a missing key: an unknown identity gets a new item named "Unknow", so
     * getDataItemValue still builds a value for it.
     */
    private DataItem getDataItem(String di)
    {
    	DataItem result;
    	if(_dataItems.containsKey(di))
    	{
    		result=_dataItems.get(di);
    	}
    	else
    	{
    		result=new DataItem("Unknow",di);
    	}
    	return result;
    }
    /**
     * 获得读表帧
     * @param di
     * @return
     */
    private byte[] getReadMeterFrame(String di)
    {
    	// 15 bytes: one 0xFE, 0x68, six address bytes, 0x68, control, length, two DI bytes,
    	// checksum and 0x16.
    	byte[] result=new byte[15];
    	int startPos=0;
    	//前导字节
    	result[startPos++]=(byte)0xFE;
    	//帧开始字节
    	result[startPos++]=0x68;
    	try
    	{
        	//帧地址
        	byte[] buf=DataConvert.Number2BCD(_meterAddress, 6);
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//帧起始符
        	result[startPos++]=0x68;
        	//控制码
        	result[startPos++]=0x01;//读数据
        	//数据域
        	result[startPos++]=0x02;//长度
        	//DI
        	buf=this.addOffset(DataConvert.Number2BCD(di,2));
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//校验码
        	result[startPos]=this.getCS(result, 1, startPos-1);
        	startPos++;
        	//结束符
        	result[startPos]=0x16;
        }
    	catch (Exception e) 
    	{
			// If address or DI conversion fails, the partly filled 15-byte array is still returned
			// and queued.
			e.printStackTrace();
		}
    	return result;
    }
    /**
     * 获得写表帧
     * @param meterAddress 电表地址
     * @param password  4B密码
     * @param itemValue 数据项值
     * @return 写表帧
     */
    public byte[] getWriteMeterFrame(String meterAddress,String password,DataItemValue itemValue)
    {
    	//数据编码
    	itemValue.encode();
    	// The 19 fixed bytes are the read-frame layout plus four password bytes; encode must run
    	// first, because the size uses getData, so 4 data bytes give 23.
    	byte[] result=new byte[19+itemValue.getData().length];
    	
    	String di=itemValue.getDI();
    	
    	int startPos=0;
    	//前导字节
    	result[startPos++]=(byte)0xFE;
    	//帧开始字节
    	result[startPos++]=0x68;
    	try
    	{
        	//帧地址(本帧的电表地址，左侧用'A'补足12位)
        	byte[] buf=DataConvert.Number2BCD(DotNetToJavaStringHelper.padLeft(meterAddress, 12, 'A'), 6);
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//帧起始符
        	result[startPos++]=0x68;
        	//控制码
        	result[startPos++]=0x04;//写数据
        	//数据域
        	result[startPos++]=(byte)(6+itemValue.getData().length);//长度(DI 2 + 密码 4 + 数据)
        	//DI
        	buf=this.addOffset(DataConvert.Number2BCD(di,2));
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//进行加33处理的包括密码和数据区
        	//密码
        	buf=this.addOffset(DataConvert.Number2BCD(password,4));
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//数据区
        	buf=this.addOffset(itemValue.getData());
        	System.arraycopy(buf, 0, result, startPos, buf.length);
        	startPos+=buf.length;
        	//校验码
        	result[startPos]=this.getCS(result, 1, startPos-1);
        	startPos++;
        	//结束符
        	result[startPos]=0x16;
        }
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
    	return result;
    }
    
    /**
     * 获得发送密钥帧
     * @param meterAddress 
     * @param token
     * @return
     */
    public byte[] getSendTokenFrame(String meterAddress,String token)
    {
    	// The token's spaces are removed, so "12 34" is stored as "1234" and written under
    	// identity C009 with the default password.
    	DataItem item=_dataItems.get("C009");
    	String s=token.replace(" ", "");
    	DataItemValue itemValue=new DataItemValue(item, s, null);
    	return this.getWriteMeterFrame(meterAddress, _defaultPassword, itemValue);
    }

    public byte[] getTestFrame()
    {
    	// Returns a fixed frame that ignores the stored address and the queue.
    	String data="FE FE FE FE 68 99 99 99 99 99 99 68 01 02 43 C3 6F 16";
    	return DataConvert.HexStringToByteArray(data);
    }
    /**
     * 准备批量读取电表数据帧
     * @param meterAddress
     * @param dataIdentitys 要读取的数据标识
     */
    public void prepareReadMeterFrames(String meterAddress,ArrayList<String> dataIdentitys)
    {
    	// The address must be set before frames are built, because getReadMeterFrame reads
    	// _meterAddress.
    	this.setMeterAddress(meterAddress);
    	_frameQueue.clear();
    	for(int i=0;i<dataIdentitys.size();i++)
    	{
    		_frameQueue.offer(getReadMeterFrame(dataIdentitys.get(i)));
    		// Each frame is built a second time only to log its hex form.
    		Log.e("frame", DataConvert.ByteArrayToHexString(getReadMeterFrame(dataIdentitys.get(i))));
    	}
    	
    }
    /**
     * 准备读取电表数据的帧
     * @param meterAddress
     * @param dataIdentity
     */
    public void prepareReadMeterFrame(String meterAddress,String dataIdentity)
    {
    	this.setMeterAddress(meterAddress);
    	_frameQueue.clear();
    	_frameQueue.offer(getReadMeterFrame(dataIdentity));
    }
    
    /**
     * 准备发送密钥数据帧
     * @param meterAddress 要读取的表
     * @param token 密钥
     */
    public void prepareSendTokenFrames(String meterAddress,String token)
    {
    	// Queues five frames in a fixed order: reads of C100 and 9010, the token write, then reads
    	// of C815 and C100; the write frame uses the meterAddress argument directly.
    	this.setMeterAddress(meterAddress);
    	_frameQueue.clear();
    	//读表C100
    	_frameQueue.offer(getReadMeterFrame("C100"));
    	//读表9010
    	_frameQueue.offer(getReadMeterFrame("9010"));
    	//写表 密钥
    	_frameQueue.offer(getSendTokenFrame(meterAddress, token));
    	//读表C815
    	_frameQueue.offer(getReadMeterFrame("C815"));
    	//读表C100
    	_frameQueue.offer(getReadMeterFrame("C100"));
    }
    /**
     * 去掉数组的偏移数值
     * @param data
     * @return 去掉偏移量之后的数据数组
     */
    private byte[] removeOffset(byte[] data)
	{
		// Reverses addOffset with the same wrapping, so removeOffset(addOffset(x)) gives back x.
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			result[i] =(byte) (data[i] -_dataOffsetValue);
		}
		return result;
    }
    /**
     * 获取BCD码对应的小数形式
     * @param dataArray 引用对象
     * @param decimalDigitsCount 小数位数
     * @return bcd码表示的小数形式
     */
    private static double getBCDDecimal(byte[] dataArray, int decimalDigitsCount)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(DataConvert.BCD2Number(dataArray, 0, dataArray.length));
        // Puts the point that many digits from the end: digits 001234 with 2 decimals become
        // 0012.34, which parses as 12.34, and 0 decimals give "1234.", which parses as 1234.0.
        sb.insert(sb.length() - decimalDigitsCount, ".");
        return Double.parseDouble(sb.toString());
    }
    /**
     * 获取BCD码对应的小数形式
     * @param dataArray 数据引用
     * @param dataFormate 数据格式
     * @return bcd码表示的小数形式
     */
    static double getBCDDecimal(byte[] dataArray, String dataFormate) 
    {
        // "XXXXXX.XX" has its point at index 6 in 9 characters, giving 9 - 6 - 1 = 2 decimals;
        // with no point, or a point in first place, the count is 0.
        int decimalPointIndex = dataFormate.indexOf(".");
        int decimalDigitsCount = 0;
        if (decimalPointIndex > 0) 
        {
            decimalDigitsCount = dataFormate.length() - decimalPointIndex - 1;
        }
        return getBCDDecimal(dataArray, decimalDigitsCount);
    }
    /**
     * 获取带符号的BCD代码的显示内容
     * @param dataArray 数据引用
     * @param decimalDigitsCount 小数点位置
     * @return 获取带符号的BCD码对应的小数形式
     */
    private double getSignBCDDecimal(byte[] dataArray, int decimalDigitsCount) 
    {
        // The high bit of the last byte is the sign; for example, 0x85 marks a negative value and
        // becomes 0x05 before the digits are read.
        int highIndex = dataArray.length - 1;
        boolean isNegative =false;
        if((dataArray[highIndex] & 0x80)==0x80)
        {
        	isNegative =true;
        }
        
        
        // This writes into the caller's array, so a second call on the same bytes would read them
        // as positive.
        dataArray[highIndex] = (byte)(dataArray[highIndex] & 0x7F);
        double d = getBCDDecimal(dataArray, decimalDigitsCount);
        double result;
        if (isNegative) 
        {
            result = -1 * d;
        }
        else 
        {
            result = d;
        }
        
        return result;
    }
    /**
     * 获取带符号的BCD代码的显示内容
     * @param dataArray 数据引用
     * @param dataFormate 显示格式
     * @return 获取带符号的BCD码对应的小数形式
     */
    private double getSignBCDDecimal(byte[] dataArray, String dataFormate)
    {
        // Counts decimals from the format the same way as getBCDDecimal(byte[], String).
        int decimalPointIndex = dataFormate.indexOf(".");
        int decimalDigitsCount = 0;
        if (decimalPointIndex > 0) 
        {
            decimalDigitsCount = dataFormate.length() - decimalPointIndex - 1;
        }
        return getSignBCDDecimal(dataArray, decimalDigitsCount);
    }
    /**
     * 解析Sts状态码
     * @param dataArray 数据引用
     * @return 解析数据的描述
     */
    private String decodeDidtStsStatusBlock(byte[] dataArray) 
    {
		StringBuilder sb = new StringBuilder();
		// Exactly four bytes give four numbers joined by '|'; any other length returns an empty
		// string.
		if (dataArray.length == 4) 
		{
			sb.append(DataConvert.Byte2UInt32(dataArray, 0, 1));
			sb.append("|");
			sb.append(DataConvert.Byte2UInt32(dataArray, 1, 1));
			sb.append("|");
			sb.append(DataConvert.Byte2UInt32(dataArray, 2, 1));
			sb.append("|");
			sb.append(DataConvert.Byte2UInt32(dataArray, 3, 1));
		}
		return sb.toString();
    }
    /**
     * 解码DidtStsMeterStatus（表计状态字）数据
     * @param dataArray
     * @return 解析状态字的结果
     */
    private StsMeterStatusData decodeDidtStsMeterStatus(byte[] dataArray) 
    {
    	StsMeterStatusData result = new StsMeterStatusData();
		
		// The whole array is read as a single unsigned number and stored in the status object.
		long l=DataConvert.Byte2UInt32(dataArray, 0, dataArray.length,ByteDirection.LowByteInFront);

		result.setValue(l);
		
		return result;
    }
    /**
     * 解码组合项目
     * @param dataArray
     * @param dataItem
     * @return 组合结果
     */
    private ArrayList<Object>decodeCompositeDataItem(byte[] dataArray, DataItem dataItem) 
	{
		return null;
	}
    /**
     * An item with no type (null or "") gives "", which is decoded as an unknown type; otherwise
     * the last run of word characters is returned, so "X.DidtHexString" gives "DidtHexString".
     */
    private String getDataType(String dataTypeString) 
    {
		// An item with no type (null or "") gives "", decoded as Unknow data type.
		String result = "";
		try
		{
            //寻找最后一个
            Pattern regex = Pattern.compile("(?=.)\\w+$", Pattern.CASE_INSENSITIVE| Pattern.UNICODE_CASE);
            Matcher regexMatcher = regex.matcher(dataTypeString == null ? "" : dataTypeString);
            if (regexMatcher.find()) 
            {
                result = regexMatcher.group();
            }
        }
		catch (PatternSyntaxException ex) 
        {
            // Syntax error in the regular expression
        }

        return result;
		
	}
    /**
     * 解码日期/时间元素
     * @param dataArray 数据引用
     * @param dateFormat 日期格式
     * @return 解析日期字符串
     */
    static Date decodeDidtDateTime(byte[] dataArray, String dateFormat, ByteDirection byteDirection)
    {
        Date result = null;
        // Each byte holds two digits, so the pattern must be exactly twice the byte count long,
        // for example 6 bytes with "yyMMddHHmmss"; a mismatch or a parse failure returns null.
        if ((dataArray.length * 2) == (dateFormat.length())) 
        {
            try 
            {
                String dtStr = DataConvert.BCD2Number(dataArray, 0, dataArray.length, byteDirection);
                SimpleDateFormat sdf =new SimpleDateFormat(dateFormat);
                result = sdf.parse(dtStr);
            }
            catch (Exception ex)
            {
            	ex.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 解码点日冻结
     * @param dataArray
     * @return 解码结果
     */
    private static DidtDailydata.Dailydata decodeDidtDailydata(byte[] dataArray)
    {
		// Each call decodes into a fresh decoder, so no state carries over between frames.
		DidtDailydata t=new DidtDailydata();
		t.decode(dataArray);
		return t.getValue();
	}
    /**
     * 解码日冻结数据2
     * @param dataArray
     * @return 解码结果
     */
    private static DidtDailydata2.Dailydata2 decodeDidtDailydata2(byte[] dataArray)
    {
		DidtDailydata2 t=new DidtDailydata2();
		t.decode(dataArray);
		return t.getValue();
	}
    /**
     * 解码电压合格率数据
     * @param dataArray
     * @return 解码结果
     */
    private static DidtVoltagePassRate.VoltagePassRate decodeDidtVoltagePassRate(byte[] dataArray)
    {
    	// A fresh decoder per call, as for the daily-data types.
    	DidtVoltagePassRate vpr=new DidtVoltagePassRate();
    	vpr.decode(dataArray);
		return vpr.getValue();
	}

    /**
     * 设置电表地址，左侧用'A'补足12位
     * @param meterAddress
     */
    private void setMeterAddress(String meterAddress)
    {
    	// Pads to 12 characters with 'A' on the left, so "123456" becomes "AAAAAA123456" before it
    	// is packed into six address bytes.
    	_meterAddress=DotNetToJavaStringHelper.padLeft(meterAddress, 12, 'A');
    }
}
