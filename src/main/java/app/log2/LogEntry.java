/*
 * Holds seven text fields of a log record and renders them as one comma-separated line. The line
 * starts with a timestamp taken when toString is called, not when the entry is built.
 */
package app.log2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import util.AppLogUtils;

public class LogEntry {

    public String category;
    public String action;
    public String source;
    public String channel;
    public String payload;
    public String detail;
    public String extra;

    public LogEntry(String category, String action, String source, String channel, String payload, String detail, String extra) {
        this.category = category;
        this.action = action;
        this.source = source;
        this.channel = channel;
        this.payload = payload;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // 目前时间
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date currentDatetime = Calendar.getInstance().getTime();

        // The timestamp is 17 digits, from year down to milliseconds, in the default time zone.
        StringBuffer sb = new StringBuffer(df.format(currentDatetime));
        // String concatenation prints a null field as the text null.
        sb.append("," + this.category);
        sb.append("," + this.action);
        sb.append("," + this.source);
        sb.append("," + this.channel);
        // Payload, detail and extra keep at most their first 20 characters; a 25-character payload
        // prints only its first 20.
        sb.append("," + ((AppLogUtils.isEmpty(this.payload) == false && this.payload.length() >= 20) ? this.payload.substring(0, 20) : this.payload));
        sb.append("," + ((AppLogUtils.isEmpty(this.detail) == false && this.detail.length() >= 20) ? this.detail.substring(0, 20) : this.detail));
        sb.append("," + ((AppLogUtils.isEmpty(this.extra) == false && this.extra.length() >= 20) ? this.extra.substring(0, 20) : this.extra));

        return sb.toString();
    }
}
