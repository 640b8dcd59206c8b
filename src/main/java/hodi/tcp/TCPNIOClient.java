/*
 * Runs one non-blocking TCP connection on a single worker thread. open starts runLoop, which
 * connects and then waits in a Selector for connect, write and read readiness. sendData only
 * queues bytes and wakes the selector; the loop turns on write interest while the queue is
 * non-empty and drains it. Received bytes collect in a buffer from which takeFrames cuts complete
 * frames. Each frame and state change is posted to the main thread, where the closed flag is
 * checked again before the listener runs.
 */
package hodi.tcp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 与电表WiFi模块的TCP连接(NIO)。连接、收发都在工作线程中进行，调用方不会阻塞；
 * 收到的数据拼成完整的帧([FE...] 68 A0..A5 68 C L DATA(L) CS 16)，每帧一次回调，
 * 回调在主线程执行。对方关闭连接或读写出错时回调一个空数组，表示失败。
 * 电表地址可由系统属性 hodi.meter.host / hodi.meter.port 指定，未指定时用构造参数。
 */
public class TCPNIOClient {

    private static final String TAG = "TCPNIOClient";

    // onState的状态码
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECT_FAILED = 3;
    public static final int STATE_DISCONNECTED = 4;

    private final Handler mainHandler;
    private final ISocketResponse listener;
    private final String host;
    private final int port;

    /**
     * Filled by any thread and drained only by the worker; a partly written buffer stays at the
     * head until it is finished.
     */
    private final ConcurrentLinkedQueue<ByteBuffer> sendQueue = new ConcurrentLinkedQueue<ByteBuffer>();
    private volatile boolean closed = false;
    /**
     * Set by the worker and read by sendData and close to wake it; it is null until the loop
     * starts.
     */
    private volatile Selector selector;
    private Thread worker;

    public TCPNIOClient(Context ctx, ISocketResponse listener, String host, int port) {
        this.mainHandler = new Handler(ctx.getMainLooper());
        this.listener = listener;
        this.host = host;
        this.port = port;
    }

    /**
     * 开始连接(异步)
     */
    public synchronized void open() {
        // A client opens only once: a second open, or an open after close, does nothing.
        if (worker != null || closed) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runLoop();
            }
        }, TAG);
        worker.start();
    }

    /**
     * 发送数据包；未连接时先排队，连接后发出
     */
    public void sendData(SocketData p) {
        // If the worker has not created the selector yet, the packet simply waits in the queue and
        // goes out once the connection is up.
        sendQueue.offer(ByteBuffer.wrap(p.getPacketData()));
        Selector s = selector;
        if (s != null) {
            s.wakeup();
        }
    }

    /**
     * 关闭连接；可重复调用，可在任意线程调用，之后不再有回调
     */
    public void close() {
        closed = true;
        Selector s = selector;
        if (s != null) {
            s.wakeup();
        }
    }

    private void runLoop() {
        SocketChannel channel = null;
        boolean connected = false;
        try {
            selector = Selector.open();
            String h = System.getProperty("hodi.meter.host", host);
            // Integer.getInteger falls back to port when the property is absent or not a number.
            int p = Integer.getInteger("hodi.meter.port", port);
            postState(STATE_CONNECTING);
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            connected = channel.connect(new InetSocketAddress(h, p));
            // A non-blocking connect can complete immediately; otherwise completion is awaited
            // through OP_CONNECT.
            SelectionKey key = channel.register(selector, connected ? SelectionKey.OP_READ : SelectionKey.OP_CONNECT);
            if (connected) {
                postState(STATE_CONNECTED);
            }
            ByteBuffer readBuf = ByteBuffer.allocate(1024);
            byte[] pending = new byte[1024];
            int count = 0;
            while (!closed) {
                if (connected) {
                    // Write interest is requested only while data is queued; leaving OP_WRITE on
                    // would make select return immediately on every pass.
                    key.interestOps(sendQueue.isEmpty() ? SelectionKey.OP_READ
                            : SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                }
                selector.select();
                // The key must be removed from the selected set, because the selector never clears
                // it itself. A wake-up from sendData or close selects nothing and just loops back
                // to update the interest set or exit.
                if (closed || !selector.selectedKeys().remove(key)) {
                    continue;
                }
                if (!connected && key.isConnectable()) {
                    // A refused connection throws here, landing in the catch with connected still
                    // false, which posts STATE_CONNECT_FAILED.
                    connected = channel.finishConnect();
                    if (connected) {
                        postState(STATE_CONNECTED);
                    }
                    continue;
                }
                if (key.isWritable()) {
                    ByteBuffer b;
                    while ((b = sendQueue.peek()) != null) {
                        channel.write(b);
                        // A partial write means the socket buffer is full; the rest goes out on
                        // the next writable event.
                        if (b.hasRemaining()) {
                            break;
                        }
                        sendQueue.poll();
                    }
                }
                if (key.isReadable()) {
                    readBuf.clear();
                    int n = channel.read(readBuf);
                    if (n < 0) {
                        // 对方关闭连接
                        deliver(new byte[0]);
                        postState(STATE_DISCONNECTED);
                        break;
                    }
                    if (count + n > pending.length) {
                        // Example: 1000 pending bytes plus a 100-byte read exceed 1024, so the
                        // array grows to max(2048, 1100) = 2048.
                        pending = Arrays.copyOf(pending, Math.max(pending.length * 2, count + n));
                    }
                    readBuf.flip();
                    readBuf.get(pending, count, n);
                    count += n;
                    List<byte[]> frames = new ArrayList<byte[]>();
                    int used = takeFrames(pending, count, frames);
                    // The bytes of an unfinished frame move to the front to wait for the next
                    // read.
                    System.arraycopy(pending, used, pending, 0, count - used);
                    count -= used;
                    for (byte[] frame : frames) {
                        deliver(frame);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "socket error: " + e.getMessage());
            if (connected) {
                deliver(new byte[0]);
                postState(STATE_DISCONNECTED);
            } else {
                postState(STATE_CONNECT_FAILED);
            }
        } finally {
            // Runs on every exit, including after close(), so the worker always releases its own
            // channel and selector.
            try {
                if (channel != null) {
                    channel.close();
                }
                if (selector != null) {
                    selector.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close error: " + e.getMessage());
            }
        }
    }

    /**
     * 从缓冲区头部取出完整的帧放入frames(含前导FE)，帧外的杂字节丢弃；
     * 返回已处理的字节数，其后是未收完的帧
     */
    static int takeFrames(byte[] buf, int count, List<byte[]> frames) {
        // start marks the first byte not yet consumed; it moves only past bytes that cannot begin
        // a frame or past whole frames.
        int start = 0;
        while (start < count) {
            int b = buf[start] & 0xFF;
            if (b != 0xFE && b != 0x68) {
                start++;
                continue;
            }
            int i = start;
            while (i < count && (buf[i] & 0xFF) == 0xFE) {
                i++;
            }
            // Only FEs so far: they are kept, because the 68 may arrive with the next read.
            if (i == count) {
                break;
            }
            if ((buf[i] & 0xFF) != 0x68) {
                // FEs followed by anything else are discarded up to that byte, which is then
                // examined again as a possible start.
                start = i;
                continue;
            }
            // 68 + 地址6字节 + 68 + 控制码 + 长度L + 数据L字节 + 校验码 + 16
            if (count < i + 10) {
                break;
            }
            // A frame is 12 + L bytes from the 68: for L = 4, end is i + 16, so a frame with two
            // leading FEs is 18 bytes long.
            int end = i + 12 + (buf[i + 9] & 0xFF);
            if (count < end) {
                break;
            }
            frames.add(Arrays.copyOfRange(buf, start, end));
            start = end;
        }
        return start;
    }

    private void deliver(final byte[] frame) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so frames queued before close are
                // dropped.
                if (!closed) {
                    listener.onSocketResponse(frame);
                }
            }
        });
    }

    private void postState(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    listener.onState(state);
                }
            }
        });
    }
}
