// Stand-in for the LanreVan pay SDK's parser of the billing server's JSON answers.
package com.lanrevan.core.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	public static class Result {
		private final JSONObject json;

		Result(JSONObject json) {
			this.json = json;
		}

		public String getString(String key) throws JSONException {
			return json.getString(key);
		}

		public int getInt(String key) throws JSONException {
			return json.getInt(key);
		}
	}

	public static Result parse(String body) throws JSONException {
		return new Result(new JSONObject(body));
	}
}
