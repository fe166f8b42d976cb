/*
 * Holds network settings as public mutable fields with defaults: five connections, 15000 ms
 * timeouts, two retries, dev mode off and Wi-Fi-only verification.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

import java.util.ArrayList;

public class NetworkConfig {
    public int maxConnections = 5;
    public int timeoutMs = 15000;
    public int readTimeoutMs = 15000;
    public int retryCount = 2;
    public Boolean isDev = false;
    public NetworkType verifyNetworkType = NetworkType.WIFI_ONLY;

    public NetworkConfig() {
        // list is created but never stored
        new ArrayList<>();
    }

    public enum NetworkType {
        WIFI_ONLY,
        WWAN_OR_WIFI
    }
}
