/*
 * Rewrites each form-encoded POST into a JSON body: it copies the form fields into a map, fills
 * deviceid, timestamp, productinfo and datasign when absent, and serialises the map with Gson.
 * Requests with any other method or body type pass through unchanged.
 */
package app.module.main.network.api;

import app.core.common.local.misc.util.SingletonHolder;
import app.common.base.core.util.AppUtils2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns form-encoded POST bodies into signed JSON bodies.
 */
public class SignInterceptor implements Interceptor {

    public Gson signer = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            HashMap<String, Object> bodyMap = new HashMap<>();
            for (int i = 0; i < body.size(); i++) {
                // A repeated form name keeps only its last value, since later puts overwrite
                // earlier ones.
                bodyMap.put(body.name(i), body.value(i));
            }

            // An empty deviceid is replaced as well as a missing one, whereas timestamp and
            // productinfo are only added when absent.
            if (!bodyMap.containsKey("deviceid") || TextUtils.isEmpty((CharSequence) bodyMap.get("deviceid"))) {
                bodyMap.put("deviceid", SingletonHolder.getInstance().deviceId);
            }
            if (!bodyMap.containsKey("timestamp") && !AppUtils2.isTimestampDisabled()) {
                bodyMap.put("timestamp", AppUtils2.currentTimestamp());
            }
            if (!bodyMap.containsKey("productinfo")) {
                bodyMap.put("productinfo", "FED2955AE8D781F22426D84E65D43D140EC1216F340623561CF735780A5B068320E28F33C155FFA8");
            }
            // The signature is computed last so its content covers the fields added above; a
            // datasign already in the form is kept as is.
            if (!bodyMap.containsKey("datasign")) {
                bodyMap.put("datasign", AppUtils2.sign(AppUtils2.buildSignContent(bodyMap)));
            }
            String signJson = signer.toJson(bodyMap);
            Request.Builder builder = request.newBuilder();
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signJson));
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
