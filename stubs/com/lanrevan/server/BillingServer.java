// Stand-in for the LanreVan billing server: a JDK HTTP server on 127.0.0.1 that answers a status
// query (t_id in the form body) with {"status":…}: PENDING (unpaid) for every transaction unless a
// test's own call gave it a final status.
package com.lanrevan.server;

import com.lanrevan.data.ResultCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingServer {
	private final Map<String, Integer> finalStatus = new ConcurrentHashMap<String, Integer>();
	private final HttpServer server;

	public BillingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/query", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Integer status = finalStatus.get(formValue(form, "t_id"));
				byte[] answer = ("{\"status\":\"" + (status == null ? ResultCode.PENDING : status) + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
	}

	private static String formValue(String form, String name) {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	public String getQueryUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/query";
	}

	public void setFinalStatus(String transactionId, int status) {
		finalStatus.put(transactionId, status);
	}

	public void stop() {
		server.stop(0);
	}
}
