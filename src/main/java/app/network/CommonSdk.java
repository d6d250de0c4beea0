package app.network;

import android.content.Context;

import ApiService.HttpClient;

/**
 * The maker's common SDK: holds the app context and, once initialized, an ApiClient whose
 * interceptor tags every HttpClient request with the app id and channel.
 */
public class CommonSdk {
    private static final CommonSdk INSTANCE = new CommonSdk();

    private Context context;
    private ApiClient apiClient;
    private boolean encryptDisabled;
    private BackPressListener backPressListener;

    public interface BackPressListener {
        void onBackPressed();
    }

    public static CommonSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call takes effect; the ad and pay modules call it again later with their own
     * values.
     */
    public synchronized void init(Context context, String appId, String channel) {
        if (apiClient != null) {
            return;
        }
        this.context = context;
        apiClient = new ApiClient(appId, channel);
        HttpClient.getInstance().addInterceptor(apiClient.getInterceptor());
    }

    public void initWithDefaults(Context context) {
        init(context, "", "");
    }

    public void setEncryptDisabled(boolean encryptDisabled) {
        this.encryptDisabled = encryptDisabled;
    }

    public Context getContext() {
        return context;
    }

    /** Null until initialized. */
    public ApiClient getApiClient() {
        return apiClient;
    }

    public BackPressListener getBackPressListener() {
        return backPressListener;
    }
}
