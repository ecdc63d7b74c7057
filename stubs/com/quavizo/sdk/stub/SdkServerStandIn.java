/*
 * Stand-in for the SDK's server, which can't be had here: it listens on 127.0.0.1 and answers
 * every POST with JSON holding the path posted to and the form field "data" it received.
 */
package com.quavizo.sdk.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkServerStandIn {
    private final HttpServer server;

    /** Binds to the given port, 0 for a free one. */
    public SdkServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> reply = new HashMap<>();
            reply.put("path", exchange.getRequestURI().getPath());
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("data")) {
                    reply.put("data", URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
            byte[] bytes = new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
