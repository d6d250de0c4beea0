package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * CommonSdk's client identity: the app id and channel the server tells apps apart by.
 */
public class ApiClient {
    private final SignInterceptor interceptor;

    public ApiClient(String appId, String channel) {
        interceptor = new SignInterceptor(appId, channel);
    }

    public SignInterceptor getInterceptor() {
        return interceptor;
    }

    /** Sets the appId and channel headers on each request; the channel can change later (trial). */
    public static class SignInterceptor implements Interceptor {
        private final String appId;
        private volatile String channel;

        public SignInterceptor(String appId, String channel) {
            this.appId = appId;
            this.channel = channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder()
                    .header("appId", appId == null ? "" : appId)
                    .header("channel", channel == null ? "" : channel)
                    .build());
        }
    }
}
