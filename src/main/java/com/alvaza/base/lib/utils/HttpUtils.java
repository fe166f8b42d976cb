/*
 * Creates HttpURLConnection objects for URLs and applies a process-wide socket factory and
 * hostname verifier, stored through initHttps, to HTTPS URLs. The static fields are read on every
 * call, so initHttps must run before connections are created.
 */
package com.alvaza.base.lib.utils;

import com.alvaza.base.net.SSLFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtils {
    public static SSLSocketFactory sslSocketFactory;
    public static HostnameVerifier hostnameVerifier;

    /**
     * Any URL whose lowercased form starts with "https" is treated as HTTPS. The stored verifier
     * is applied only together with a stored factory; without a factory, SSLFactory.getFactory()
     * is used instead. The connection is returned unopened.
     */
    public static HttpURLConnection getHttpUrlConnection(String url) throws IOException {
        HttpURLConnection hc;
        URL mURL = new URL(url);
        if (url.toLowerCase().startsWith("https".toLowerCase())) {
            HttpsURLConnection hct = (HttpsURLConnection) mURL.openConnection();
            if (sslSocketFactory != null) {
                hct.setSSLSocketFactory(sslSocketFactory);
                if (hostnameVerifier != null)
                    hct.setHostnameVerifier(hostnameVerifier);
            } else {
                hct.setSSLSocketFactory(SSLFactory.getFactory());
            }
            hc = hct;
        } else {
            hc = (HttpURLConnection) mURL.openConnection();
        }
        return hc;
    }

    public static void initHttps(SSLSocketFactory sslSocketFactory) {
        HttpUtils.sslSocketFactory = sslSocketFactory;
    }

    public static void initHttps(HostnameVerifier hostnameVerifier) {
        HttpUtils.hostnameVerifier = hostnameVerifier;
    }
}
