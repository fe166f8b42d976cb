/*
 * Bundles two RPC service stubs for one session. The static reportResult is shared by every
 * session and is where a ReportTask publishes its outcome.
 */
package sdk.security.device.apdid.client;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * The RPC services of one reporting session; a ReportTask leaves its answer in reportResult.
 */
public class ReportSession implements ReportConfig {
    /**
     * Volatile, so a thread waiting for the answer sees the value the task's thread wrote. Nothing
     * here resets it, so it keeps the previous result until the next write.
     */
    public static volatile DataReportResult reportResult;

    public final BugTrackMessageService bugTrackService;
    public final DataReportService reportService;

    public ReportSession(BugTrackMessageService bugTrackService, DataReportService reportService) {
        this.bugTrackService = bugTrackService;
        this.reportService = reportService;
    }
}
