/*
 * Keeps the endpoint URLs for statistics and OCPC requests, each defaulting to a path on the
 * server named by the app.server.url system property. Instances come from the public constructor
 * or from the Builder, whose build() copies all six fields. getOcpcChannelUrl picks the test or
 * live channel URL from the login property's debug flag, and getUrlManager passes four of the URLs
 * on to the sensors library's own UrlManager.
 */
package com.bravotra.loginandpaylib.config;

import com.bravotra.loginandpaylib.LoginEntry;

public class UrlManager {

    /**
     * Each default is computed from the system property when the object is created.
     */
    public String serviceTestUrl = serverUrl("sa?project=my_project");
    public String serviceUrl = serverUrl("sa?project=app_project");
    public String ocpcChannelUrl = serverUrl("common/get_utm_source");
    public String ocpcChannelUrlTest = serverUrl("common/get_utm_source");
    public String ocpcTestUrl = serverUrl("");
    public String ocpcUrl = serverUrl("");

    /**
     * A URL on the server of the setting app.server.url (which ends in "/"); the statistics and
     * OCPC endpoints default to it. The OCPC base ("") has no trailing slash, since the sensors
     * library's request paths start with one.
     */
    public static String serverUrl(String path) {
        String base = System.getProperty(LoginLibProperty.SERVER_URL_PROPERTY, "");
        // Example: with base "x/" and an empty path the result is "x"; with path
        // "common/get_utm_source" it is "x/common/get_utm_source". If the property is unset, base
        // is "" and the path alone is returned.
        if (path.isEmpty() && base.endsWith("/")) {
            return base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String serviceTestUrl = serverUrl("sa?project=my_project");
        public String serviceUrl = serverUrl("sa?project=app_project");
        public String ocpcChannelUrl = serverUrl("common/get_utm_source");
        public String ocpcChannelUrlTest = serverUrl("common/get_utm_source");
        public String ocpcTestUrl = serverUrl("");
        public String ocpcUrl = serverUrl("");

        private Builder() {
        }

        public Builder withServiceTestUrl(String val) {
            serviceTestUrl = val;
            return this;
        }

        public Builder withServiceUrl(String val) {
            serviceUrl = val;
            return this;
        }

        public Builder withOcpcChannelUrl(String val) {
            ocpcChannelUrl = val;
            return this;
        }

        public Builder withOcpcChannelUrlTest(String val) {
            ocpcChannelUrlTest = val;
            return this;
        }

        public Builder withOcpcTestUrl(String val) {
            ocpcTestUrl = val;
            return this;
        }

        public Builder withOcpcUrl(String val) {
            ocpcUrl = val;
            return this;
        }

        /**
         * Copies every builder field into a new instance, so build() never falls back to the
         * constructor's defaults.
         */
        public UrlManager build() {
            UrlManager urlManager = new UrlManager();
            urlManager.serviceTestUrl = this.serviceTestUrl;
            urlManager.serviceUrl = this.serviceUrl;
            urlManager.ocpcChannelUrl = this.ocpcChannelUrl;
            urlManager.ocpcTestUrl = this.ocpcTestUrl;
            urlManager.ocpcChannelUrlTest = this.ocpcChannelUrlTest;
            urlManager.ocpcUrl = this.ocpcUrl;
            return urlManager;
        }
    }

    public String getOcpcChannelUrl() {
        boolean isDebug = LoginEntry.getInstance().getProperty().isDebug();
        // Both fields default to the same URL, so the debug flag changes the result only when one
        // of them has been overridden.
        return isDebug ? ocpcChannelUrlTest : ocpcChannelUrl;
    }

    /**
     * Builds a new sensors UrlManager on each call; the two channel URLs are not passed to it.
     */
    public com.solnero.sensors.UrlManager getUrlManager() {
        return com.solnero.sensors.UrlManager.builder()
                .withServiceTestUrl(serviceTestUrl)
                .withServiceUrl(serviceUrl)
                .withOcpcTestUrl(ocpcTestUrl)
                .withOcpcUrl(ocpcUrl)
                .build();
    }
}
