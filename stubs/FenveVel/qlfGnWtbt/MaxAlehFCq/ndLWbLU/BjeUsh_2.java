/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. JSON parsing of a response text.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU;

import org.json.JSONException;
import org.json.JSONObject;

public class BjeUsh_2 {
    /** Parses a response; an empty one is an empty object. */
    public static JSONObject eKDSHdbPC(String response) throws JSONException {
        if (response == null || response.trim().isEmpty() || "false".equals(response)) {
            return new JSONObject();
        }
        return new JSONObject(response);
    }
}
