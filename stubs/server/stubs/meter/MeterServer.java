// Stand-in for the WiFi meter's TCP port (port 3333 of its module): serves a Meter on 127.0.0.1.
package stubs.meter;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on 127.0.0.1 at a free port and lets the meter answer each connection. start() also
 * points the app's TCPNIOClient at it (system properties hodi.meter.host and hodi.meter.port).
 */
public class MeterServer implements Closeable {
    private final Meter meter;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public MeterServer(Meter meter) throws IOException {
        this.meter = meter;
        this.server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "meter-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /**
     * A server for the meter, with the app pointed at it.
     */
    public static MeterServer start(Meter meter) throws IOException {
        MeterServer s = new MeterServer(meter);
        System.setProperty("hodi.meter.host", "127.0.0.1");
        System.setProperty("hodi.meter.port", String.valueOf(s.getPort()));
        return s;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                clients.add(socket);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            meter.serve(socket.getInputStream(), socket.getOutputStream());
                        } catch (IOException ignored) {
                            // the app closed the link
                        } finally {
                            close(socket);
                        }
                    }
                }, "meter-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void close(Socket socket) {
        clients.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : clients) {
            close(socket);
        }
        System.clearProperty("hodi.meter.host");
        System.clearProperty("hodi.meter.port");
    }
}
