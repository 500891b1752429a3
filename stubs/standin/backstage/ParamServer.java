/*
 * Stand-in for the backstage parameter server, which commands the installed apps and cannot be had here.
 * Written from backstageUtil.getAllData and backstageControl.saveControlData: it answers
 * GET /api/v1/param_info?package_name=... with {"c":"0","d":"{\"data\":\"[...]\"}"}, where [...] is the
 * data file as it stands: a JSON array of {"param_key": ..., "param_value": "..."}.
 * Without a readable data file it answers code "1". Start: java -cp target/classes standin.backstage.ParamServer PORT FILE
 */
package standin.backstage;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ParamServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("ParamServer: http://127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }

    /** Serves on 127.0.0.1:port (0 = any free port), reading the data file at each request. */
    public static HttpServer start(int port, Path dataFile) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/param_info", exchange -> {
            String reply;
            try {
                reply = "{\"c\":\"0\",\"d\":" + quote("{\"data\":" + quote(Files.readString(dataFile)) + "}") + "}";
            } catch (Exception e) {
                reply = "{\"c\":\"1\",\"d\":\"\"}";
            }
            System.out.println("ParamServer: GET " + exchange.getRequestURI() + " -> " + reply.substring(0, 9));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c >= 0x20) {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
