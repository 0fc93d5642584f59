package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in's live position feed: a Socket.IO 1.x server (Engine.IO protocol 3) over HTTP
 * long-polling only (the handshake offers no upgrades), at /socket.io/. A poll that has nothing
 * to send waits one second, then moves the running vehicles one route point on (in the store,
 * so getLiveData shows the new places too) and sends each vehicle's update as an event named by
 * its node_key with one JSON string argument. Client pings are answered; nothing else the client
 * sends is acted on.
 */
final class LiveSocket implements HttpHandler {
    private static final long TICK_MS = 1000;
    private final StandInBackend backend;
    private final Map<String, LinkedBlockingQueue<String>> sessions = new ConcurrentHashMap<>();

    LiveSocket(StandInBackend backend) {
        this.backend = backend;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String sid = param(query, "sid");
        if (!"3".equals(param(query, "EIO")) || !"polling".equals(param(query, "transport"))) {
            reply(exchange, 400, "{\"code\":0,\"message\":\"Transport unknown\"}");
        } else if (sid == null) {
            sid = UUID.randomUUID().toString().replace("-", "");
            LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
            queue.add("40");
            sessions.put(sid, queue);
            reply(exchange, 200, payload(java.util.Collections.singletonList("0{\"sid\":\"" + sid
                    + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}")));
        } else if (!sessions.containsKey(sid)) {
            reply(exchange, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
        } else if ("POST".equals(exchange.getRequestMethod())) {
            received(sid, StandInBackend.readAll(exchange.getRequestBody()));
            reply(exchange, 200, "ok");
        } else {
            reply(exchange, 200, payload(poll(sid)));
        }
    }

    /** Packets for one GET: those queued, else after a tick the vehicles' updates. */
    private List<String> poll(String sid) {
        LinkedBlockingQueue<String> queue = sessions.get(sid);
        List<String> out = new ArrayList<>();
        try {
            String first = queue.poll(TICK_MS, TimeUnit.MILLISECONDS);
            if (first != null) {
                out.add(first);
                queue.drainTo(out);
                return out;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!sessions.containsKey(sid)) {
            out.add("6");
            return out;
        }
        synchronized (backend.store) {
            TransportApis.advance(backend.store);
            for (JsonElement e : backend.store.list("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if ("Y".equals(v.get("act_flag").getAsString())) {
                    JsonArray event = new JsonArray();
                    event.add(v.get("node_key").getAsString());
                    event.add(TransportApis.update(backend.store, v).toString());
                    out.add("42" + event);
                }
            }
        }
        return out;
    }

    /** A POSTed binary payload: per packet a 0/1 type byte, the length as digit bytes, 255, the packet. */
    private void received(String sid, byte[] body) {
        int i = 0;
        while (i < body.length) {
            boolean text = body[i++] == 0;
            int length = 0;
            while (i < body.length && (body[i] & 0xff) != 255) {
                length = length * 10 + body[i++];
            }
            i++;
            String packet = new String(body, i, Math.min(length, body.length - i), StandardCharsets.UTF_8);
            i += length;
            if (text && packet.startsWith("2")) {
                sessions.get(sid).add("3" + packet.substring(1));
            } else if (text && packet.startsWith("1")) {
                sessions.remove(sid).add("6");
            }
        }
    }

    /** A text payload: each packet as its length in characters, ':', the packet. */
    private static String payload(List<String> packets) {
        StringBuilder b = new StringBuilder();
        for (String p : packets) {
            b.append(p.length()).append(':').append(p);
        }
        return b.toString();
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
