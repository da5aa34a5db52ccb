// Stand-in for the LanreVan pay SDK's HTTP client: POSTs the form body, with the parameters as
// request headers, and reads the answer's body.
package com.lanrevan.sdk.ui;

import android.content.Context;

import com.lanrevan.sdk.exception.SdkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class HttpClient {
	static class Response {
		private final String body;

		Response(String body) {
			this.body = body;
		}

		String getBody() {
			return body;
		}
	}

	static Response request(Context context, String url, String body, Map<?, ?> headers) throws SdkException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			for (Map.Entry<?, ?> header : headers.entrySet()) {
				connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
			}
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				answer.write(buffer, 0, read);
			}
			in.close();
			return new Response(answer.toString("UTF-8"));
		} catch (IOException e) {
			throw new SdkException("request to " + url + " failed", e);
		}
	}
}
