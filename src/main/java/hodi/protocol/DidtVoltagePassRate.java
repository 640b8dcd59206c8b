/*
 * Decodes a 13-byte block into a voltage pass-rate record. The bytes are read in order as a 3-byte
 * "yyMMdd" date in low-byte-first order, a 4-byte BCD lower limit, a 4-byte BCD upper limit and a
 * 2-byte pass rate in "XX.XX" format.
 */
package hodi.protocol;

import hodi.common.ByteDirection;
import hodi.common.utilities.DataConvert;

import java.util.Date;

/**
 * 市电电压合格率数据类型
 */
public class DidtVoltagePassRate
{
  /**
   * Block size: 3 date bytes, two 4-byte limits and 2 rate bytes.
   */
  private final int DataLength = 13;
  
	private byte[] Data;

  private VoltagePassRate Value;
  public VoltagePassRate getValue() {
	return Value;
  }
  
  public DidtVoltagePassRate()
  {
    Value = new VoltagePassRate();
    Data = new byte[DataLength];
  }
  
  public byte[] getData() {
	return Data;
  }

  public void decode(byte[] data) {
	// Shorter input is skipped silently, so Value keeps its previous fields; only the first 13
	// bytes are copied.
	if (data.length >= DataLength) {
      System.arraycopy(data, 0, this.Data, 0, DataLength);
      int index = 0;
      try {
        byte[] buf = new byte[3];
        System.arraycopy(this.Data, index, buf, 0, 3);
        Value.setDataTime(FrameFactory.decodeDidtDateTime(buf, "yyMMdd",ByteDirection.LowByteInFront));
        index += 3;
        buf = new byte[4];
        System.arraycopy(this.Data, index, buf, 0, buf.length);
        // The lower limit is read before the upper limit, so reversing these two blocks would swap
        // the fields.
        Value.setUltraLowLimit(
        		DataConvert.BCD2Int(buf,0,buf.length));
        
        index += buf.length;
        buf = new byte[4];
        System.arraycopy(this.Data, index, buf, 0, buf.length);
        Value.setUltraLimit(
        		DataConvert.BCD2Int(buf,0,buf.length));
        index += buf.length;
        
        buf = new byte[2];
        System.arraycopy(this.Data, index, buf, 0, buf.length);
        Value.setPassRate(FrameFactory.getBCDDecimal(buf, "XX.XX"));
      }
      catch (Exception ex) {
        // A decoding failure leaves the fields decoded before it set and the rest unchanged.
        ex.printStackTrace();
      }
    }
  }

  public class VoltagePassRate
  {
	public double PassRate;
    public double getPassRate() {
		return PassRate;
	}
	public void setPassRate(double passRate) {
		PassRate = passRate;
	}
	
	public int UltraLimit;
	public int getUltraLimit() {
		return UltraLimit;
	}
	public void setUltraLimit(int ultraLimit) {
		UltraLimit = ultraLimit;
	}
	
    public int UltraLowLimit;
    public int getUltraLowLimit() {
		return UltraLowLimit;
	}
	public void setUltraLowLimit(int ultraLowLimit) {
		UltraLowLimit = ultraLowLimit;
	}
	
	public Date DataTime;
	public Date getDataTime() {
		return DataTime;
	}
	public void setDataTime(Date dataTime) {
		DataTime = dataTime;
	}
  }
}
