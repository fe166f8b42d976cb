/*
 * A singleton with a channel name, plus static mutable domain roots that start null. root()
 * substitutes the system-property address for any unset root, and serverUrl() makes that address
 * end in a slash so callers can append path segments.
 */
package com.bravotra.aicapture.domain;

/**
 * The domain roots every address of the app is built on, and the install channel. A root that
 * DomainUtils has not set (its domain test found no usable address) is read from the
 * "app.server.url" setting, a system property set by whoever runs the app, pointing at the server.
 */
public final class AppDomains {

    public static final AppDomains INSTANCE = new AppDomains();

    public static final String SERVER_URL_SETTING = "app.server.url";

    public static String H5_DAOTUDASHI_COM;
    public static String AESYSTEM_PPTBEST_COM;
    public static String TJ_HUDUNTECH_COM;
    public static String KUAISHOUAPI_YIYONGCAD_COM;
    public static String ICONVERT_API_XUNJIETUPIAN_COM;
    public static String VIDEOEDITOR_YIYONGCAD_COM;
    public static String CERTIFICATE_YIYONGCAD_COM;

    // Set once the channel is known; empty until then.
    public String channelName = "";

    private AppDomains() {
    }

    /**
     * The root a domain field gives, or the setting's value when the field is unset.
     */
    public static String root(String domain) {
        // Each call reads the field at that moment, so a root set later takes effect at once.
        return domain != null ? domain : serverUrl();
    }

    /**
     * The setting's value with a trailing slash, or an empty string when it is not set.
     */
    public static String serverUrl() {
        String url = System.getProperty(SERVER_URL_SETTING, "");
        // An empty value stays empty, so root() then gives an empty string and DomainConfig's
        // addresses become just their path; a value without a trailing slash gets one.
        if (url.isEmpty() || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        // Null is stored as an empty string, so getChannelName gives a non-null value after any
        // call here.
        this.channelName = channelName == null ? "" : channelName;
    }
}
