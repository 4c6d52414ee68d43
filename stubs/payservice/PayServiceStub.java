/*
 * Serves two form-POST paths on a free loopback port, records the decoded parameters of the latest
 * request, and answers each path with a JSON string that tests can replace.
 */
package payservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 替身（stand-in）：游戏支付服务器的简单替身，仅供测试，不是真实的计费服务。
 * 在 127.0.0.1 的空闲端口上提供 /payservice/txpay/getBalance/ 与 /payservice/txpay/pay/，
 * 记下最近一次请求的表单参数；默认回答未支付，只有测试自己的调用能改成别的回复。
 */
public class PayServiceStub {
    private final HttpServer server;
    public volatile Map<String, String> lastParams;
    public volatile String balanceReply = "{\"ret\":0,\"balance\":0,\"gen_balance\":0,\"first_save\":0,\"save_amt\":0,\"gen_expire\":0}";
    public volatile String payReply = "{\"result\":\"fail\",\"result_desc\":\"unpaid\"}";

    public PayServiceStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/payservice/txpay/getBalance/", exchange -> reply(exchange, balanceReply));
        server.createContext("/payservice/txpay/pay/", exchange -> reply(exchange, payReply));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange, String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
        while (in.hasNext()) {
            String[] kv = in.next().split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        lastParams = params;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
