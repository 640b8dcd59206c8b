/*
 * Decodes a fixed 24-byte block into a timestamp and five meter readings. The first 4 bytes are a
 * BCD time parsed with "yyMMddHH" in low-byte-first order, followed by five 4-byte BCD decimals
 * read in the order F4, F3, F2, F1, F0. The inner Dailydata is a non-static inner class, so its
 * toString uses the outer instance's date format.
 */
package hodi.protocol;

import hodi.common.ByteDirection;
import hodi.common.utilities.DataConvert;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 表计电能数据
 */
public class DidtDailydata
{
	private final String DateFormat = "yyMMddHH";
	private SimpleDateFormat _sdf;
	/**
	 * Fixed block size: 4 time bytes plus five 4-byte readings.
	 */
	private final int DataLength = 24;
	
	private byte[] Data;
	public byte[] getData() {
		return Data;
	}
	
	private Dailydata Value;
	public Dailydata getValue() {
		return Value;
	}

	public DidtDailydata()
	{
		_sdf = new SimpleDateFormat(DateFormat);
		Data = new byte[DataLength];
		
		Value = new Dailydata();
	}

	public void decode(byte[] data) {
		// A shorter array is ignored without error, so Data and Value keep their previous
		// contents; bytes beyond the first 24 are not read.
		if (data.length >= DataLength) {
			System.arraycopy(data, 0, this.Data, 0, DataLength);
			int index = 0;
			try {
				//时间
				String dtStr = DataConvert.BCD2Number(this.Data, index, 4, ByteDirection.LowByteInFront);
				Value.setDataDate(_sdf.parse(dtStr));
				index += 4;
				
				byte[] buf = new byte[4];
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				// Readings are stored from the highest-numbered field down, so the value right
				// after the time lands in F4 and the last one in F0.
				Value.setF4Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
				index += 4;
				
				// The same 4-byte buffer is overwritten for each reading, with the index advancing
				// 4 bytes each time.
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				Value.setF3Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
				index += 4;
				
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				Value.setF2Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
				index += 4;
				
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				Value.setF1Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
				index += 4;
				
				System.arraycopy(this.Data, index, buf, 0, buf.length);
				Value.setF0Value(FrameFactory.getBCDDecimal(buf,"XXXXXX.XX"));
			}
			catch (Exception ex) {
				// A failure partway through leaves the fields set before it in place and the rest
				// unchanged.
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return this.getValue().toString();
	}

	public class Dailydata 
	{
		private double F0Value = 0.0;
		public double getF0Value() {
			return F0Value;
		}
		public void setF0Value(double f0Value) {
			F0Value = f0Value;
		}
		
		private double F1Value = 0.0;
		public double getF1Value() {
			return F1Value;
		}
		public void setF1Value(double f1Value) {
			F1Value = f1Value;
		}
		
		private double F2Value = 0.0;
		public double getF2Value() {
			return F2Value;
		}
		public void setF2Value(double f2Value) {
			F2Value = f2Value;
		}
		
		private double F3Value = 0.0;
		public double getF3Value() {
			return F3Value;
		}
		public void setF3Value(double f3Value) {
			F3Value = f3Value;
		}
		
		private double F4Value = 0.0;
		public double getF4Value() {
			return F4Value;
		}
		public void setF4Value(double f4Value) {
			F4Value = f4Value;
		}

		/**
		 * It defaults to the construction time and is replaced only when decode parses the time
		 * bytes.
		 */
		private Date DataDate = new Date();
		public Date getDataDate() {
			return DataDate;
		}
		public void setDataDate(Date dataDate) {
			DataDate = dataDate;
		}
		
		@Override
		public String toString() {
			String format  = 
					"总电量:%1$s\t费率1电量:%2$s\t费率2电量:%3$s\t费率3电量:%4$s\t费率4电量:%5$s\t%6s";
			return String.format(format, 
					this.F0Value, 
					this.F1Value,
					this.F2Value,
					this.F3Value,
					this.F4Value,
					_sdf.format(this.DataDate)
					);
		}
	}
}
