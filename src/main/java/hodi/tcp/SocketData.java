/*
 * Wraps one packet's byte array together with an id taken from AtomicIntegerUtil at construction.
 */
package hodi.tcp;

public class SocketData {

    private byte[] data;
    private int Id;

    public SocketData() {
        Id = AtomicIntegerUtil.getIncrementID();
    }

    public int getId() {
        return Id;
    }

    /**
     * 保存Socket包数据
     */
    public void packetData(byte[] dataStream) {
        // Keeps the caller's array reference, not a copy.
        data = dataStream;
    }

    /**
     * 从Socket包中得到原始数据 byte[]
     */
    public byte[] getPacketData() {
        return data;
    }

}
