package stubs.nat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the NAT-traversal server that the Android app's NATTraversalService connects to (a
 * host outside this machine, whose protocol is not in the app; this is the plain one the service
 * speaks). The device opens a waiting connection to the tunnel port and sends its client key on one
 * line. A visitor that connects to the public port is joined to the oldest waiting connection (with
 * the given key, if one was set at start), and the bytes are copied both ways until both sides are
 * done; the device then opens its next waiting connection. A visitor with no waiting connection
 * within 10 s is closed. Both ports listen on 127.0.0.1 only.
 * <p>
 * Run: {@code java stubs/nat/src/main/java/stubs/nat/NatStandIn.java <tunnelPort> <publicPort> [clientKey]}
 * (port 0 picks a free one; the ports are printed).
 */
public class NatStandIn implements AutoCloseable {

    private final ServerSocket tunnelServer;

    private final ServerSocket publicServer;

    private final String clientKey;

    private final LinkedBlockingDeque<Socket> waiting = new LinkedBlockingDeque<>();

    public NatStandIn(int tunnelPort, int publicPort, String clientKey) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.tunnelServer = new ServerSocket(tunnelPort, 50, loopback);
        this.publicServer = new ServerSocket(publicPort, 50, loopback);
        this.clientKey = clientKey;
        daemon(this::acceptTunnels, "nat-stand-in-tunnels");
        daemon(this::acceptVisitors, "nat-stand-in-visitors");
    }

    public static void main(String[] args) throws Exception {
        NatStandIn standIn = new NatStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? args[2] : null);
        System.out.println("NAT stand-in: tunnel port " + standIn.getTunnelPort() + ", public port " + standIn.getPublicPort());
        Thread.currentThread().join();
    }

    public int getTunnelPort() {
        return tunnelServer.getLocalPort();
    }

    public int getPublicPort() {
        return publicServer.getLocalPort();
    }

    /** The number of device connections waiting for a visitor. */
    public int getWaitingCount() {
        return waiting.size();
    }

    @Override
    public void close() throws IOException {
        tunnelServer.close();
        publicServer.close();
        for (Socket socket : waiting) {
            socket.close();
        }
    }

    private void acceptTunnels() {
        while (!tunnelServer.isClosed()) {
            try {
                Socket device = tunnelServer.accept();
                String key = readLine(device.getInputStream());
                if (clientKey != null && !clientKey.equals(key)) {
                    device.close();
                } else {
                    waiting.add(device);
                }
            } catch (IOException e) {
                // a failed handshake or the closed server socket
            }
        }
    }

    private void acceptVisitors() {
        while (!publicServer.isClosed()) {
            try {
                Socket visitor = publicServer.accept();
                Socket device = waiting.poll(10, TimeUnit.SECONDS);
                if (device == null) {
                    visitor.close();
                    continue;
                }
                daemon(() -> pipe(device, visitor), "nat-stand-in-back");
                daemon(() -> pipe(visitor, device), "nat-stand-in-forth");
            } catch (IOException | InterruptedException e) {
                // the closed server socket
            }
        }
    }

    /** Copies until the source ends, then ends the other side's output; the second direction to end closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
            return;
        }
        synchronized (NatStandIn.class) {
            if (from.isOutputShutdown()) {
                close(from);
                close(to);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            line.append((char) b);
        }
        return new String(line.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
