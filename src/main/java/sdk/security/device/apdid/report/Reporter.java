/*
 * Declares no members; DataReporter implements it.
 */
package sdk.security.device.apdid.report;

public interface Reporter {
}
