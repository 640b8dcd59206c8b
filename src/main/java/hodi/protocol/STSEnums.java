/*
 * Defines three groups of bit-flag enums (meter body status, alert status and tamper status), each
 * flag carrying one bit value and a Chinese display name through STSEnumInterface. Each enum has
 * the same three static helpers. getEnumSet expands an int mask into a set of flags, getValue ORs
 * a set back into a mask, and getDescription turns a set into its names. StsMeterStatusData uses
 * these helpers to split and rebuild a packed status word, one byte per group.
 */
package hodi.protocol;

import java.util.ArrayList;
import java.util.EnumSet;

public class STSEnums {
	/**
	 * Common accessors that let every status enum expose its display name and bit value.
	 */
	public interface STSEnumInterface {
		String getName();

		int getValue();

	}

	/** 表身状态 **/
	public enum StsMeterStatus implements STSEnumInterface {
		/** L相繼電器 **/
		Relay_L(0x01, "L相已断开"),
		Relay_N(0x02, "N相已断开"),
		Overload(0x04, "过载"),
		Timing(0x08, "校时"),
		Credit(0x10, "赊欠电量"),
		TimeBattery(0x20, "时间电池"),
		PowerDirection(0x40, "有功功率方向"),
		FactoryMode(0x80, "工厂模式");
		private int Value;
		private String Name;

		private StsMeterStatus(int value, String name) {
			this.Value = value;
			this.Name = name;
		}

		@Override
		public String getName() {
			return Name;
		}

		@Override
		public  int getValue() {
			return this.Value;
		}

		/**
		 * A flag is added when all its bits are set in value. Since each flag is a single bit,
		 * 0x05 yields Relay_L and Overload, and bits with no flag, such as 0x100, are ignored.
		 */
		public static EnumSet<StsMeterStatus> getEnumSet(int value) {
			EnumSet<StsMeterStatus> result = EnumSet
					.noneOf(StsMeterStatus.class);
			for (StsMeterStatus v : StsMeterStatus.values()) {
				if ((v.getValue() & value) == v.getValue())
					result.add(v);
			}
			return result;
		}
		
		/**
		 * ORs the bits of each flag in the set, so an empty set gives 0, and
		 * getValue(getEnumSet(m)) returns m with its unknown bits cleared.
		 */
		public static int getValue(EnumSet<StsMeterStatus> enumSet)
		{
			int result =0;
			for(StsMeterStatus s:enumSet)
			{
				result|=s.getValue();				
			}
			return result;
		}
		/**
		 * Names come out in EnumSet iteration order, which is declaration order, not the order in
		 * which flags were added.
		 */
		public static ArrayList<String> getDescription(EnumSet<StsMeterStatus> enumSet)
		{
			ArrayList<String> result =new ArrayList<String>();
			for(StsMeterStatus s:enumSet)
			{
				result.add(s.getName());				
			}
			return result;
		}
	}

	/** 告警状态 **/
	public enum StsAlertStatus implements STSEnumInterface {
		PowerOverload(0x01, "功率超限"),
		RemainingPower(0x02, "剩余电量低");
		private int Value;
		private String Name;

		private StsAlertStatus(int value, String name) {
			this.Value = value;
			this.Name = name;
		}

		public String getName() {
			return Name;
		}

		public int getValue() {
			return this.Value;
		}

		public static EnumSet<StsAlertStatus> getEnumSet(int value) {
			EnumSet<StsAlertStatus> result = EnumSet
					.noneOf(StsAlertStatus.class);
			for (StsAlertStatus v : StsAlertStatus.values()) {
				// Only bits 0x01 and 0x02 are defined, so a mask of 0x03 gives both alerts and any
				// higher bit is dropped.
				if ((v.getValue() & value) == v.getValue())
					result.add(v);
			}
			return result;
		}
		
		public static int getValue(EnumSet<StsAlertStatus> enumSet)
		{
			int result =0;
			for(StsAlertStatus s:enumSet)
			{
				result|=s.getValue();
				
			}
			return result;
		}
		public static ArrayList<String> getDescription(EnumSet<StsAlertStatus> enumSet)
		{
			ArrayList<String> result =new ArrayList<String>();
			for(StsAlertStatus s:enumSet)
			{
				result.add(s.getName());				
			}
			return result;
		}
	}

	/** 防窃电状态 **/
	public enum StsTamperStatus implements STSEnumInterface {
		CurrentReverse(0x01, "电流反向"),
		CurrentUnbalance(0x02, "电流不平衡"),
		TerminalCover(0x04, "端子盖开"),
		MeterCover(0x08, "表盖开"),
		MagneticGauge(0x10, "磁场超限");
		private int Value;
		private String Name;

		private StsTamperStatus(int value, String name) {
			this.Value = value;
			this.Name = name;
		}

		public String getName() {
			return Name;
		}

		public int getValue() {
			return this.Value;
		}

		public static EnumSet<StsTamperStatus> getEnumSet(int value) {
			EnumSet<StsTamperStatus> result = EnumSet
					.noneOf(StsTamperStatus.class);
			for (StsTamperStatus v : StsTamperStatus.values()) {
				// The defined tamper bits run from 0x01 to 0x10, so bits 0x20 through 0x80 of the
				// mask never produce a flag.
				if ((v.getValue() & value) == v.getValue())
					result.add(v);
			}
			return result;
		}
		public static int getValue(EnumSet<StsTamperStatus> enumSet)
		{
			int result =0;
			for(StsTamperStatus s:enumSet)
			{
				result|=s.getValue();
				
			}
			return result;
		}
		public static ArrayList<String> getDescription(EnumSet<StsTamperStatus> enumSet)
		{
			ArrayList<String> result =new ArrayList<String>();
			for(StsTamperStatus s:enumSet)
			{
				result.add(s.getName());				
			}
			return result;
		}
	}
}
