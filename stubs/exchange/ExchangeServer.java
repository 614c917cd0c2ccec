/*
 * Stand-in for the exchange server (the game's exchange-code service): a small HTTP server on this
 * machine answering the two requests ExchangeUrls builds. /exchange/exchg answers {"re":"1"} for an
 * accepted code not used yet, {"re":"2"} for a used one and {"re":"0"} for any other code;
 * /exchange/hasUse marks the code used. The accepted codes are given when it starts.
 * Point the game at it with the system property exchange.host=<host:port>.
 */
package exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExchangeServer {
    private final HttpServer server;
    private final Set<String> codes;
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    /** port 0 takes a free port. */
    public ExchangeServer(int port, String... codes) throws IOException {
        this.codes = new HashSet<>(Arrays.asList(codes));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/exchange/exchg", this::exchange);
        server.createContext("/exchange/hasUse", this::markUsed);
        server.start();
    }

    /** The value for exchange.host: loopback address and port. */
    public String host() {
        InetSocketAddress address = server.getAddress();
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public boolean isUsed(String code) {
        return used.contains(code);
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange request) throws IOException {
        String code = code(request);
        String re = !codes.contains(code) ? "0" : used.contains(code) ? "2" : "1";
        answer(request, re);
    }

    private void markUsed(HttpExchange request) throws IOException {
        String code = code(request);
        if (codes.contains(code)) {
            used.add(code);
            answer(request, "1");
        } else {
            answer(request, "0");
        }
    }

    private static String code(HttpExchange request) {
        String query = request.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("cd=")) {
                    return pair.substring(3);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange request, String re) throws IOException {
        byte[] body = ("{\"re\":\"" + re + "\"}").getBytes(StandardCharsets.UTF_8);
        request.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        request.sendResponseHeaders(200, body.length);
        OutputStream out = request.getResponseBody();
        out.write(body);
        out.close();
    }

    /** args: port (0 for a free one), then the accepted codes. */
    public static void main(String[] args) throws IOException {
        ExchangeServer server = new ExchangeServer(Integer.parseInt(args[0]),
                Arrays.copyOfRange(args, 1, args.length));
        System.out.println("exchange.host=" + server.host());
    }
}
