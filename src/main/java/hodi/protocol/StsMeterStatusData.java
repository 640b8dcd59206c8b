/*
 * Holds a meter's status as three flag sets decoded from one packed word. The low byte is tamper
 * status, the next byte is alerts, and the third byte is meter body status.
 */
package hodi.protocol;

import java.util.EnumSet;

import hodi.protocol.STSEnums.StsAlertStatus;
import hodi.protocol.STSEnums.StsMeterStatus;
import hodi.protocol.STSEnums.StsTamperStatus;

public class StsMeterStatusData {
	private EnumSet<StsMeterStatus> MeterStatus=EnumSet.noneOf(StsMeterStatus.class);
	private EnumSet<StsTamperStatus> Tamperstatus=EnumSet.noneOf(StsTamperStatus.class);
	private EnumSet<StsAlertStatus> AlertStatus=EnumSet.noneOf(StsAlertStatus.class);
	public void setValue(long val)
	{
		// Bits above 23 are masked off. For example, 0x010203 gives Relay_L, RemainingPower, and
		// CurrentReverse with CurrentUnbalance.
		Tamperstatus=StsTamperStatus.getEnumSet((int) (0x000000ff&val));
		AlertStatus=StsAlertStatus.getEnumSet((int) ((0x0000ff00&val)>>8));
		MeterStatus=StsMeterStatus.getEnumSet((int) ((0x00ff0000&val)>>16));
	}
	public long getValue()
	{
		int ms=StsMeterStatus.getValue(MeterStatus);
		int as=StsAlertStatus.getValue(AlertStatus);
		int ts=StsTamperStatus.getValue(Tamperstatus);
		// Puts each group back in the byte position setValue read it from, so 0x010203 comes back
		// unchanged, while bits that have no flag come back as zero.
		int result=ms<<16|as<<8|ts;
		return	result;
	}
	/**
	 * Returns the held set itself, so changes made to it alter what getValue and toString report.
	 */
	public EnumSet<StsMeterStatus> getMeterStatus() {
		return MeterStatus;
	}
	public EnumSet<StsTamperStatus> getTamperstatus() {
		return Tamperstatus;
	}
	public EnumSet<StsAlertStatus> getAlertStatus() {
		return AlertStatus;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String s : StsMeterStatus.getDescription(MeterStatus))
			sb.append(s + "\n");
		for (String s : StsAlertStatus.getDescription(AlertStatus))
			sb.append(s + "\n");
		for (String s : StsTamperStatus.getDescription(Tamperstatus))
			sb.append(s + "\n");
		// The normal-status text appears only when all three sets are empty.
		if(sb.length()==0)
			sb.append("状态正常");
		return sb.toString();
	}
	
}
