/*
 * Pairs a string value with an integer code and an expiry time set when the object is built. The
 * expiry is a millisecond timestamp one day after construction, and toString writes all three
 * fields into one line. The toString output labels that timestamp "expired".
 */
package FenveVel.sYJqqutR.gkuqaIATi.MaxAlehFCq.records;

import app.util.text.TextHelper;

public class ValueData {

    public String value = null;

    public int code;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // Expires one day after creation.
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a value built at 1000 ms gets expiresAt 86401000 ms.
        expiresAt = currentTimeMillis + 86400000L;
    }

    public long expiresAt;

    @Override
    public String toString() {
        // The value text is added by TextHelper.appendThreeMixed together with the quote and the
        // ", code=" label. The timestamp is printed as a raw millisecond count.
        StringBuilder builder = new StringBuilder();
        builder.append("ValueData{");
        builder.append("value='");
        TextHelper.appendThreeMixed(builder, value, '\'', ", code=");
        builder.append(code);
        builder.append(", expired=");
        builder.append(expiresAt);
        builder.append('}');
        return builder.toString();
    }
}
