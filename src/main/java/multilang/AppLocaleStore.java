package multilang;

import android.app.Application;

import java.util.Locale;

import localeutil.LanguageHelper;

public class AppLocaleStore {

    /** The language the app shows, as chosen in its settings (or the system's). */
    public static Locale getAppLocale(Application application) {
        return LanguageHelper.getAppLocale();
    }
}
