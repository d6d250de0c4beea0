package datareport;

import collector.LogCollector;

import android.content.Context;

public class ReportUtils
{
  public static String getDefaultKey()
  {
    return null;
  }

  public static LogCollector getRpcConfig(Context paramContext, String paramString)
  {
    // A null context returns null here and in getDataReporter, without creating anything.
    if (paramContext == null)
      return null;
    return DataReportClient.getInstance(paramContext, paramString)::logCollect;
  }

  public static DataReporter getDataReporter(Context paramContext, String paramString)
  {
    if (paramContext == null)
      return null;
    return DataReportClient.getInstance(paramContext, paramString);
  }
}
