// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that answers every request with the app's response envelope
// ({"code":0,"message":"","success":true,"data":...}, the fields of RequestResult). The data comes
// from the JSON file named after the request path under a data folder: path /user/getUserInfo
// reads <dataDir>/user/getUserInfo.json. The file holds the data value; or, when it is an object
// with a "code" field, the whole envelope (so a test can answer an error:
// {"code":1,"message":"密码错误"}; data that itself has a "code" field goes inside a whole
// envelope: {"code":0,"data":{...}}). No file: an empty success (data null). Every request is
// recorded (method, path, query, form fields or JSON body, uploaded file names, headers) for a run
// to read back; an uploaded file is kept in a temp folder, served at /uploads/<name>, and answered
// with its url ({"url":...}, UploadResponse) unless a data file for the path says otherwise.
// Run by hand: java server.StubServer [port] [dataDir]   (defaults 8089, stubs/server/data)
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final String UPLOADS = "/uploads/";

    /**
     * One request as the server received it.
     */
    public static class Request {
        public final String method;
        /** The path without its leading slash, e.g. "user/getUserInfo". */
        public final String path;
        public final Map<String, String> query;
        /** Form fields: x-www-form-urlencoded fields, or the text parts of a multipart body. */
        public final Map<String, String> form;
        /** The body as text when it is neither a form nor multipart (e.g. a JSON body), else null. */
        public final String body;
        /** The file names of a multipart body's file parts, as the client sent them. */
        public final List<String> files;
        /** Where each uploaded file was kept, in the order of files. */
        public final List<File> savedFiles;
        /** Header names in lower case, e.g. "token", "content-type". */
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, String body,
                List<String> files, List<File> savedFiles, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.form = Collections.unmodifiableMap(form);
            this.body = body;
            this.files = Collections.unmodifiableList(files);
            this.savedFiles = Collections.unmodifiableList(savedFiles);
            this.headers = Collections.unmodifiableMap(headers);
        }

        public String getMethod() {
            return method;
        }

        public String getPath() {
            return path;
        }

        public Map<String, String> getQuery() {
            return query;
        }

        public Map<String, String> getForm() {
            return form;
        }

        public String getBody() {
            return body;
        }

        public List<String> getFiles() {
            return files;
        }

        /** A query parameter, else a form field, else null. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        /** The body parsed as JSON (JsonNull when there is none or it is not JSON). */
        public JsonElement json() {
            if (body == null || body.trim().isEmpty()) {
                return JsonNull.INSTANCE;
            }
            try {
                return new JsonParser().parse(body);
            } catch (JsonSyntaxException e) {
                return JsonNull.INSTANCE;
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(method).append(" /").append(path);
            if (!query.isEmpty()) sb.append(" query=").append(query);
            if (!form.isEmpty()) sb.append(" form=").append(form);
            if (body != null && !body.isEmpty()) sb.append(" body=").append(body);
            if (!files.isEmpty()) sb.append(" files=").append(files);
            return sb.toString();
        }
    }

    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger mUploadCount = new AtomicInteger();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private File mDataDir;
    private File mUploadDir;
    private PrintStream mLog;

    /**
     * Starts on 127.0.0.1:port (0: any free port; see getPort) serving data from dataDir.
     */
    public StubServer start(int port, File dataDir) throws IOException {
        if (mServer != null) {
            throw new IllegalStateException("already started");
        }
        mDataDir = dataDir;
        mUploadDir = Files.createTempDirectory("stubserver-uploads").toFile();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The base URL for the app, e.g. "http://127.0.0.1:8089/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public File getDataDir() {
        return mDataDir;
    }

    /** Points the server at another data folder from the next request on. */
    public void setDataDir(File dataDir) {
        mDataDir = dataDir;
    }

    public File getUploadDir() {
        return mUploadDir;
    }

    /** Prints each request to the stream (null: silent, the default). */
    public void setLog(PrintStream log) {
        mLog = log;
    }

    /** Every request so far, oldest first. */
    public List<Request> getRequests() {
        return new ArrayList<>(mRequests);
    }

    /** The latest request to the path ("user/login" or "/user/login"), or null. */
    public Request lastRequest(String path) {
        String p = trimSlash(path);
        for (int i = mRequests.size() - 1; i >= 0; i--) {
            Request request = mRequests.get(i);
            if (request.path.equals(p)) {
                return request;
            }
        }
        return null;
    }

    /** The requests to the path, oldest first. */
    public List<Request> requests(String path) {
        String p = trimSlash(path);
        List<Request> list = new ArrayList<>();
        for (Request request : mRequests) {
            if (request.path.equals(p)) {
                list.add(request);
            }
        }
        return list;
    }

    public void clearRequests() {
        mRequests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getPath();
            if (rawPath.startsWith(UPLOADS) && "GET".equals(exchange.getRequestMethod())) {
                serveUpload(exchange, rawPath.substring(UPLOADS.length()));
                return;
            }
            String path = trimSlash(rawPath);
            byte[] bodyBytes = readAll(exchange.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            String contentType = headers.get("content-type");
            Map<String, String> query = parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            List<File> savedFiles = new ArrayList<>();
            String body = null;
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
                parseMultipart(bodyBytes, boundaryOf(contentType), form, files, savedFiles);
            } else if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parseUrlEncoded(new String(bodyBytes, UTF8)));
            } else if (bodyBytes.length > 0) {
                body = new String(bodyBytes, UTF8);
            }
            Request request = new Request(exchange.getRequestMethod(), path, query, form, body, files, savedFiles, headers);
            mRequests.add(request);
            if (mLog != null) {
                mLog.println("StubServer: " + request);
            }
            send(exchange, 200, envelope(path, savedFiles).getBytes(UTF8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", "StubServer: " + e);
            error.addProperty("success", false);
            send(exchange, 500, error.toString().getBytes(UTF8), "application/json; charset=utf-8");
        } finally {
            exchange.close();
        }
    }

    private String envelope(String path, List<File> savedFiles) throws IOException {
        JsonElement content = readData(path);
        JsonObject result;
        if (content != null && content.isJsonObject() && content.getAsJsonObject().has("code")) {
            result = content.getAsJsonObject();
            int code = result.get("code").getAsInt();
            if (!result.has("message")) result.addProperty("message", code == 0 ? "" : "请求失败");
            if (!result.has("success")) result.addProperty("success", code == 0);
            if (!result.has("data")) result.add("data", JsonNull.INSTANCE);
            return result.toString();
        }
        if (content == null && !savedFiles.isEmpty()) {
            JsonObject upload = new JsonObject();
            upload.addProperty("url", getBaseUrl() + UPLOADS.substring(1) + savedFiles.get(0).getName());
            content = upload;
        }
        result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "");
        result.addProperty("success", true);
        result.add("data", content == null ? JsonNull.INSTANCE : content);
        return result.toString();
    }

    /** The data file's JSON for the path, or null when there is none. */
    private JsonElement readData(String path) throws IOException {
        if (mDataDir == null || path.isEmpty() || path.contains("..")) {
            return null;
        }
        File file = new File(mDataDir, path + ".json");
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), UTF8).trim();
        if (text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return new JsonParser().parse(text);
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        try {
            File file = new File(mUploadDir, name);
            if (name.contains("/") || name.contains("..") || !file.isFile()) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            String type = Files.probeContentType(file.toPath());
            send(exchange, 200, Files.readAllBytes(file.toPath()), type == null ? "application/octet-stream" : type);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private void parseMultipart(byte[] bodyBytes, String boundary, Map<String, String> form,
                                List<String> files, List<File> savedFiles) throws IOException {
        if (boundary == null) {
            return;
        }
        // Latin-1 maps each byte to one char, so the parts can be split as text and turned back
        // into the same bytes.
        String text = new String(bodyBytes, LATIN1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            if (part.startsWith("--") || part.trim().isEmpty()) {
                continue; // the closing delimiter, or the preamble
            }
            if (part.startsWith("\r\n")) part = part.substring(2);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String partHeaders = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = null;
            String fileName = null;
            for (String line : partHeaders.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                }
            }
            byte[] bytes = content.getBytes(LATIN1);
            if (fileName != null) {
                fileName = new String(fileName.getBytes(LATIN1), UTF8);
                String safeName = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                File saved = new File(mUploadDir, mUploadCount.incrementAndGet() + "-" + (safeName.isEmpty() ? "file" : safeName));
                Files.write(saved.toPath(), bytes);
                files.add(fileName);
                savedFiles.add(saved);
            } else if (name != null) {
                form.put(new String(name.getBytes(LATIN1), UTF8), new String(bytes, UTF8));
            }
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static String boundaryOf(String contentType) {
        String boundary = attribute(contentType, "boundary");
        return boundary == null || boundary.isEmpty() ? null : boundary;
    }

    /** "a=1&b=x%20y" as a map; a repeated name keeps its values joined with ",". */
    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(name, map.containsKey(name) ? map.get(name) + "," + value : value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String trimSlash(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = new StubServer();
        server.setLog(System.out);
        server.start(port, dataDir);
        System.out.println("StubServer on " + server.getBaseUrl() + " with data from " + dataDir.getAbsolutePath()
                + " (uploads in " + server.getUploadDir() + ")");
    }
}
