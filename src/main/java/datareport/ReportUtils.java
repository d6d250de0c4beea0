/*
 * Static entry points that hand out the shared DataReportClient, either whole as a DataReporter or
 * as a LogCollector bound to its logCollect; both return null for a null context.
 */
package datareport;

import collector.LogCollector;

import android.content.Context;

public class ReportUtils
{
  public static String getDefaultKey()
  {
    return null;
  }

  public static LogCollector getRpcConfig(Context context, String gatewayUrl)
  {
    if (context == null)
      return null;
    // The method reference binds the instance now, so every later call through this LogCollector
    // reaches that instance's logCollect.
    return DataReportClient.getInstance(context, gatewayUrl)::logCollect;
  }

  public static DataReporter getDataReporter(Context context, String gatewayUrl)
  {
    if (context == null)
      return null;
    return DataReportClient.getInstance(context, gatewayUrl);
  }
}
