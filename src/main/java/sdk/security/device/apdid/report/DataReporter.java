/*
 * Sends device identifier data to remote services and turns the replies into results. submitCheck
 * passes an encoded string to a log collection service and reads the "success" field of the JSON
 * reply. reportData builds a DataReportRequest from an ApdidRequest and runs a ReportTask on a new
 * thread. It then polls the static ReportSession.reportResult until a reply arrives and copies the
 * reply's fields into an ApdidResult. Both methods cast the shared static reportClient to
 * ReportSession and rethrow any failure unchecked.
 */
package sdk.security.device.apdid.report;

import sdk.security.device.apdid.model.ApdidRequest;
import sdk.security.device.apdid.model.ApdidResult;
import sdk.security.device.apdid.client.ReportConfig;
import sdk.security.device.apdid.client.ReportSession;
import sdk.security.device.apdid.client.ReportTask;


import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;

import org.json.JSONObject;

public class DataReporter implements Reporter {

    /**
     * Must hold a ReportSession before either method runs, since both cast it and would throw
     * ClassCastException otherwise.
     */
    public static ReportConfig reportClient;

    public static Reporter reporterInstance;

    /**
     * Returns false when reportData is empty, when no service is set, or when logCollect fails or
     * returns nothing. Otherwise it returns the reply's "success" value.
     */
    public boolean submitCheck(String reportData) {
        try {
            ReportSession session = (ReportSession) reportClient;
            String resp = null;
            boolean reportResult = false;
            if (!StringUtil.isEmpty(reportData)) {
                BugTrackMessageService service = session.bugTrackService;
                if (service != null) {
                    try {
                        resp = service.logCollect(StringUtil.encode(reportData));
                    } catch (Throwable e) {
                        // A failed collection leaves no response to parse.
                    }
                    if (!StringUtil.isEmpty(resp)) {
                        // A reply that is not JSON, or lacks a boolean "success", throws here and
                        // is rethrown by the outer catch.
                        org.json.JSONObject jo = new org.json.JSONObject(resp);
                        reportResult = (boolean)jo.get("success");
                    }
                }
            }
            
            return reportResult;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public ApdidResult reportData(ApdidRequest request) {
        try {
            DataReportRequest reportRequest = new DataReportRequest();
            reportRequest.os = request.os;
            reportRequest.rpcVersion = request.rpcVersion;
            reportRequest.bizType ="1";

            // Each identifier is stored under its own name, and null values are stored as given.
            reportRequest.bizData = new HashMap<String, String>();
            reportRequest.bizData.put("apdid", request.apdid);
            reportRequest.bizData.put("apdidToken", request.apdidToken);
            reportRequest.bizData.put("umidToken", request.umidToken);
            reportRequest.bizData.put("dynamicKey", request.dynamicKey);
            reportRequest.deviceData = request.deviceData;

            ReportSession session = (ReportSession) reportClient;
            DataReportResult result;
            if (reportRequest == null) {
                result = null;
            } else {
                // Without a reportService no task starts and no waiting happens.
                if (session.reportService != null) {
                    // The shared result is cleared first so the poll below only stops on a value
                    // the new task sets.
                    ReportSession.reportResult = null;
                    new Thread(new ReportTask(session, reportRequest)).start();
                    // Poll for the result set by the task, for up to five minutes.
                    for (int remaining = 300000; ReportSession.reportResult == null && remaining >= 0; remaining -= 50) {
                        Thread.sleep(50L);
                    }
                }
                // If the wait runs out, this stays null and the method returns null.
                result = ReportSession.reportResult;
            }
            ApdidResult apdResult = new ApdidResult();
            if (null != result) {
                apdResult.success = result.success;
                apdResult.resultCode = result.resultCode;
                
                // When resultData is null, only success and resultCode are filled in.
                if (null != result.resultData) {
                    apdResult.apdid = result.resultData.get("apdid");
                    apdResult.apdidToken = result.resultData.get("apdidToken");
                    apdResult.dynamicKey = result.resultData.get("dynamicKey");
                    apdResult.timeInterval = result.resultData.get("timeInterval");
                    apdResult.webrtcUrl = result.resultData.get("webrtcUrl");
                    String drmSwitch = result.resultData.get("drmSwitch");
                    apdResult.drmSwitch = "";
                    
                    // For example, "101" gives drmFirst "1" and drmThird "1", while "10" gives
                    // only drmFirst "1".
                    if (StringUtil.isNotEmpty(drmSwitch)) {
                        if (drmSwitch.length() > 0) {
                            apdResult.drmFirst = "" + drmSwitch.charAt(0);
                        }
                        if (drmSwitch.length() >= 3) {
                            apdResult.drmThird = "" + drmSwitch.charAt(2);
                        }
                    }
                    // Left at its default when the key is absent.
                    if(result.resultData.containsKey("apse_degrade")) {
                    	apdResult.apseDegrade = result.resultData.get("apse_degrade");
                    }
                }
                return apdResult;
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable pass unchanged, and the RuntimeException
        // return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
