package com.syrorel.osrs.io.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.net.ServerSessionHandler;

/**
 * A client on a loopback socket asks the program's server for cache files as the update (JS5)
 * protocol does: byte 15, its revision, then 4-byte file requests.
 */
public class UpdateSessionLoopbackTest {

    @Test
    public void filesComeBackAsTheirContainersAndAnOldRevisionIsRefused() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ServerSessionHandler handler = new ServerSessionHandler("127.0.0.1", port);
        try {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out.writeByte(15);
                out.writeInt(178);
                // Urgent requests: the items archive, then the master table.
                out.write(new byte[] { 1, 2, 0, 10, 1, (byte) 255, 0, (byte) 255 });
                out.flush();
                assertEquals(ServerSessionHandler.COMPLETED_REQUEST, in.readUnsignedByte());
                assertArrayEquals(expected(2, 10), read(in, expected(2, 10).length));
                assertArrayEquals(expected(255, 255), read(in, expected(255, 255).length));
                // A request split across two reads, after a whole one, is answered once complete.
                socket.setTcpNoDelay(true);
                out.write(new byte[] { 1, (byte) 255, 0, (byte) 255, 1, 2 });
                out.flush();
                Thread.sleep(300);
                out.write(new byte[] { 0, 10 });
                out.flush();
                assertArrayEquals(expected(255, 255), read(in, expected(255, 255).length));
                assertArrayEquals(expected(2, 10), read(in, expected(2, 10).length));
            }
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.setSoTimeout(5000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeByte(15);
                out.writeInt(177);
                out.flush();
                assertEquals(ServerSessionHandler.OUT_OF_DATE, socket.getInputStream().read());
            }
        } finally {
            handler.close();
        }
    }

    /**
     * The answer to one request: index, file, then the container without its trailing version
     * (both placeholder containers are under one 512-byte block, so no block markers).
     */
    private static byte[] expected(int index, int file) throws Exception {
        byte[] container = CacheManager.getInstance().getContainer(index, file);
        int length = 5 + ByteBuffer.wrap(container, 1, 4).getInt() + (container[0] != 0 ? 4 : 0);
        return ByteBuffer.allocate(3 + length).put((byte) index).putShort((short) file)
                .put(Arrays.copyOf(container, length)).array();
    }

    private static byte[] read(DataInputStream in, int length) throws Exception {
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }
}
