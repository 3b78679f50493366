/*
 * Stands in for the desktop program of the suite link: it connects to the phone's SmsService on
 * 127.0.0.1:8899 (on a real phone through `adb forward tcp:8899 tcp:8899`), sends named requests in
 * the wire format (<name>#<code>#<payload>) and reads the replies.
 *
 * java stubs/desktop/com/mivaro/suite/desktop/DesktopClient.java NAME CODE [VALUE] [NAME CODE [VALUE]]...
 *   VALUE by CODE: 100 a number, 101 a text, 102 texts split at ',', 103 the JSON of "data", 104 none,
 *   201 a local file sent as bytes, 301 LOCALFILE=REMOTEPATH (a file push, after its 103 check).
 *   All requests go over one connection; each waits (up to 20 s) for one reply, printed; received bytes and files
 *   are saved under ./received (-Dsuite.out=DIR). -Dsuite.host / -Dsuite.port choose the phone.
 */
package com.mivaro.suite.desktop;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DesktopClient implements Closeable {

    /** One message from the phone; value by code: Integer, String, String[], JSON text, null, byte[], List of byte[]. */
    public static final class Reply {
        public final String name;
        public final int code;
        public final Object value;
        /** The file name of a 301 transfer, whose bytes are the value. */
        public final String fileName;

        Reply(String name, int code, Object value, String fileName) {
            this.name = name;
            this.code = code;
            this.value = value;
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            String shown = value instanceof byte[] ? ((byte[]) value).length + " bytes"
                    : value instanceof String[] ? Arrays.toString((String[]) value)
                    : value instanceof List ? ((List<?>) value).size() + " chunks" : String.valueOf(value);
            return name + " " + code + (fileName != null ? " " + fileName : "") + ": " + shown;
        }
    }

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;

    public DesktopClient(String host, int port) throws IOException {
        socket = new Socket(host, port);
        socket.setSoTimeout(20000);
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    public static byte[] number(long value) {
        return (value + "#").getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        return concat(number(bytes.length), bytes);
    }

    /** A 103 payload: the JSON text {"data":...}. */
    public static byte[] data(String json) {
        return text("{\"data\":" + json + "}");
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            all.write(part, 0, part.length);
        }
        return all.toByteArray();
    }

    /** Writes name#code# and the payload parts as they are. */
    public void send(String name, int code, byte[]... payload) throws IOException {
        out.write(concat((name + "#").getBytes(StandardCharsets.US_ASCII), number(code), concat(payload)));
        out.flush();
    }

    private String token() throws IOException {
        StringBuilder token = new StringBuilder();
        int c;
        while ((c = in.read()) != '#') {
            if (c == -1) {
                throw new EOFException();
            }
            token.append((char) c);
        }
        return token.toString();
    }

    private long readNumber() throws IOException {
        String token = token();
        return token.isEmpty() ? -1 : Long.parseLong(token);
    }

    private byte[] bytes(long length) throws IOException {
        byte[] bytes = new byte[(int) length];
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n == -1) {
                throw new EOFException();
            }
            read += n;
        }
        return bytes;
    }

    private String readText() throws IOException {
        return new String(bytes(readNumber()), StandardCharsets.UTF_8);
    }

    public Reply read() throws IOException {
        String name = token();
        int code = (int) readNumber();
        switch (code) {
            case 100:
                return new Reply(name, code, (int) readNumber(), null);
            case 101:
            case 103:
                return new Reply(name, code, readText(), null);
            case 102: {
                long count = readNumber();
                String[] values = count == -1 ? null : new String[(int) count];
                for (int i = 0; values != null && i < count; i++) {
                    values[i] = readText();
                }
                return new Reply(name, code, values, null);
            }
            case 104:
                return new Reply(name, code, null, null);
            case 201:
                return new Reply(name, code, bytes(readNumber()), null);
            case 301: {
                String fileName = readText();
                return new Reply(name, code, bytes(readNumber()), fileName);
            }
            case 302: {
                List<byte[]> chunks = new ArrayList<>();
                for (long n = readNumber(); n > 0; n = readNumber()) {
                    chunks.add(bytes(n));
                }
                return new Reply(name, code, chunks, null);
            }
            default:
                throw new IOException("unknown type code " + code + " for " + name);
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private static byte[] payload(int code, String value) throws IOException {
        switch (code) {
            case 100:
                return number(Long.parseLong(value));
            case 101:
                return text(value);
            case 102: {
                String[] values = value.split(",");
                byte[] all = number(values.length);
                for (String v : values) {
                    all = concat(all, text(v));
                }
                return all;
            }
            case 103:
                return data(value);
            case 201: {
                byte[] file = Files.readAllBytes(new File(value).toPath());
                return concat(number(file.length), file);
            }
            case 301: {
                String[] pair = value.split("=", 2);
                byte[] file = Files.readAllBytes(new File(pair[0]).toPath());
                return concat(text(pair[1]), number(file.length), file);
            }
            default:
                return new byte[0];
        }
    }

    public static void main(String[] args) throws IOException {
        File saved = new File(System.getProperty("suite.out", "received"));
        try (DesktopClient client = new DesktopClient(System.getProperty("suite.host", "127.0.0.1"),
                Integer.getInteger("suite.port", 8899))) {
            for (int i = 0; i + 1 < args.length;) {
                String name = args[i];
                int code = Integer.parseInt(args[i + 1]);
                String value = code == 104 ? null : args[i + 2];
                i += code == 104 ? 2 : 3;
                client.send(name, code, payload(code, value));
                Reply reply;
                try {
                    reply = client.read();
                } catch (SocketTimeoutException e) {
                    System.out.println(name + ": no reply (the phone ignores a name it does not know)");
                    continue;
                }
                System.out.println(reply);
                if (reply.value instanceof byte[]) {
                    saved.mkdirs();
                    File file = new File(saved, reply.fileName != null ? reply.fileName : name.replace('/', '_') + ".bin");
                    Files.write(file.toPath(), (byte[]) reply.value);
                    System.out.println("  saved " + file);
                }
            }
        }
    }
}
