/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. JSON parsing of a response
 * text.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /** Parses a response; an empty one is an empty object. */
    public static JSONObject parseJson(String response) throws JSONException {
        if (response == null || response.trim().isEmpty() || "false".equals(response)) {
            return new JSONObject();
        }
        return new JSONObject(response);
    }
}
