// Stand-in for the mail service the logs are sent to: HTTP on loopback, attachment upload and mail send (JSON), keeping what it received.
package stubs.mail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the two calls of SendLogViewModel.MailService: POST attachfile/upload (fileName, fileBody in
 * base64) gives the file an id; POST sender/mail takes the mail with the ids of its attachments. An
 * unknown attachment id, a mail without receivers or a refusal set by a test is answered with an
 * unsuccessful header.
 */
public class MailServer implements Closeable {

    /** One mail the service accepted. */
    public static final class Mail {
        public final String title;
        public final String body;
        public final List<String> receivers;
        /** Attachment file name to its content. */
        public final Map<String, String> attachments;

        Mail(String title, String body, List<String> receivers, Map<String, String> attachments) {
            this.title = title;
            this.body = body;
            this.receivers = receivers;
            this.attachments = attachments;
        }
    }

    private final ServerSocket server;
    private final Gson gson = new Gson();
    private final Map<Long, String[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private volatile String refusal;
    private long nextFileId = 1;

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public MailServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "mail-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The base URL to set as the LOG_MAIL_URL setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Every call from now on is refused with this message (null: accepted again). */
    public void refuse(String message) {
        this.refusal = message;
    }

    public List<Mail> mails() {
        synchronized (mails) {
            return new ArrayList<>(mails);
        }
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
        int length = 0;
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "";
        JsonObject request = length > 0
                ? gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();

        Map<String, Object> answer;
        int status = 200;
        if (!"POST".equals(parts[0])) {
            status = 405;
            answer = header(false, 405, "method not allowed");
        } else if (path.endsWith("/attachfile/upload")) {
            answer = upload(request);
        } else if (path.endsWith("/sender/mail")) {
            answer = send(request);
        } else {
            status = 404;
            answer = header(false, 404, "not found");
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: application/json; charset=UTF-8\r\n"
                + "Content-Length: " + json.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(json);
        out.flush();
    }

    private synchronized Map<String, Object> upload(JsonObject request) {
        if (refusal != null) return header(false, 1, refusal);
        if (!request.has("fileName") || !request.has("fileBody")) return header(false, 2, "fileName and fileBody are required");
        String name = request.get("fileName").getAsString();
        String content;
        try {
            content = new String(Base64.getDecoder().decode(request.get("fileBody").getAsString()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return header(false, 3, "fileBody is not base64");
        }
        long id = nextFileId++;
        files.put(id, new String[]{name, content});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fileId", id);
        data.put("fileName", name);
        Map<String, Object> answer = header(true, 0, "SUCCESS");
        answer.put("body", Collections.singletonMap("data", data));
        return answer;
    }

    private synchronized Map<String, Object> send(JsonObject request) {
        if (refusal != null) return header(false, 1, refusal);
        List<String> receivers = new ArrayList<>();
        if (request.has("receiverList")) {
            request.getAsJsonArray("receiverList")
                    .forEach(r -> receivers.add(r.getAsJsonObject().get("receiveMailAddr").getAsString()));
        }
        if (receivers.isEmpty()) return header(false, 4, "no receiver");
        Map<String, String> attachments = new LinkedHashMap<>();
        if (request.has("attachFileIdList")) {
            for (com.google.gson.JsonElement id : request.getAsJsonArray("attachFileIdList")) {
                String[] file = files.get(id.getAsLong());
                if (file == null) return header(false, 5, "unknown attachment " + id);
                attachments.put(file[0], file[1]);
            }
        }
        mails.add(new Mail(text(request, "title"), text(request, "body"), receivers, attachments));
        return header(true, 0, "SUCCESS");
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : null;
    }

    private static Map<String, Object> header(boolean successful, int code, String message) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("isSuccessful", successful);
        header.put("resultCode", code);
        header.put("resultMessage", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("header", header);
        return answer;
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
    }
}
