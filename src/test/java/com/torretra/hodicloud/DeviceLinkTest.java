/*
 * Exercises the meter protocol and both link transports without a real meter. FrameFactory is
 * built from the data-item table in a raw resource and checked byte for byte, both on the frames
 * it builds and on the text it decodes from replies. For TCP, a loopback ServerSocket plays the
 * meter, and TCPNIOClient is redirected to it through the hodi.meter.host and hodi.meter.port
 * properties, which tearDown clears. For Bluetooth, the Robolectric socket shadow supplies and
 * collects the bytes. In both cases replies are sent split and run together, and the test expects
 * exactly one delivery per whole frame.
 */
package com.torretra.hodicloud;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torretra.msqframework.bluetooth.BluetoothChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import hodi.common.ByteDirection;
import hodi.common.utilities.DataConvert;
import hodi.protocol.DataItem;
import hodi.protocol.DataItemValue;
import hodi.protocol.FrameFactory;
import hodi.protocol.WifiFrameFactory;
import hodi.tcp.ISocketResponse;
import hodi.tcp.SocketData;
import hodi.tcp.TCPNIOClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meter link's rules: DL/T 645 frames (address, +0x33 offset, checksum) and reply reassembly over TCP and Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    /**
     * Subtracting 0x33 from the six data bytes gives 00 C1 45 23 01 80: the item C100 low byte
     * first, then 45 23 01 with the sign bit set in 80, which decodeFrame renders as -123.45.
     */
    private static final byte[] C100_REPLY = hex("FE FE 68 56 34 12 00 00 00 68 81 06 33 F4 78 56 34 B3 CF 16");
    private static final byte[] ACK = hex("68 56 34 12 00 00 00 68 84 00 F0 16");
    /**
     * Its data minus 0x33 is 15 C8 00 00 00 0F, that is item C815 and then four bytes decoded as
     * 0|0|0|15; it starts with one FE where C100_REPLY has two.
     */
    private static final byte[] C815_REPLY = hex("FE 68 56 34 12 00 00 00 68 81 06 48 FB 33 33 33 42 11 16");

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("hodi.meter.host");
        System.clearProperty("hodi.meter.port");
    }

    @Test
    public void framesCarryTheAddressOffsetDataAndChecksum() {
        FrameFactory frames = new FrameFactory(DataItem.getDataItemTable(app.getResources().openRawResource(R.raw.dlt645_97dataitem)));
        frames.prepareSendTokenFrames("123456", "1234 5678 9012 3456 7890");
        // Each getNextReadFrame call returns the next frame prepared by prepareSendTokenFrames, so
        // the second is skipped and the third is checked.
        assertArrayEquals(hex("FE 68 56 34 12 AA AA AA 68 01 02 33 F4 94 16"), frames.getNextReadFrame());
        frames.getNextReadFrame();
        assertArrayEquals(hex("FE 68 56 34 12 AA AA AA 68 04 10 3C F3 33 33 33 33 C3 AB 89 67 45 C3 AB 89 67 45 BF 16"),
                frames.getNextReadFrame());
        // 网络名帧：地址倒序、DI E911、数据各加0x33
        assertEquals("FEFE68563412AAAAAA68040C441C3333333380AC7BA2A0982716",
                WifiFrameFactory.MeterFrame("563412AAAAAA", "44", "1C", "80AC7BA2A098", 6).toString().replace(" ", "").toUpperCase());

        // 回复：减0x33，符号位，FF(线上32)表示无值，校验码错误
        assertEquals("剩余金额(C100):-123.45", frames.decodeFrame(C100_REPLY));
        assertEquals("令牌状态(C815):0|0|0|15", frames.decodeFrame(C815_REPLY));
        assertEquals("正向有功总电能(9010):-1 无法计算", frames.decodeFrame(hex("68 56 34 12 00 00 00 68 81 06 43 C3 32 32 32 32 C1 16")));
        byte[] corrupt = C100_REPLY.clone();
        // Index 18 is the byte just before the closing 16 of the 20-byte reply; changing it breaks
        // the checksum, and decodeFrame then ends its text with the error instead of a value.
        corrupt[18]++;
        assertTrue(frames.decodeFrame(corrupt).endsWith("校验码错误"));
    }

    @Test
    public void writeFramesCarryTheirOwnAddressLengthAndScaledValue() {
        Hashtable<String, DataItem> items = DataItem.getDataItemTable(app.getResources().openRawResource(R.raw.dlt645_97dataitem));
        // In the expected C100 frame, the value bytes 83 45 33 33 minus 0x33 are 50 12 00 00,
        // which is 1250 low byte first and so 12.5 with two decimals; the length 0A is 10.
        FrameFactory frames = new FrameFactory(items);
        // 余额12.5(两位小数)写入表123456；长度 = DI 2 + 密码 4 + 数据 4
        assertArrayEquals(hex("FE 68 56 34 12 AA AA AA 68 04 0A 33 F4 33 33 33 33 83 45 33 33 99 16"),
                frames.getWriteMeterFrame("123456", "00000000", new DataItemValue(items.get("C100"), 12.5, null)));
        // 表外的数据项：无类型时数据原样写出，整数格式时值不丢位
        DataItem other = new DataItem("其他", "C020");
        // Length 08 is 2 + 4 + 2 for two data bytes, and the raw bytes 34 12 go out as 67 45 after
        // adding 0x33.
        byte[] expected = hex("FE 68 56 34 12 AA AA AA 68 04 08 53 F3 33 33 33 33 67 45 34 16");
        assertArrayEquals(expected, frames.getWriteMeterFrame("123456", "00000000", new DataItemValue(other, null, hex("34 12"))));
        other.setDataType("DidtBCDDecimal");
        other.setDataFormate("XXXX");
        other.setDataLength(2);
        // The same expected frame shows that, once the item is typed BCD with format XXXX and
        // length 2, the string "1234" is written as 34 12, exactly the raw bytes of the first
        // call.
        assertArrayEquals(expected, frames.getWriteMeterFrame("123456", "00000000", new DataItemValue(other, "1234", null)));
    }

    @Test
    public void bitSetsComeOutInTheAskedByteOrder() {
        BitSet bits = DataConvert.Int2BitArray(0x1234);
        assertArrayEquals(hex("34 12"), DataConvert.BitArrayToByteArray(bits, ByteDirection.LowByteInFront));
        assertArrayEquals(hex("12 34"), DataConvert.BitArrayToByteArray(bits, ByteDirection.HighByteInFront));
    }

    @Test
    public void tcpLinkDeliversWholeFramesOnTheMainThreadAndAnEmptyOneAtTheEnd() throws Exception {
        final ServerSocket meter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final byte[][] request = new byte[1][];
        new Thread(() -> {
            try (Socket s = meter.accept()) {
                request[0] = readFully(s.getInputStream(), 15);
                OutputStream out = s.getOutputStream();
                // 杂字节、前导FE、拆开的一帧，然后两帧一次写出
                out.write(concat(hex("00 11"), Arrays.copyOf(C100_REPLY, 7)));
                out.flush();
                Thread.sleep(200);
                out.write(concat(Arrays.copyOfRange(C100_REPLY, 7, C100_REPLY.length), ACK, C815_REPLY));
                out.flush();
                Thread.sleep(200);
            } catch (Exception ignored) {
            }
        }).start();
        System.setProperty("hodi.meter.host", "127.0.0.1");
        System.setProperty("hodi.meter.port", String.valueOf(meter.getLocalPort()));

        final List<byte[]> got = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        TCPNIOClient client = new TCPNIOClient(app, new ISocketResponse() {
            @Override
            public void onSocketResponse(byte[] data) {
                got.add(data);
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onState(int state) {
            }
        }, "10.10.100.254", 3333);
        client.open();
        SocketData packet = new SocketData();
        packet.packetData(hex("FE 68 56 34 12 AA AA AA 68 01 02 33 F4 94 16"));
        client.sendData(packet);
        // waitFor runs the main looper while polling, and deliveries are expected there, so plain
        // sleeping would not see them.
        AppHost.waitFor(() -> got.size() == 4);
        client.close();
        meter.close();

        assertArrayEquals(packet.getPacketData(), request[0]);
        // The stray 00 11 are not delivered, and each frame keeps its own leading FE bytes.
        assertArrayEquals(C100_REPLY, got.get(0));
        assertArrayEquals(ACK, got.get(1));
        assertArrayEquals(C815_REPLY, got.get(2));
        // The fourth delivery must be an empty array, the end marker named in the test.
        assertEquals(0, got.get(3).length);
        assertEquals(Arrays.asList(true, true, true, true), onMain);
    }

    @Test
    public void bluetoothLinkPostsOneMessagePerFrameAndWritesFramesOut() throws Exception {
        final List<byte[]> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 2 are collected; arg1 counts the valid bytes, so the
                // buffer is cut to it.
                if (msg.what == 2) {
                    got.add(Arrays.copyOf((byte[]) msg.obj, msg.arg1));
                }
            }
        };
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        final BluetoothChatService service = new BluetoothChatService(app, handler);
        service.connect(device, true);
        AppHost.waitFor(() -> service.getState() == 3);

        // Bytes written to this feeder become what the service reads from the socket.
        OutputStream meter = socket.getInputStreamFeeder();
        meter.write(concat(hex("00"), Arrays.copyOf(C100_REPLY, 5)));
        meter.flush();
        Thread.sleep(100);
        meter.write(concat(Arrays.copyOfRange(C100_REPLY, 5, C100_REPLY.length), ACK, C815_REPLY));
        meter.flush();
        AppHost.waitFor(() -> got.size() == 3);
        assertArrayEquals(C100_REPLY, got.get(0));
        assertArrayEquals(ACK, got.get(1));
        assertArrayEquals(C815_REPLY, got.get(2));

        service.write(ACK);
        assertArrayEquals(ACK, readFully(socket.getOutputStreamSink(), ACK.length));
        service.stop();
    }

    private static byte[] hex(String s) {
        return DataConvert.HexStringToByteArray(s);
    }

    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            int n = out.length;
            out = Arrays.copyOf(out, n + p.length);
            System.arraycopy(p, 0, out, n, p.length);
        }
        return out;
    }

    /**
     * A single read may return fewer bytes than asked for, so it loops until n bytes are in; end
     * of stream before that is an IOException.
     */
    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int i = 0; i < n; ) {
            int r = in.read(b, i, n - i);
            if (r < 0) {
                throw new IOException("closed");
            }
            i += r;
        }
        return b;
    }
}
