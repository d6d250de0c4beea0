package logger;

/**
 * The name app.log.LogUtils and qlog.oss log through; the same static logger as AppLog.
 */
public class QNetLog extends AppLog {
}
