/*
 * Parses an upgrade warning from a JSON array into three language variants and returns the one
 * matching the device's default locale; all variants stay null until setData parses valid input.
 */
package app.upgrade;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;

import app.log.Logger;

public class UpgradeWarnData {
    public String rawData = null;
    public String cnText = null;
    public String twText = null;
    public String defaultText = null;

    public String getLocalText() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String Country = locale.getCountry();

        // Only zh-CN and zh-TW get their own text; any other locale, including zh-HK or zh without
        // a country, falls back to defaultText.
        if(TextUtils.equals(language, "zh") && TextUtils.equals(Country, "CN"))
            return cnText;
        else if(TextUtils.equals(language, "zh") && TextUtils.equals(Country, "TW"))
            return twText;
        else
            return defaultText;
    }

    public void setData(String jsonText) {
        Logger.debug("mspl", "DebugUpgradeWarnData setData:" + jsonText);

        rawData = jsonText;
        // Clearing first means empty, malformed or short input leaves every variant null rather
        // than stale.
        cnText = null;
        twText = null;
        defaultText = null;

        if(TextUtils.isEmpty(jsonText))
            return;

        try {
            // Expected order: simplified Chinese, default, traditional Chinese
            JSONArray texts = new JSONArray(jsonText);
            // Arrays with fewer than three entries leave all variants null; entries after the
            // third are ignored.
            if(texts.length() >= 3) {
                cnText = texts.getString(0);
                defaultText = texts.getString(1);
                twText = texts.getString(2);
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    public String getRawData() {
        return rawData;
    }
}
