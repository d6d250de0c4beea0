package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Sends one report on its own thread and hands the result to DataReportClient; a failed call
 * gives a result with success false and the error in resultCode.
 */
public class ReportTask implements Runnable {
    public final DataReportClient client;
    public final DataReportRequest request;

    public ReportTask(DataReportClient client, DataReportRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            DataReportClient.setLastResult(DataReportClient.getReportService(client).reportData(request));
        } catch (Throwable e) {
            DataReportResult result = new DataReportResult();
            result.success = false;
            result.resultCode = "static data rpc upload error, " + e;
            DataReportClient.setLastResult(result);
        }
    }
}
