/*
 * Stand-in for the backstage parameter server, which commands the installed apps and cannot be had here.
 * Written from backstageUtil.getAllData and backstageControl.saveControlData: it answers
 * GET /api/v1/param_info?package_name=... with {"c":"0","d":"{\"data\":\"[{param_key,param_value}...]\"}"}
 * built from a data file, a flat JSON object param_key -> param_value (a JSON value is sent as its text).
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
                reply = "{\"c\":\"0\",\"d\":" + quote("{\"data\":" + quote(params(Files.readString(dataFile))) + "}") + "}";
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

    /** {"k":"v","j":{...}} -> [{"param_key":"k","param_value":"v"},{"param_key":"j","param_value":"{...}"}] */
    private static String params(String text) {
        StringBuilder out = new StringBuilder("[");
        int[] at = {text.indexOf('{') + 1};
        while (true) {
            skip(text, at, ",");
            if (text.charAt(at[0]) == '}') {
                return out.append(']').toString();
            }
            String key = string(text, at);
            skip(text, at, ":");
            String value = text.charAt(at[0]) == '"' ? string(text, at) : raw(text, at);
            out.append(out.length() > 1 ? "," : "").append("{\"param_key\":").append(quote(key))
                    .append(",\"param_value\":").append(quote(value)).append('}');
        }
    }

    private static void skip(String s, int[] at, String also) {
        while (Character.isWhitespace(s.charAt(at[0])) || also.indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
    }

    private static String string(String s, int[] at) {
        StringBuilder b = new StringBuilder();
        for (int i = at[0] + 1; ; i++) {
            char c = s.charAt(i);
            if (c == '"') {
                at[0] = i + 1;
                return b.toString();
            }
            if (c == '\\') {
                c = s.charAt(++i);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            b.append(c);
        }
    }

    private static String raw(String s, int[] at) {
        int depth = 0;
        int i = at[0];
        for (boolean inString = false; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']' || c == ',') {
                if (depth == 0) {
                    break;
                }
                if (c != ',') {
                    depth--;
                }
            }
        }
        String value = s.substring(at[0], i).trim();
        at[0] = i;
        return value;
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
