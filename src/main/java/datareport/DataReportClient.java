/*
 * Wraps two remote services reached through one gateway URL and offers them through DataReporter
 * as a single shared instance. The constructor builds one parameter object from the URL and asks
 * rpcFactory for implementations of the bug-track and data-report service interfaces. reportData
 * hands the request to a ReportTask on a new thread, then blocks and polls the static lastResult
 * slot, which setLastResult writes. Calls are serialized on REPORT_LOCK, so only one report waits
 * on that slot at a time. logCollect calls the bug-track service on the caller's thread and reads
 * a boolean "success" field from its JSON reply.
 */
package datareport;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ab;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.x;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogUtils;

public class DataReportClient
  implements DataReporter
{
  /**
   * setLastResult writes this slot and reportData's polling loop reads it; volatile lets the
   * waiting thread see a value stored by another thread.
   */
  public static volatile DataReportResult lastResult;
  private static final Object REPORT_LOCK = new Object();
  public x rpcFactory = null;
  public BugTrackMessageService bugTrackService = null;
  public DataReportService reportService = null;
  public static DataReportClient instance;

  public DataReportClient(Context context, String gatewayUrl)
  {
    ab rpcParams = new ab();
    rpcParams.a(gatewayUrl);
    this.rpcFactory = new h(context);
    // Both services get the same parameter object, so they share one gateway URL.
    this.bugTrackService = this.rpcFactory.a(BugTrackMessageService.class, rpcParams);
    this.reportService = this.rpcFactory.a(DataReportService.class, rpcParams);
  }

  public static DataReportResult getLastResult()
  {
    return lastResult;
  }

  /**
   * Reads the given client's field; a null client throws NullPointerException.
   */
  public static DataReportService getReportService(DataReportClient client)
  {
    return client.reportService;
  }

  /**
   * Returns its argument so a caller can store a result and use it in one expression.
   */
  public static DataReportResult setLastResult(DataReportResult result)
  {
    lastResult = result;
    return result;
  }

  /**
   * Only the first call's context and gateway URL take effect; later arguments are ignored.
   */
  public static synchronized DataReportClient getInstance(Context context, String gatewayUrl)
  {
    if (instance == null)
      instance = new DataReportClient(context, gatewayUrl);
    return instance;
  }

  @Override
  public DataReportResult reportData(DataReportRequest request)
    throws InterruptedException
  {
    if (request == null)
      return null;
    synchronized (REPORT_LOCK)
    {
    // With no report service the wait is skipped and whatever lastResult already holds is
    // returned.
    if (this.reportService != null)
    {
      // Cleared first so the loop waits for this call's result instead of returning one left by an
      // earlier call.
      this.lastResult = null;
      new Thread(new ReportTask(this, request)).start();
      // poll in 50 ms steps until the report thread delivers a result or the countdown runs out
      for (int i = 300000; (this.lastResult == null) && (i >= 0); i -= 50)
        Thread.sleep(50L);
    }
    // Null if the countdown ran out: starting at 300000 and subtracting 50 per 50 ms sleep gives
    // about 6001 sleeps, roughly 300 seconds.
    return this.lastResult;
    }
  }

  @Override
  public boolean logCollect(String log)
    throws JSONException
  {
    // Empty input is rejected before any remote call.
    if (AppLogUtils.isEmpty(log))
      return false;
    if (this.bugTrackService != null)
    {
      String response = null;
      try
      {
        // Any failure of the call leaves response null, so the method returns false.
        response = this.bugTrackService.logCollect(AppLogUtils.formatLog(log));
      }
      catch (Throwable e)
      {
      }
      // A malformed reply or a missing success key throws JSONException to the caller; a
      // non-Boolean value fails the cast.
      if (!AppLogUtils.isEmpty(response))
        return ((Boolean)new JSONObject(response).get("success")).booleanValue();
    }
    return false;
  }
}
