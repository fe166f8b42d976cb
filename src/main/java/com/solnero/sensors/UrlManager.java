package com.solnero.sensors;

/**
 * 配置测试或正式环境接口地址
 */
public class UrlManager {

    /**
     * These field defaults and the Builder defaults are the same values. Change both together, or
     * UrlManager() and builder().build() will diverge.
     */
    public String areaUrl = "https://area.analytics.example/api/location_and_time";

    public String serviceTestUrl = "https://tj.analytics.example/sa?project=my_project";
    public String serviceUrl = "https://tj.analytics.example/sa?project=app_project";

    public String ocpcTestUrl = "https://ocpc-test.analytics.example";
    public String ocpcUrl = "https://ocpc.analytics.example";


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

    /**
     * Every field starts at its default, so only the overridden endpoints need a with call.
     * Setters accept null unchanged.
     */
    public final static class Builder {
        public String areaUrl = "https://area.analytics.example/api/location_and_time";
        public String serviceTestUrl = "https://tj.analytics.example/sa?project=my_project";
        public String serviceUrl = "https://tj.analytics.example/sa?project=app_project";
        public String ocpcTestUrl = "https://ocpc-test.analytics.example";
        public String ocpcUrl = "https://ocpc.analytics.example";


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
         * Copies the current values into a new instance, so later Builder calls do not change
         * UrlManagers that were already built.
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
