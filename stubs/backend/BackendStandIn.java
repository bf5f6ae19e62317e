/*
 * Stand-in for the app's backend, which can't be had here: the API server behind the *API / *Api
 * classes and the app.* services, the member system reached through function/encrypt_relay and the
 * e-invoice registration server. One small HTTP server on 127.0.0.1 (port: system property
 * backend.port, default 18080, the port of R.string.api_url), routing by path, its state in memory
 * seeded from stubs/backend/seed.json (system property backend.seed). Its endpoints do the real
 * work on this state.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn {

    public static final int DEFAULT_PORT = 18080;

    /** One endpoint: takes the request body (and the query string), answers with a JSON body. */
    public interface Endpoint {
        String handle(BackendStandIn backend, String body, String query) throws Exception;
    }

    private static BackendStandIn running;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final JsonObject data;

    private BackendStandIn(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the stand-in once per process, on the port of the backend.port setting. */
    public static synchronized BackendStandIn start() throws IOException {
        if (running == null) {
            running = new BackendStandIn(Integer.getInteger("backend.port", DEFAULT_PORT), seed());
            running.registerEndpoints();
            System.out.println("[backend] listening on 127.0.0.1:" + running.server.getAddress().getPort());
        }
        return running;
    }

    private static JsonObject seed() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
        return JsonParser.parseString(seed).getAsJsonObject();
    }

    /** Each area's endpoints; an area may prepare its part of the state here. */
    private void registerEndpoints() {
        Relay.register(this);
        Catalog.register(this);
        Stores.register(this);
        Content.register(this);
        Coupons.register(this);
        Rewards.register(this);
        Books.register(this);
        ThirdPartyLoginEndpoints.register(this);
        MemberSystem.register(this);
        Registration.register(this);
        Terms.register(this);
        AccountSystem.register(this);
        PointsEndpoints.register(this);
        Levels.register(this);
        Messages.register(this);
        Missions.register(this);
        PointPlatform.register(this);
        LoginVerify.register(this);
        MemberData.register(this);
        Menus.register(this);
        Facebook.register(this);
    }

    /** The in-memory state, as seeded. */
    public JsonObject data() {
        return data;
    }

    /** Registers the endpoint for a path, e.g. "function/encrypt_relay". */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path.substring(1) : path, endpoint);
    }

    /** Writes a line to the stand-in's log, where a person can read it (e.g. a verify code). */
    public void log(String message) {
        System.out.println("[backend] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] answer;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                status = 404;
                answer = ("{\"rc\":\"404\",\"rm\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (data) {
                    answer = endpoint.handle(this, body, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = ("{\"rc\":\"500\",\"rm\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
