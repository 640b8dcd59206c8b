/*
 * Computes two table-driven 16-bit CRCs over byte ranges. One shifts left with polynomial 0x1021
 * and a zero start. The other is reflected, with 0x8408, a 0xFFFF start and a final inversion.
 * Each 256-entry table is filled on first use of its CRC method.
 */
package hodi.common.utilities;

public class CrcCheckSum {
    /**
    *  fill the crc plynomial.
    **/
    public static final int Crc16Ccitt = 0x1021;
    public static final int Crc16DLMS = 0x8408;
    private static short[] CRC16_Ccitt_Table = new short[256];
    private static short[] CRC16_DLMS = new short[256];

    /**
    *  Compute Crc table using plynomial.
    **/
    private static void computeCrc16CcittTable()
    {
        //0x1021
        for(int i = 0; i < 256; i++)
        {
            CRC16_Ccitt_Table[i] = (short)getCrcOfByte(i);
        }
    }

    private static short getCrcOfByte(int aByte)
    {
        // The byte sits in the high half of a 16-bit register and is shifted eight times, XORing
        // the polynomial whenever bit 15 was set.
        int value = aByte<<8;
        int count = 7;
        do
        {
        if((value & 0x8000) != 0)
            value = (value << 1) ^ Crc16Ccitt;
        else
            value <<= 1;
        } while(count-- > 0);

        return (short)(value & 0xffff);
    }

    public static short CRC_16_CCITT(byte[] data, int start, int end)
    {
        int crc = 0;
        // Entry 1 is nonzero once the table is built, so a zero there triggers the build.
        if(CRC16_Ccitt_Table[1] == 0){
            computeCrc16CcittTable();
        }

        // end is an index, not a count. The CRC starts at 0 and no final XOR is applied.
        for(int i = start; i < end; i++)
        {
            // Each step reads only bits 8 to 15, and the final cast keeps the low 16 bits, so bits
            // above them never affect the result.
            byte da = (byte)(crc >> 8);
            // move up 8 bit
            crc <<= 8;
            crc ^= CRC16_Ccitt_Table[(data[i] ^ da) & 0xff];
        }
        return (short)crc;
    }

    private static void computeCrc16DLMSTable()
    {
        int temp = 0;
        int value = 0;
        for(int i = 0; i < CRC16_DLMS.length; i++)
        {
            value = 0;
            temp = i;
            for(byte j = 0; j < 8; j++)
            {
                if (((value ^ temp) & 0x0001) != 0)
                {
                    value = (value >> 1) ^ Crc16DLMS;
                }

                else
                {
                    value >>= 1;
                }
                temp >>= 1;
            }
            CRC16_DLMS[i] = (short)value;
        }
    }

    public static short CRC_16_DLMS(byte[] data, int start, int len)
    {
        if(CRC16_DLMS[1] == 0){
            computeCrc16DLMSTable();
        }

        // -1 as a short is 0xFFFF, the start value; the XOR at the end inverts all 16 bits.
        short fcs = -1;

        while(len-- > 0)
        {
            // shift the 16-bit value without sign extension
            fcs = (short)(((fcs & 0xffff) >> 8) ^ CRC16_DLMS[(fcs ^ data[start++]) & 0xff]);
        }

        return (short)(fcs ^ 0xFFFF);
    }

}
