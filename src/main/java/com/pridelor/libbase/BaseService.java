package com.pridelor.libbase;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.qlog.QLog;

import localeutil.LanguageHelper;

/**
 * LifecycleService base that logs its callbacks, wraps its context in the app language and
 * provides ViewModels from the application's store.
 */
public abstract class BaseService extends LifecycleService {

    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Returns the {@link Application} the given service is attached to
     *
     * @param service The service whose application should be returned
     * @return The application of the service
     * @throws IllegalStateException if the service is not yet attached to an application
     */
    public final Application requireApplication(Service service) {
        Application application = service.getApplication();
        // getApplication returns null until the service is attached, that is, before onCreate.
        if (application == null) {
            throw new IllegalStateException("Your service is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    @Override
    public void attachBaseContext(Context base) {
        QLog.logDebug(getClass().getSimpleName(), "attachBaseContext()");
        // Wrapping before super means resources resolve in the app language from the start.
        super.attachBaseContext(LanguageHelper.wrapContext(base));
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        QLog.logDebug(getClass().getSimpleName(), "onBind()");
        // These overrides must call super, because LifecycleService dispatches its lifecycle
        // events from them.
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.logDebug(getClass().getSimpleName(), "onConfigurationChanged()");
        // If a configuration change moved the locale away from the app language, it is applied to
        // this service again.
        boolean isContextWithAppLanguage = LanguageHelper.isContextWithAppLanguage();
        if (!isContextWithAppLanguage) {
            LanguageHelper.applyLanguage(this,LanguageHelper.getAppLanguage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        QLog.logDebug(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        QLog.logDebug(getClass().getSimpleName(), "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        QLog.logDebug(getClass().getSimpleName(), "onTaskRemoved()");

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.logDebug(getClass().getSimpleName(), "onTrimMemory()");

    }

    /**
     * Create a {@link androidx.lifecycle.ViewModelProvider} backed by the application's store and
     * the factory of this service.
     *
     * @return A {@link androidx.lifecycle.ViewModelProvider} for this service.
     */
    public ViewModelProvider getViewModelProvider() {
        // The application context must be a BaseApplication, or the cast throws. The ViewModels
        // live in the application's store, so they outlive this service.
        return new ViewModelProvider((BaseApplication)getApplicationContext(), getViewModelFactory(this));
    }

    /**
     * Returns a {@link ViewModelProvider.Factory} that can be used to create ViewModels for the
     * application associated with the service.
     *
     * @return A {@link ViewModelProvider.Factory} for the service
     */
    public final ViewModelProvider.Factory getViewModelFactory(Service service) {
        Application application = requireApplication(service);
        // The factory is created once and cached. requireApplication still runs on every call, so
        // a call before attachment throws even when a factory is cached.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

}
