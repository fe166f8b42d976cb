package FenveVel.sYJqqutR.gkuqaIATi.MaxAlehFCq.records;

/**
 * Record to store token data
 */
public class   TokenRecord {

    /**
     * Raw token value
     */
    public String rawToken;
    
    public String tokenData;

    public long timestamp;

    public int kind;

    /**
     * Only rawToken is set here; tokenData, timestamp and kind keep their defaults.
     */
    public TokenRecord(String rawToken) {
        this.rawToken = rawToken;
    }
}
