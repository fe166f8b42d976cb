/*
 * Stands in for the phone-number one-click auth SDK (com.mobile.auth.gatewayauth), which can't be
 * had here.
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A result of the SDK as JSON: code, msg and, on success, the token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;
    private String vendorName;

    public static TokenRet fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", "");
            ret.token = o.optString("token", null);
            ret.vendorName = o.optString("vendorName", "");
            return ret.code == null ? null : ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) {
                o.put("token", token);
            }
            o.put("vendorName", vendorName);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    public static TokenRet of(String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.code = code;
        ret.msg = msg;
        ret.token = token;
        ret.vendorName = "";
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getVendorName() {
        return vendorName;
    }
}
