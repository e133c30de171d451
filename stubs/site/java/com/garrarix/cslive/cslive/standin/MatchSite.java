// Stand-in for the match site and its scorebot, which these machines can't reach. On 127.0.0.1 it
// answers the app's posts to /matches and /results with matches.html and results.html from a data
// folder (closing the connection unanswered while the page is missing there, as an unreachable
// site would), and for each readyForMatch that reaches its socket.io scorebot it sends back the
// "scoreboard" event held in scoreboard-<listId>.json there, when there is one. Files are read on
// every request, so what the folder holds now is what is sent.
package com.garrarix.cslive.cslive.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;

public class MatchSite {

    private static final String HOST = "127.0.0.1";

    private final File data;
    private final HttpServer site;
    private final SocketIOServer scorebot;

    public MatchSite(File data) throws IOException {
        this.data = data;

        site = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        site.createContext("/matches", exchange -> answer(exchange, "matches.html"));
        site.createContext("/results", exchange -> answer(exchange, "results.html"));
        site.start();

        Configuration configuration = new Configuration();
        configuration.setHostname(HOST);
        try (ServerSocket free = new ServerSocket(0)) {
            configuration.setPort(free.getLocalPort());
        }
        scorebot = new SocketIOServer(configuration);
        scorebot.addEventListener("readyForMatch", String.class, (client, ready, ack) -> {
            String listId = (String) new Gson().fromJson(ready, Map.class).get("listId");
            File scoreboard = new File(data, "scoreboard-" + listId + ".json");
            if (scoreboard.isFile()) {
                client.sendEvent("scoreboard", new Gson().fromJson(read(scoreboard), Map.class));
            }
        });
        scorebot.start();
    }

    public String siteAddress() {
        return "http://" + HOST + ":" + site.getAddress().getPort();
    }

    public String scorebotAddress() {
        return "http://" + HOST + ":" + scorebot.getConfiguration().getPort();
    }

    public void stop() {
        scorebot.stop();
        site.stop(0);
    }

    private void answer(HttpExchange exchange, String page) throws IOException {
        File file = new File(data, page);
        if (!file.isFile()) {
            // Like a site that can't be reached: the server closes the connection unanswered.
            throw new IOException("no " + page);
        }
        byte[] body = read(file).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
