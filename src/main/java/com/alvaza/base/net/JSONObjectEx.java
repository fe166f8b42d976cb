package com.alvaza.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read leniently: a byte order mark or text before the first brace is skipped.
 */
public class JSONObjectEx extends JSONObject {

    public JSONObjectEx(String json) throws JSONException {
        super(strip(json));
    }

    private static String strip(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null json");
        }
        int start = json.indexOf('{');
        return start > 0 ? json.substring(start) : json;
    }
}
