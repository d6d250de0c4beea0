/*
 * Decides and applies the app's display language. A locale chosen with applyLocale is saved as
 * language and country in the app_language preferences; with none saved, the system locale is
 * used, which is cached and refreshed on configuration changes. init must run first so that
 * appContext is set; before that getAppLocale reads no preferences and returns the system locale.
 * wrapContext builds a new context, while applyLanguage rewrites existing Resources in place.
 * Listeners hear of system changes from the configuration callback and of app changes from
 * applyLocale and applySystemLocale.
 */
package localeutil;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's language: either the system's (the default) or one the user chose, kept in
 * preferences and applied to every context the app wraps.
 */
public class LanguageHelper {
    private static final String PREFS = "app_language";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    /**
     * Set by init; while null, savedLocale returns null and the app follows the system.
     */
    private static Context appContext;
    /**
     * Read at class load so the getters work before init; init and each configuration change read
     * it again.
     */
    private static Locale systemLocale = readSystemLocale();
    /**
     * Notifications iterate over a copy, so a listener that registers another during a callback
     * does not disturb the loop.
     */
    private static final List<LocaleChangeListener> LISTENERS = new ArrayList<>();

    public static void init(Application application) {
        appContext = application;
        systemLocale = readSystemLocale();
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // pre is kept so that listeners receive both the old and the new system locale.
                Locale pre = systemLocale;
                systemLocale = readSystemLocale();
                if (!pre.equals(systemLocale)) {
                    for (LocaleChangeListener l : new ArrayList<>(LISTENERS)) {
                        l.onSystemLocaleChanged(pre, systemLocale);
                    }
                }
                // If the new configuration leaves appContext's resources in a locale other than
                // getAppLocale, the app locale is written back into them. For example, the user
                // saved fr, the system moves to de, and the resources come back as de, so fr is
                // applied again.
                if (!isContextWithAppLanguage()) {
                    applyLanguage(appContext, getAppLocale());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void addLocaleChangeListener(LocaleChangeListener listener) {
        LISTENERS.add(listener);
    }

    private static Locale readSystemLocale() {
        // Resources.getSystem gives the device configuration, which the app's own locale updates
        // do not change.
        Configuration config = Resources.getSystem().getConfiguration();
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // one.
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale savedLocale(Context context) {
        if (context == null) {
            return null;
        }
        String language = prefs(context).getString(KEY_LANGUAGE, null);
        // An empty or missing language means the app follows the system. A missing country becomes
        // empty, so a saved de gives a locale of language de with no country.
        return TextUtils.isEmpty(language) ? null : new Locale(language, prefs(context).getString(KEY_COUNTRY, ""));
    }

    // ---- which locale ----

    public static Locale getSystemLocale() {
        return systemLocale;
    }

    /**
     * Always the system locale, whatever the user saved.
     */
    public static Locale getFallbackLocale() {
        return getSystemLocale();
    }

    /** The chosen locale, or the system's when the app follows the system. */
    public static Locale getAppLocale() {
        // Preferences are read on every call, so a choice saved by applyLocale shows up at once.
        Locale saved = savedLocale(appContext);
        return saved != null ? saved : getSystemLocale();
    }

    public static Locale getAppLanguage() {
        return getAppLocale();
    }

    public static Locale getCurrentLocale() {
        return getAppLocale();
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    public static Locale getSavedLocale() {
        return getAppLocale();
    }

    public static Locale getDefaultLocale() {
        return getAppLocale();
    }

    public static boolean isFollowSystem() {
        // True when no language is saved, which includes any call before init.
        return savedLocale(appContext) == null;
    }

    public static boolean isFollowingSystem() {
        return isFollowSystem();
    }

    public static boolean useSystemLanguage() {
        return isFollowSystem();
    }

    public static boolean shouldUseSystemLocale() {
        return isFollowSystem();
    }

    /** True when the app's resources already speak the app's language. */
    public static boolean isContextWithAppLanguage() {
        // Before init there are no app resources to check, so they count as matching and nothing
        // is applied again.
        if (appContext == null) {
            return true;
        }
        Configuration config = appContext.getResources().getConfiguration();
        Locale current = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
        // Locale equality compares language, country and variant, so resources in en_US do not
        // match a saved plain en.
        return getAppLocale().equals(current);
    }

    /**
     * Same as isContextWithAppLanguage, not a check of whether a locale is saved.
     */
    public static boolean isLocaleSet() {
        return isContextWithAppLanguage();
    }

    public static boolean isLocaleSaved() {
        return isContextWithAppLanguage();
    }

    // ---- applying ----

    /** A context whose resources use the app's language. */
    public static Context wrapContext(Context base) {
        // Before init, base's own preferences are read, so a saved choice applies even then.
        Locale saved = savedLocale(appContext != null ? appContext : base);
        Locale locale = saved != null ? saved : getSystemLocale();
        // Copying leaves base's resources untouched; only the returned context uses the locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        setLocale(config, locale);
        return base.createConfigurationContext(config);
    }

    public static Context applyLanguage(Context context) {
        return wrapContext(context);
    }

    /** Updates the resources of context (and of the app) to locale. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, Locale locale) {
        updateResources(context, locale);
        // Also updates the application's resources so lookups through appContext match; this is
        // skipped when context already is appContext.
        if (appContext != null && appContext != context) {
            updateResources(appContext, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        setLocale(config, locale);
        // updateConfiguration changes these Resources in place, so everything holding them sees
        // the new locale, unlike with createConfigurationContext.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static void setLocale(Configuration config, Locale locale) {
        // On API 24 and later the list is set so the locale becomes its only, primary entry;
        // setLocale below also covers older versions.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
        }
        config.setLocale(locale);
    }

    /** Chooses locale as the app's language; true when that changed it. */
    public static boolean applyLocale(Context context, Locale locale) {
        // Captured before saving, since getAppLocale would already return the new locale
        // afterwards.
        Locale pre = getAppLocale();
        // Only language and country are saved, so any script or variant in locale is lost when it
        // is read back.
        prefs(context).edit().putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry()).apply();
        applyLanguage(context, locale);
        return changed(pre, locale);
    }

    public static boolean setAppLocale(Context context, Locale locale) {
        return applyLocale(context, locale);
    }

    /** Goes back to following the system's language; true when that changed the app's language. */
    public static boolean applySystemLocale(Context context) {
        Locale pre = getAppLocale();
        // Removing both keys makes savedLocale return null, which is what following the system
        // means.
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        applyLanguage(context, getSystemLocale());
        // Example: with fr saved and the system in en, pre is fr and now is en, so listeners hear
        // fr to en and true is returned; with nothing saved, both are en and false is returned.
        return changed(pre, getSystemLocale());
    }

    private static boolean changed(Locale pre, Locale now) {
        // Equal locales notify no listener.
        if (pre.equals(now)) {
            return false;
        }
        for (LocaleChangeListener l : new ArrayList<>(LISTENERS)) {
            l.onAppLocaleChanged(pre, now);
        }
        return true;
    }
}
