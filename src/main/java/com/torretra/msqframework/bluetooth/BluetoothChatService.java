/*
 * Manages one Bluetooth serial link at a time. connect starts a ConnectThread that opens an RFCOMM
 * socket; on success, connected hands the socket to a ConnectedThread, which loops on readFrame
 * and posts each frame to the Handler. Every state change goes through setState, which posts
 * MESSAGE_STATE_CHANGE. The lock on this object and the identity checks in connected,
 * connectionFailed and connectionLost ensure that a thread replaced by stop or a newer connect
 * reports nothing, so only the current thread's outcome reaches the Handler.
 */
package com.torretra.msqframework.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙串口(SPP/RFCOMM)连接电表：连接线程建立连接，读线程从数据流中拼出完整的DL/T 645帧，
 * 每帧发一条what=2消息(arg1=帧长度，obj=帧数据)给Handler
 */
public class BluetoothChatService {

    private static final String TAG = "BluetoothChatService";

    // 串口服务(SPP)的UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 连接状态，经what=1的消息(arg1)报告
    public static final int STATE_NONE = 0;            // 空闲
    public static final int STATE_CONNECTING = 2;      // 正在连接
    public static final int STATE_CONNECTED = 3;       // 已连接
    public static final int STATE_CONNECT_FAILED = 4;  // 连接失败
    public static final int STATE_CONNECTION_LOST = 5; // 连接断开

    // 发给Handler的消息
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE_FAILED = 8;

    /**
     * Volatile because the worker threads post through it while setHandler may replace it from
     * another thread.
     */
    private volatile Handler mHandler;
    /**
     * Read and written only while holding this object's lock.
     */
    private int mState;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;

    public BluetoothChatService(Context context, Handler handler) {
        mHandler = handler;
        mState = STATE_NONE;
    }

    /**
     * 以后的消息发给新的Handler
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * 连接设备，先断开已有的连接
     * @param secure true用加密的RFCOMM连接，false用不加密的
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // Cancelling first closes any old socket, and the old threads' later callbacks then fail
        // the identity checks.
        cancelThreads();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        // Set after start, yet still posted before STATE_CONNECTED: connected and connectionFailed
        // are synchronized, so they wait until this method releases the lock.
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket, ConnectThread from) {
        if (mConnectThread != from) {
            // 连接期间已被stop或重新connect
            closeSocket(socket);
            return;
        }
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * 断开连接，停止所有线程
     */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Called only with the lock held, from connect and stop; closing the sockets makes a blocked
     * connect or read throw, which ends those threads.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * 发送一帧；未连接或发送出错时发what=8消息
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            // Only the thread reference is taken under the lock; the write itself runs outside it,
            // so a slow write does not block connect or stop.
            r = (mState == STATE_CONNECTED) ? mConnectedThread : null;
        }
        if (r == null || !r.write(out)) {
            mHandler.obtainMessage(MESSAGE_WRITE_FAILED).sendToTarget();
        }
    }

    private synchronized void connectionFailed(ConnectThread from) {
        if (mConnectThread != from) {
            return;
        }
        mConnectThread = null;
        setState(STATE_CONNECT_FAILED);
    }

    private synchronized void connectionLost(ConnectedThread from) {
        if (mConnectedThread != from) {
            // 主动stop引起的读错误不报告
            return;
        }
        mConnectedThread = null;
        setState(STATE_CONNECTION_LOST);
    }

    private void frameReceived(byte[] frame) {
        mHandler.obtainMessage(MESSAGE_READ, frame.length, -1, frame).sendToTarget();
    }

    private static void closeSocket(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close() of socket failed", e);
        }
    }

    /**
     * 从流中读出一个完整的帧：[FE...] 68 A0..A5 68 C L DATA(L) CS 16；
     * 帧起始符之前除FE以外的字节丢弃，返回的数组包含前导FE
     */
    static byte[] readFrame(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b;
        // Example: for 00 FE FE 68, the 00 is dropped and the frame starts FE FE 68; for FE 00 FE
        // 68, the 00 resets the buffer and only the second FE is kept.
        while ((b = readByte(in)) != 0x68) {
            if (b == 0xFE) {
                frame.write(b);
            } else {
                frame.reset();
            }
        }
        frame.write(b);
        // 地址6字节、第二个68、控制码、长度
        byte[] head = readFully(in, 9);
        frame.write(head, 0, head.length);
        // 数据域、校验码、结束符
        byte[] rest = readFully(in, (head[8] & 0xFF) + 2);
        frame.write(rest, 0, rest.length);
        return frame.toByteArray();
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        // End of stream becomes an IOException, so the read loop ends the same way as on a socket
        // error.
        if (b < 0) {
            throw new IOException("stream closed");
        }
        return b;
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] buf = new byte[count];
        int n = 0;
        while (n < count) {
            // read may return fewer bytes than requested, so the loop continues until count bytes
            // are in.
            int r = in.read(buf, n, count - n);
            if (r < 0) {
                throw new IOException("stream closed");
            }
            n += r;
        }
        return buf;
    }

    /**
     * 建立连接的线程
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final boolean mmSecure;
        /**
         * Volatile because cancel reads it from the thread calling stop or connect while run
         * assigns it.
         */
        private volatile BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            mmSecure = secure;
        }

        @Override
        public void run() {
            try {
                mmSocket = mmSecure ? mmDevice.createRfcommSocketToServiceRecord(SPP_UUID)
                        : mmDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                mmSocket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                if (mmSocket != null) {
                    closeSocket(mmSocket);
                }
                connectionFailed(this);
                return;
            }
            // connected decides whether this socket is still wanted; a replaced thread's socket is
            // closed there.
            connected(mmSocket, this);
        }

        void cancel() {
            if (mmSocket != null) {
                closeSocket(mmSocket);
            }
        }
    }

    /**
     * 已连接后的读写线程
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = mmSocket.getInputStream();
                // Runs until readFrame throws, either because the peer ends the stream or because
                // cancel closes the socket.
                while (true) {
                    frameReceived(readFrame(in));
                }
            } catch (IOException e) {
                Log.d(TAG, "read ended: " + e.getMessage());
                connectionLost(this);
            }
        }

        /**
         * Runs on the caller's thread; it returns false instead of throwing so that write() can
         * post the failure.
         */
        boolean write(byte[] buffer) {
            try {
                OutputStream out = mmSocket.getOutputStream();
                out.write(buffer);
                out.flush();
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
                return false;
            }
        }

        void cancel() {
            closeSocket(mmSocket);
        }
    }
}
