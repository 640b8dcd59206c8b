/*
 * Decodes a 5-byte block into one reading and a day number. The first 4 bytes are a BCD decimal in
 * "XXXXXX.XX" format, and the fifth is a single BCD byte giving the day.
 */
package hodi.protocol;

import hodi.common.ByteDirection;
import hodi.common.utilities.DataConvert;

/**
 * 电能数据类型
 */
public class DidtDailydata2 
{
	private final int DataLength = 5;
	
	private byte[] Data;
	public byte[] getData() {
		return Data;
	}
	
	private Dailydata2 Value;
	public Dailydata2 getValue() {
		return Value;
	}

	public DidtDailydata2()
	{
		Value = new Dailydata2();
		Data = new byte[DataLength];
	}

	public void decode(byte[] data) {
		// Arrays shorter than 5 bytes are ignored and leave the previous values; extra bytes are
		// not read.
		if (data.length >= DataLength) {
			System.arraycopy(data, 0, this.Data, 0, DataLength);
			int index = 0;
			try {
				byte[] buf = new byte[4];
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				Value.setF0Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
				index += 4;
				
				String dtStr = DataConvert.BCD2Number(this.Data, index, 1, ByteDirection.LowByteInFront);
				
				// The single-byte BCD string is parsed as an int, so a byte that does not give
				// digits throws, and the catch leaves Day unchanged.
				Value.setDay(Integer.parseInt(dtStr));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public class Dailydata2 
	{
		private double F0Value = 0.0;
		public double getF0Value() {
			return F0Value;
		}
		public void setF0Value(double f0Value) {
			F0Value = f0Value;
		}
	
		private int Day = 0; 
		public int getDay() {
			return Day;
		}
		public void setDay(int day) {
			Day = day;
		}
	}
}
