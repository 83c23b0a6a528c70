// Stand-in for the More Apps feed server, which can't be reached from here: serves on 127.0.0.1 the
// feed JSON that MoreApps reads (feed.entry[0].content.$t) holding the HTML it is handed.
package feed;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FeedServer {

    private final HttpServer server;
    public int requests;

    public FeedServer(String html) throws IOException, JSONException {
        JSONObject content = new JSONObject().put("$t", html);
        JSONObject feed = new JSONObject().put("entry", new JSONArray().put(new JSONObject().put("content", content)));
        final byte[] body = new JSONObject().put("feed", feed).toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to set as the feed setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/posts/default/-/moreApps/?alt=json";
    }

    public void stop() {
        server.stop(0);
    }
}
