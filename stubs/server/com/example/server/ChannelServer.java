// Stand-in for the channel server (not to be had here): serves the channel API, thumbnails and the
// two signed steps of play from channels.json beside this file, on the address ApiConfig names.
package com.example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelServer {
    public static final int PORT = 8089;
    private final JSONObject data;
    private final String key;
    private final HttpServer server;

    /** Run from the project folder: reads the channels and the app's key parts from there. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Channel server listening on http://localhost:" + PORT + "/");
    }

    public static ChannelServer start() throws IOException, JSONException {
        return new ChannelServer();
    }

    private ChannelServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/channels.json")), StandardCharsets.UTF_8));
        // The signing key as the app assembles it from the parts in its settings.
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
        Map<String, String> parts = new HashMap<>();
        Matcher matcher = Pattern.compile("<string name=\"key_part(\\d)\">([^<]*)</string>").matcher(settings);
        while (matcher.find()) {
            parts.put(matcher.group(1), matcher.group(2));
        }
        StringBuilder assembled = new StringBuilder();
        for (char part : "57613942842".toCharArray()) {
            assembled.append(parts.get(String.valueOf(part)));
        }
        key = assembled.toString();

        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        route("/api.php", this::channel);
        route("/images/", this::thumbnail);
        route("/token", exchange -> step(exchange, false));
        route("/verify", exchange -> step(exchange, true));
        server.start();
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** A request that can't be read (bad JSON, Base64 or token) is answered 400. */
    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 400, String.valueOf(e));
            }
        });
    }

    public void stop() {
        server.stop(0);
    }

    /** {"LIVETV":[channel with its related entries]}, or an empty body for an unknown id. */
    private void channel(HttpExchange exchange) throws IOException, JSONException {
        String id = query(exchange).get("channel_id");
        JSONObject channel = find(id);
        if (channel == null) {
            send(exchange, 200, "");
            return;
        }
        JSONObject reply = new JSONObject(channel.toString());
        JSONArray relatedIds = channel.getJSONArray("related");
        JSONArray related = new JSONArray();
        for (int i = 0; i < relatedIds.length(); i++) {
            JSONObject other = find(relatedIds.getString(i));
            related.put(new JSONObject()
                    .put("rel_id", other.getInt("id"))
                    .put("rel_channel_title", other.getString("channel_title"))
                    .put("channel_title2", other.getString("channel_title2"))
                    .put("rel_channel_thumbnail", other.getString("channel_thumbnail")));
        }
        reply.put("related", related);
        reply.put("user_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        reply.put("time", String.valueOf(System.currentTimeMillis() / 1000L));
        send(exchange, 200, new JSONObject().put("LIVETV", new JSONArray().put(reply)).toString());
    }

    /** A plain placeholder: one solid colour, taken from the file name. */
    private void thumbnail(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * The token step answers "base64url(stream).signature" for the posted stream and token; the
     * verify step takes that as its stream, checks the signature and answers the playback address.
     * Both refuse (403) a wrong id signature of the time or unknown Basic credentials.
     */
    private void step(HttpExchange exchange, boolean verify) throws IOException, JSONException {
        Map<String, String> query = query(exchange);
        String time = query.get("time");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (time == null || !sign(time).equals(query.get("id")) || auth == null || !auth.startsWith("Basic ")) {
            send(exchange, 403, "bad signature");
            return;
        }
        String[] credentials = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (credentials.length < 2 || !credentials[1].equals(data.getJSONObject("users").optString(credentials[0], null))) {
            send(exchange, 403, "unknown user");
            return;
        }
        String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
        JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
        String stream = request.getString("stream");
        String token = request.getString("token");
        if (!verify) {
            String encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(stream.getBytes(StandardCharsets.UTF_8));
            send(exchange, 200, encoded + "." + sign(stream + token));
            return;
        }
        String[] pieces = stream.split("\\.", 2);
        String address = new String(Base64.getUrlDecoder().decode(pieces[0]), StandardCharsets.UTF_8);
        if (pieces.length < 2 || !sign(address + token).equals(pieces[1])) {
            send(exchange, 403, "bad token");
            return;
        }
        send(exchange, 200, address + "?wmsAuthSign=" + sign(pieces[1] + time));
    }

    private JSONObject find(String id) throws JSONException {
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (String.valueOf(channels.getJSONObject(i).getInt("id")).equals(id)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    /** Lowercase hex HMAC-SHA256 under the app's key. */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
