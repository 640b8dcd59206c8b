/*
 * Loads data-item definitions from an XML stream and caches them in two static fields: a list in
 * parse order and a Hashtable keyed by data identifier. getDataItemTable is the public entry
 * point; on its first call it runs the private parser and indexes the resulting list. Each
 * DataItem describes one protocol field: its name, identifier, type, byte length, display format,
 * unit and byte direction. Both caches are shared by the whole process and are filled at most once
 * each, until ReSetDataItems clears the list.
 */
package hodi.protocol;

import android.util.Xml;

import hodi.common.ByteDirection;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DataItem implements Serializable {

	private static final long serialVersionUID = 7799088161733225551L;
	/**
	 * Parsed items in document order; null until the first parse, and set to an empty list if
	 * parsing fails.
	 */
	private static List<DataItem> _dataItems = null;
	/**
	 * Lookup by data identifier, built from _dataItems on the first getDataItemTable call and
	 * reused on every later call.
	 */
	private static Hashtable<String, DataItem> _dataItemTable = null;
	
	private String Name;
	  
	private String DataIdentity = null;
	  
	private String DataType;

	private int DataLength;
	  
	private String DataFormate;

	private String Unit;
	  
	private ByteDirection byteDirection;

	/**
	 * The XML parser uses this constructor, so any element missing from a DataItem block leaves
	 * that string field null, DataLength 0 and byteDirection null.
	 */
	public DataItem()
	{
	}
	
	/**
	 * Unlike the no-argument constructor, this sets type, format and unit to empty strings rather
	 * than null; DataLength stays 0 and byteDirection stays null.
	 */
	public DataItem(String name, String di)
	{
		this.Name = name;
	    this.DataIdentity = di;
	    this.DataType = "";
	    this.DataFormate = "";
	    this.Unit = "";
	}
	
	/** Get name. */
	public String getName() {
		return Name;
	}
	
	/** Set name. */
	public void setName(String name) {
		this.Name = name;
	}
	
	/**
	 * 获得数据标识
	 * @return
	 */
	public String getDataIdentity() {
		return DataIdentity;
	}
	
	/**
	 * 设置数据标识
	 * @param dataIdentity
	 */
	public void setDataIdentity(String dataIdentity) {
		DataIdentity = dataIdentity;
	}
	
	/**
	 * Only the list is cleared, so the next parse re-reads XML, but getDataItemTable keeps
	 * returning its existing table because it checks only _dataItemTable.
	 */
	public static void ReSetDataItems() {
		_dataItems = null;
	}
	
	/**
	 * 数据类型
	 * @return
	 */
	public String getDataType() {
		return DataType;
	}
	
	/**
	 * 数据类型
	 * @param dataType
	 */
	public void setDataType(String dataType) {
		DataType = dataType;
	}
	
	/**
	 * 数据长度
	 * @return
	 */
	public int getDataLength() {
		return DataLength;
	}
	
	/**
	 * 数据长度
	 * @param dataLength
	 */
	public void setDataLength(int dataLength) {
		DataLength = dataLength;
	}
	
	/**
	 * 数据格式：XXXXXX.XX
	 * @return
	 */
	public String getDataFormate() {
		return DataFormate;
	}
	
	/**
	 * 数据格式：XXXXXX.XX
	 * @param dataFormate
	 */
	public void setDataFormate(String dataFormate) {
		DataFormate = dataFormate;
	}
	
	/**
	 * 数据单位
	 * @return
	 */
	public String getUnit() {
		return Unit;
	}
	
	/**
	 * 数据单位
	 * @param unit
	 */
	public void setUnit(String unit){
		Unit = unit;
	}
	
	/**
	 * 字节序列方向。该参数用于解释数据类型为ASCII类型或BCD码类型的多字节的定义
	 * @return
	 */
	public ByteDirection getByteDirection() {
		return byteDirection;
	}
	/**
	 * 字节序列方向。该参数用于解释数据类型为ASCII类型或BCD码类型的多字节的定义
	 * @param byteDirection
	 */
	public void setByteDirection(ByteDirection byteDirection) {
		this.byteDirection = byteDirection;
	}
	
	@Override
	public String toString() {
		return "Name:" + this.Name +
	               "\tDataIdentity:" + this.DataIdentity;
	}

	/**
	 * 从XML中 获得数据标识定义列表
	 * @return
	 */
	private static List<DataItem> getDataItems(InputStream idReader)
	  {
		
	    // When the list is already cached, the stream is returned unread and is not closed here.
	    if ((_dataItems == null))
	    {
	    	try 
	    	{
	    		DataItem dataItem = null;
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(idReader, "UTF-8");
                int event = pullParser.getEventType();
                
                while (event != XmlPullParser.END_DOCUMENT)
                {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                        	// The list is created when the document starts, so a stream with no
                        	// DataItem elements yields an empty list rather than null.
                        	_dataItems = new ArrayList<DataItem>();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("DataItem".equals(pullParser.getName())) {
                            	// Each child tag below writes into the most recently opened
                            	// DataItem; a child tag before any DataItem start tag hits a null
                            	// item, and the resulting exception empties the whole list.
                            	dataItem = new DataItem();
                            } 
                            else if ("Name".equals(pullParser.getName())) {
                            	// nextText returns the element's text and leaves the parser on its
                            	// end tag, so the next() at the bottom of the loop moves past it.
                            	String name = pullParser.nextText();
                            	dataItem.setName(name);
                            }
                            else if ("DataIdentifier".equals(pullParser.getName())) {
                            	String di = pullParser.nextText();
                            	dataItem.setDataIdentity(di);
                            }
                            else if ("DataFormate".equals(pullParser.getName())) {
                            	String dataFormate = pullParser.nextText();
                            	dataItem.setDataFormate(dataFormate);
                            }
                            else if ("DataType".equals(pullParser.getName())) {
                            	String dataType = pullParser.nextText();
                            	dataItem.setDataType(dataType);
                            }
                            else if ("DataLength".equals(pullParser.getName())) {
                            	String dataLength = pullParser.nextText();
                            	// A non-numeric DataLength or ByteDirection throws
                            	// NumberFormatException, which the catch below turns into an empty
                            	// list.
                            	dataItem.setDataLength(Integer.parseInt(dataLength));
                            }
                            else if ("Unit".equals(pullParser.getName())) {
                            	String unit = pullParser.nextText();
                            	dataItem.setUnit(unit);
                            }
                            else if ("ByteDirection".equals(pullParser.getName())) {
                            	String direction = pullParser.nextText();
                            	int tmp = Integer.parseInt(direction);
                            	dataItem.setByteDirection(ByteDirection.valueof(tmp));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                        	 if ("DataItem".equals(pullParser.getName())) {
                        		 // An item enters the list only when its closing tag is seen.
                        		 _dataItems.add(dataItem);
                        	 }
                            break;
                        default:
                            break;
                            
                    }
                    event = pullParser.next();
                }
	    		
			} catch (Exception e) {
				// Any failure discards the items parsed so far, so callers get an empty list
				// rather than a partial one.
				_dataItems = new ArrayList<DataItem>();
			}
	    	finally
	    	{
	    		// The stream is closed on both success and failure, so it cannot be reused after a
	    		// parse.
	    		if(null != idReader)
	    		{
	    			try {
						idReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    		}
	    	}
	    }
	    return _dataItems;
	  }
	
	  public static Hashtable<String, DataItem> getDataItemTable(InputStream idReader)
	  {
	    if (_dataItemTable == null)
	    {
	    	// The table is assigned before parsing, so a failed indexing pass still leaves it
	    	// non-null, and later calls return it without rebuilding.
	    	_dataItemTable = new Hashtable<String,DataItem>();

	      getDataItems(idReader);
	      for (int index = 0; index < _dataItems.size(); index++)
	      {
	        DataItem tmp = _dataItems.get(index);
	        // Hashtable.put throws NullPointerException for a null key, so every parsed item needs
	        // a DataIdentifier; a repeated identifier keeps the later item.
	        _dataItemTable.put(tmp.getDataIdentity(), tmp);
	      }

	    }
	    return _dataItemTable;
	  }
}
