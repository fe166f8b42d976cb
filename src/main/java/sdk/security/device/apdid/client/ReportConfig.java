package sdk.security.device.apdid.client;

/**
 * The client the reporter talks through; a ReportSession.
 */
public interface ReportConfig {
}
