/*
 * Converts an HTML string into a Spanned through the static CONVERTER, passing it an RTApi that is
 * built from the application context on first use and reused by every later call; a null string is
 * converted as empty text.
 */
package notes.easy.android.datamigrate.utils;

import htmlsource.HtmlSource;

import android.content.Context;
import android.text.Spanned;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import history.EditHistory;

public final class HtmlToSpannedHelper {

    private static RTApi sRtApi;
    private static final EditHistory CONVERTER = new EditHistory();

    private HtmlToSpannedHelper() {
    }

    public static Spanned toSpanned(Context context, String html) {
        HtmlSource source = new HtmlSource(html == null ? "" : html);
        return CONVERTER.convert(source, getRtApi(context), null).getResult();
    }

    private static RTApi getRtApi(Context context) {
        // The RTApi is built only once, on the first conversion, and the cached instance serves
        // every later call.
        if (sRtApi == null) {
            RTProxyImpl proxy = new RTProxyImpl(null);
            RTMediaFactoryImpl mediaFactory = new RTMediaFactoryImpl(context.getApplicationContext(), true);
            sRtApi = new RTApi(context.getApplicationContext(), proxy, mediaFactory);
        }
        return sRtApi;
    }
}
