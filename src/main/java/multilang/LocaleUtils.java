/*
 * Reads a configuration's primary locale and switches resources to a locale. From API 24 it uses
 * the locale-list API; earlier versions use the single locale field.
 */
package multilang;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getLocale(Configuration config) {
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }

    /** Switches the resources to locale. */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Resources resources, Locale locale) {
        // Works on a copy of the current configuration, so only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
