/*
 * Part of the stand-in for the app's own servers (see ReplacementServer): the calls that the other
 * stand-ins (payment, sign-in providers, analytics SDK) and the tests make on the replacement
 * server, over HTTP to the address in the system property app.server.url. Going over HTTP keeps
 * them working when the server was started in another class loader (another Robolectric sandbox)
 * of the same process.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every helper goes through request(), which opens a fresh HttpURLConnection to baseUrl() plus a
 * stub path and writes the optional body as UTF-8. It reads the reply from the error stream when
 * the status is 400 or above, and gives "{}" when there is no stream at all. call() sends
 * form-encoded bodies and parses the reply as a JSON object, and the getters return null when
 * their field is absent, while confirmPayment reads "code" without checking for it. baseUrl()
 * throws until the URL property is set, so ensureServer() or another server start must run before
 * any other call.
 */
public final class ServerClient {
    private ServerClient() {
    }

    /** The base URL of the running replacement server ("http://127.0.0.1:PORT/"). */
    public static String baseUrl() {
        String url = System.getProperty(ReplacementServer.URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("the replacement server is not started (" + ReplacementServer.URL_PROPERTY + " unset)");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Returns the base URL of the server this class loader already runs, or starts one, and points
     * the setting at it. Robolectric gives each sandbox its own copy of these classes, so each
     * sandbox's tests (and the app's cached clients there) share the one server whose state they hold.
     */
    public static synchronized String ensureServer() throws IOException {
        ReplacementServer own = ReplacementServer.current();
        if (own != null) {
            System.setProperty(ReplacementServer.URL_PROPERTY, own.getBaseUrl());
            return own.getBaseUrl();
        }
        return ReplacementServer.start(0).getBaseUrl();
    }

    /** The last SMS code the server sent to a phone number (what the phone's owner reads), or null. */
    public static String smsCode(String phone) throws IOException {
        JsonObject reply = call("GET", baseUrl() + "stub/sms?account=" + enc(phone), null);
        return reply.has("smscode") ? reply.get("smscode").getAsString() : null;
    }

    /** The image verification code last shown to a device (what the user reads off the image), or null. */
    public static String imageCode(String deviceid) throws IOException {
        JsonObject reply = call("GET", baseUrl() + "stub/imgcode?deviceid=" + enc(deviceid), null);
        return reply.has("imgcode") ? reply.get("imgcode").getAsString() : null;
    }

    /** The payment provider's notification that an order was paid; false if it was not payable. */
    public static boolean confirmPayment(String orderno) throws IOException {
        JsonObject reply = call("POST", baseUrl() + "stub/pay/notify", "orderno=" + enc(orderno));
        return reply.get("code").getAsInt() == ReplacementServer.OK;
    }

    /**
     * A sign-in grant of WeChat ("wx"), QQ ("qq") or one-click phone auth ("onekey") for a subject
     * (openid or phone number), as the provider issues after the user agrees.
     */
    public static String authorize(String provider, String subject) throws IOException {
        JsonObject reply = call("POST", baseUrl() + "stub/authorize", "provider=" + enc(provider) + "&subject=" + enc(subject));
        return reply.has("grant") ? reply.get("grant").getAsString() : null;
    }

    /** Marks a paid print order shipped; returns its express number, or null. */
    public static String shipOrder(String orderno) throws IOException {
        JsonObject reply = call("POST", baseUrl() + "stub/express/ship", "orderno=" + enc(orderno));
        return reply.has("express_no") ? reply.get("express_no").getAsString() : null;
    }

    /** Sets the notice text that /notice/get_data returns. */
    public static void setNotice(String text) throws IOException {
        call("POST", baseUrl() + "stub/notice", "data=" + enc(text));
    }

    /** Sends analytics events (JSON objects) to the collector, as the analytics SDK does. */
    public static void sendEvents(String json) throws IOException {
        request("POST", baseUrl() + "sa", json, "application/json; charset=utf-8");
    }

    /** The analytics events collected so far, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> events() throws IOException {
        return list(call("GET", baseUrl() + "stub/events", null));
    }

    /** The requests that matched no endpoint ("METHOD path"). */
    @SuppressWarnings("unchecked")
    public static List<String> unknownRequests() throws IOException {
        List<String> out = new ArrayList<>();
        for (Object o : list(call("GET", baseUrl() + "stub/unknown", null))) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List list(JsonObject reply) {
        JsonElement data = reply.get("data");
        return data == null ? new ArrayList<>() : new Gson().fromJson(data, List.class);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject call(String method, String url, String form) throws IOException {
        return JsonParser.parseString(request(method, url, form, "application/x-www-form-urlencoded")).getAsJsonObject();
    }

    private static String request(String method, String url, String body, String type) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        try (InputStream s = in) {
            return s == null ? "{}" : new String(ServerRequest.readAll(s), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
