/*
 * Holds the parts shared by a protocol frame: a text description, an optional data item with its
 * value, and a control byte. The constructor starts the description as "" and the item as null;
 * the control word starts at 0.
 */
package hodi.protocol;

/**
 * 数据帧基类
 */
public class FrameBase {

	public FrameBase()
	{
		this.setFrameDescription("");
		this.setDataItemValue(null);
	}
	
	 /** 数据帧消息 */ 
	private String FrameDescription;
	public String getFrameDescription() {
		return FrameDescription;
	}
	public void setFrameDescription(String frameDescription) {
		FrameDescription = frameDescription;
	}
	  
	/** 数据项标识与值 */
	private DataItemValue DataItemValue;
	public DataItemValue getDataItemValue() {
		return DataItemValue;
	}
	public void setDataItemValue(DataItemValue dataItemValue) {
		DataItemValue = dataItemValue;
	}
    
	/** 帧控制字 */
	private byte ControlWord;
	public byte getControlWord() {
		return ControlWord;
	}
	public void setControlWord(byte controlWord) {
		this.ControlWord = controlWord;
	}
}
