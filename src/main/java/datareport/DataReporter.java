/*
 * Declares the two operations callers use to send a report request and submit a log string;
 * reportData may block while it waits and logCollect parses a JSON reply.
 */
package datareport;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public abstract interface DataReporter
{
  public abstract DataReportResult reportData(DataReportRequest request)
    throws InterruptedException;

  public abstract boolean logCollect(String log)
    throws JSONException;
}
