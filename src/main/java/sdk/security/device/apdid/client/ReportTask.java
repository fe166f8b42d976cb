/*
 * A Runnable that makes one blocking reportData call and publishes the result through
 * ReportSession's static field, so it can be handed to a thread or executor.
 */
package sdk.security.device.apdid.client;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends one report through the session's service and leaves the answer in
 * ReportSession.reportResult; a failed call leaves an unsuccessful result, so a waiting reader
 * stops waiting.
 */
public class ReportTask implements Runnable {
    public final ReportSession session;
    public final DataReportRequest request;

    public ReportTask(ReportSession session, DataReportRequest request) {
        this.session = session;
        this.request = request;
    }

    @Override
    public void run() {
        DataReportResult result;
        try {
            result = session.reportService.reportData(request);
        } catch (Throwable e) {
            result = null;
        }
        // A thrown call and a null answer both end up here, as a result with success false, so
        // readers always get a non-null value.
        if (result == null) {
            result = new DataReportResult();
            result.success = false;
        }
        // The result is written only after it is complete, so a reader of the volatile field never
        // sees a half-filled object.
        ReportSession.reportResult = result;
    }
}
