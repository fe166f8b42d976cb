/*
 * Holds the endpoint strings for the area lookup, the test and production service, and the test
 * and production OCPC base. Each default comes from server(), which joins the app.server.url
 * system property with a path, and Builder lets callers replace any of them before build().
 */
package com.solnero.sensors;

/**
 * 配置测试或正式环境接口地址
 */
public class UrlManager {

    /**
     * Field initializers read the system property each time an instance is created, so a later
     * change to the property affects only instances made after it.
     */
    public String areaUrl = server("api/location_and_time");

    public String serviceTestUrl = server("sa?project=my_project");
    public String serviceUrl = server("sa?project=app_project");

    public String ocpcTestUrl = server("");
    public String ocpcUrl = server("");


    /**
     * An endpoint on the app's server, whose base URL comes from the app.server.url setting; the
     * OCPC base ("") has no trailing slash, since the request paths start with one.
     */
    static String server(String path) {
        // For a non-empty path no slash is inserted, so the base must end with "/". For example,
        // base "srv/" gives "srv/sa?project=app_project", while path "" gives "srv". With the
        // property unset, the path is returned alone.
        String base = System.getProperty("app.server.url", "");
        if (path.isEmpty() && base.endsWith("/")) {
            return base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    public static Builder builder() {
        return new Builder();
    }

    public UrlManager() {
    }

    public String getAreaUrl() {
        return areaUrl;
    }

    public String getServiceTestUrl() {
        return serviceTestUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getOcpcTestUrl() {
        return ocpcTestUrl;
    }

    public String getOcpcUrl() {
        return ocpcUrl;
    }

    public final static class Builder {
        public String areaUrl = server("api/location_and_time");
        public String serviceTestUrl = server("sa?project=my_project");
        public String serviceUrl = server("sa?project=app_project");
        public String ocpcTestUrl = server("");
        public String ocpcUrl = server("");


        private Builder() {
        }

        public Builder withAreaUrl(String areaUrl) {
            this.areaUrl = areaUrl;
            return this;
        }

        public Builder withServiceTestUrl(String serviceTestUrl) {
            this.serviceTestUrl = serviceTestUrl;
            return this;
        }

        public Builder withServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder withOcpcTestUrl(String ocpcTestUrl) {
            this.ocpcTestUrl = ocpcTestUrl;
            return this;
        }

        public Builder withOcpcUrl(String ocpcUrl) {
            this.ocpcUrl = ocpcUrl;
            return this;
        }

        /**
         * Starts from a fresh instance with server() defaults and overwrites all five fields with
         * the builder's values. Unset builder fields keep the defaults the builder computed when
         * it was created.
         */
        public UrlManager build() {
            UrlManager urlManager = new UrlManager();
            urlManager.areaUrl = this.areaUrl;
            urlManager.serviceTestUrl = this.serviceTestUrl;
            urlManager.serviceUrl = this.serviceUrl;
            urlManager.ocpcTestUrl = this.ocpcTestUrl;
            urlManager.ocpcUrl = this.ocpcUrl;
            return urlManager;
        }
    }
}
