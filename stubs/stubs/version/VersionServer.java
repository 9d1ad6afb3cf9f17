// Stand-in for the update (version) server: HTTP on loopback, GET version answers the latest release published on it (VersionViewModel through api.ApiClient).
package stubs.version;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the releases published on it (a version of a package with its modules) and answers GET version with the
 * newest one, in the VersionInfo layout (id, version, pack: id, name, modules). Before any release is published it
 * answers 404 with a message.
 */
public class VersionServer implements Closeable {

    private final ServerSocket server;
    private final Gson gson = new Gson();
    private final List<Map<String, Object>> releases = new ArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final Thread thread;

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public VersionServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "version-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The base URL to hand to api.ApiClient. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Publishes a release of the package: each module URL becomes one module, in order. */
    public synchronized VersionServer release(String version, String packageName, String... moduleUrls) {
        long id = releases.size() + 1;
        List<Map<String, Object>> modules = new ArrayList<>();
        for (String url : moduleUrls) {
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("id", (long) modules.size() + 1);
            module.put("name", url.substring(url.lastIndexOf('/') + 1));
            module.put("version", version);
            module.put("ordinal", modules.size());
            module.put("url", url);
            modules.add(module);
        }
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("id", id);
        pack.put("name", packageName);
        pack.put("modules", modules);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("version", version);
        info.put("pack", pack);
        releases.add(info);
        return this;
    }

    /** How many version requests it answered. */
    public int requests() {
        return requests.get();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed, or the client went away: take the next connection
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) return;
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            // GET carries no body: the headers are skipped
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "";
        int status;
        Object answer;
        synchronized (this) {
            if (!"GET".equals(parts[0]) || !path.endsWith("/version")) {
                status = 404;
                answer = java.util.Collections.singletonMap("message", "not found: " + path);
            } else if (releases.isEmpty()) {
                status = 404;
                answer = java.util.Collections.singletonMap("message", "no release published");
            } else {
                requests.incrementAndGet();
                status = 200;
                answer = releases.get(releases.size() - 1);
            }
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json; charset=UTF-8\r\n"
                + "Content-Length: " + json.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(json);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString("US-ASCII");
    }

    @Override
    public void close() throws IOException {
        server.close();
        // until the serving thread has left accept, the port can still take a connection
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
