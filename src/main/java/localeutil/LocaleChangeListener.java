/*
 * Receives the previous and new locale when either the system locale or the app's own locale
 * changes.
 */
package localeutil;

import java.util.Locale;

public interface LocaleChangeListener {
    void onSystemLocaleChanged(Locale preLocale, Locale newLocale);

    void onAppLocaleChanged(Locale preLocale, Locale newLocale);
}
