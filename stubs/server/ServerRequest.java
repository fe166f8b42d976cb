/*
 * Part of the stand-in for the app's own servers (see ReplacementServer): one HTTP request as the
 * replacement server reads it. Query, form, JSON and multipart bodies are merged into one map of
 * parameters; multipart file parts are kept as bytes.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ServerRequest {
    public final String method;
    /** The path as sent, decoded and trimmed (one interface sends a trailing space). */
    public final String path;
    public final String rawQuery;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Query, form fields, top-level JSON members and multipart text parts, in that order. */
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    /** The JSON body when it is not an object (for example an array of analytics events). */
    public JsonElement json;

    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        FilePart(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    ServerRequest(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String p = exchange.getRequestURI().getPath();
        path = p == null ? "/" : p.trim();
        rawQuery = exchange.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                // Only the last value of a repeated header is kept, under a lower-cased name,
                // unlike HttpExchange, whose request headers keep every value of a name as a list.
                headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(e.getValue().size() - 1));
            }
        }
        String ct = headers.get("content-type");
        contentType = ct == null ? "" : ct;
        body = readAll(exchange.getRequestBody());
        parseForm(rawQuery);
        parseBody();
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String ct = contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            parseMultipart();
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        Map<?, ?> map = new Gson().fromJson(json, Map.class);
                        for (Map.Entry<?, ?> e : map.entrySet()) {
                            params.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // Not JSON after all: left as raw body.
                }
            } else if (text.contains("=")) {
                parseForm(text);
            }
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String s = part.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = s.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            addPart(partHeaders, data);
            pos = next;
        }
    }

    private void addPart(String partHeaders, byte[] data) {
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : partHeaders.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.add(new FilePart(name, fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String s = piece.trim();
            if (s.startsWith(key + "=")) {
                return s.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String str(String key) {
        Object v = params.get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public long num(String key, long def) {
        Object v = params.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v != null) {
            try {
                return (long) Double.parseDouble(String.valueOf(v).trim());
            } catch (NumberFormatException ignored) {
                return def;
            }
        }
        return def;
    }

    public double real(String key, double def) {
        Object v = params.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v != null) {
            try {
                return Double.parseDouble(String.valueOf(v).trim());
            } catch (NumberFormatException ignored) {
                return def;
            }
        }
        return def;
    }

    public FilePart firstFile() {
        return files.isEmpty() ? null : files.get(0);
    }
}
