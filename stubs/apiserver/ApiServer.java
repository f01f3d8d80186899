// Stand-in for the app's API server (stubs/): a JDK HttpServer on 127.0.0.1; see README.
package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** POST /v13.XiaoXiao/ad_on_off asks for a real name (1) for the channels it was started with. */
public class ApiServer {
    private final HttpServer server;

    private ApiServer(List<String> realNameChannels) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v13.XiaoXiao/ad_on_off", exchange -> {
            byte[] body;
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject json = JSONObject.parseObject(request);
                String channel = json == null ? null : json.getString("channel_name");
                body = ("{\"is_real_name\": " + (realNameChannels.contains(channel) ? 1 : 0) + "}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                status = 405;
                body = new byte[0];
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static ApiServer start(String... realNameChannels) throws IOException {
        return new ApiServer(Arrays.asList(realNameChannels));
    }

    /** The base address to put in GlobalVar.httpUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
