/*
 * Builds hex-string command frames in two layouts, a meter frame and an MRU frame. Each method
 * appends fixed header bytes, the address, identifier bytes, a length byte and the data. It then
 * rebuilds the span from the first 68 through the data in a second builder, sums those bytes into
 * a one-byte checksum, appends it and closes with 16.
 */
package hodi.protocol;

public class WifiFrameFactory {

	public static StringBuilder MeterFrame(String meterAddr, String diHigh,
			String diLow, String data, int dataSegLength) {
		StringBuilder sb = new StringBuilder();
		sb.append("FE");
		sb.append("FE");
		sb.append("68");
		sb.append(meterAddr);
		sb.append("68");
		sb.append("04");
		// The length byte is dataSegLength plus 6. It stays two hex digits only while that total
		// is at most 0xFF.
		sb.append(String.format("%02X", dataSegLength + 6));
		sb.append(diHigh);
		sb.append(diLow);
		sb.append("33");
		sb.append("33");
		sb.append("33");
		sb.append("33");
		sb.append(data);
		// The checksum span starts at the first 68, so the two leading FE bytes are left out of
		// the sum.
		StringBuilder temp = new StringBuilder();
		temp.append("68");
		temp.append(meterAddr);
		temp.append("68");
		temp.append("04");
		temp.append(String.format("%02X", dataSegLength + 6));
		temp.append(diHigh);
		temp.append(diLow);
		temp.append("33");
		temp.append("33");
		temp.append("33");
		temp.append("33");
		try {
			byte[] dataTemp = StringUtils.HexStringToByteArray(data);
			for (int j = 0; j < dataTemp.length; j++) {
				temp.append(String.format("%02X", dataTemp[j]));
			}
			byte[] csBytes = StringUtils.HexStringToByteArray(temp.toString());
			int sum = 0;
			for (int i = 0; i < csBytes.length; i++) {
				// Bytes are signed, and % 256 leaves them unchanged. Casting the int sum to a byte
				// keeps the low eight bits, which equal the unsigned sum modulo 256. For 0x68 and
				// 0xFF, 104 + (-1) = 103 gives 67, the same as the low byte of 0x167.
				sum += csBytes[i] % 256;
			}
			byte cs = (byte) sum;
			// %X prints a negative byte as its unsigned value, so -1 becomes FF.
			sb.append(String.format("%02X", cs));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("16");
		return sb;
	}

	public static StringBuilder MruFrame(String mruAddr, String cmdIndexHigh,
			String cmdIndexLow, String diHigh, String diLow, String data,
			int dataSegLength) {
		StringBuilder sb = new StringBuilder();
		sb.append("68");
		sb.append(mruAddr);
		sb.append(cmdIndexHigh);
		sb.append(cmdIndexLow);
		sb.append("68");
		sb.append("08");
		// Here the length byte is dataSegLength plus 8. The address and both command index bytes
		// come before the second 68.
		sb.append(String.format("%02X", dataSegLength + 8));
		sb.append("00");
		sb.append("00");
		sb.append("00");
		sb.append("11");
		sb.append("00");
		sb.append("00");
		sb.append("00");
		sb.append(diHigh);
		sb.append(diLow);
		sb.append(data);
		StringBuilder temp = new StringBuilder();
		temp.append("68");
		temp.append(mruAddr);
		temp.append(cmdIndexHigh);
		temp.append(cmdIndexLow);
		temp.append("68");
		temp.append("08");
		temp.append(String.format("%02X", dataSegLength + 8));
		temp.append("00");
		temp.append("00");
		temp.append("00");
		temp.append("11");
		temp.append("00");
		temp.append("00");
		temp.append("00");
		temp.append(diHigh);
		temp.append(diLow);
		try {
			byte[] dataTemp = StringUtils.HexStringToByteArray(data);
			for (int j = 0; j < dataTemp.length; j++) {
				temp.append(String.format("%02X", dataTemp[j]));
			}
			byte[] csBytes = StringUtils.HexStringToByteArray(temp.toString());
			int sum = 0;
			for (int i = 0; i < csBytes.length; i++) {
				sum += csBytes[i] % 256;
			}
			byte cs = (byte) sum;
			sb.append(String.format("%02X", cs));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("16");
		return sb;
	}
}
