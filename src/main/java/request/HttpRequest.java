/*
 * Holds the mutable settings of one call, filled by chained setters that return the concrete
 * subclass, and turns them into an OkHttp call only when execute runs. Two pipelines share
 * newCall, checkStatus and onThreads: the ApiObserver path parses the body into an ApiResult, and
 * the HttpCallback path streams the body to a file while reporting progress. Fields are read when
 * the call is built, so each attempt uses the settings current at that moment.
 */
package request;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ApiCallbacks.ApiObserver;
import ApiService.HttpClient;
import app.http.rx.ApiResultMapper;
import app.http.rx.HttpErrorMapper;
import app.http.rx.RetryWithDelay;
import httpcallback.HttpCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;
import qcom.zhouyou.http.model.HttpParams;
import retrofit2.HttpException;

/**
 * One request to the app's server, built by HttpClient: url, parameters, JSON body, timeouts and
 * retries. It runs on the shared OkHttp client of HttpClient (common headers, interceptors, base
 * URL); the reply envelope goes through app.http.rx (ok check, error mapping, retry) and the
 * outcome reaches the callback on the main thread, or on the calling thread for a sync request.
 * GET sends the parameters in the query; POST sends the JSON body if one is set (parameters then
 * go in the query), else the parameters as a form.
 *
 * @param <R> the concrete type, returned by every setter
 */
public abstract class HttpRequest<R extends HttpRequest<R>> {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /** First retry delay in ms; RetryWithDelay grows it per attempt. */
    public static final long RETRY_DELAY = 500;

    public final String method;
    public final String url;
    /**
     * Kept in insertion order, which is the order of the query string or form; putting an existing
     * key replaces its value but keeps its first position.
     */
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /**
     * When non-null, newCall sends it as a POST body and puts the parameters in the query instead
     * of a form.
     */
    public String json;
    /**
     * Milliseconds; zero or less keeps the shared client's own value for that timeout.
     */
    public long readTimeout;
    public long writeTimeout;
    public long connectTimeout;
    public int retryCount = 3;
    public boolean accessToken;
    public boolean useCache;
    /**
     * Read by onThreads when execute runs, so it must be set before then.
     */
    public boolean sync;
    public String saveDir;
    public String saveName;

    protected HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Unchecked cast that lets setters return the subclass type; it holds only when each subclass
     * passes itself as R, as in Foo extends HttpRequest<Foo>.
     */
    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    public R retry(int retryCount) {
        return retryCount(retryCount);
    }

    public R readTimeout(long millis) {
        readTimeout = millis;
        return self();
    }

    public R readTimeOut(long millis) {
        return readTimeout(millis);
    }

    public R setReadTimeout(long millis) {
        return readTimeout(millis);
    }

    public R writeTimeout(long millis) {
        writeTimeout = millis;
        return self();
    }

    public R writeTimeOut(long millis) {
        return writeTimeout(millis);
    }

    public R setWriteTimeout(long millis) {
        return writeTimeout(millis);
    }

    public R connectTimeout(long millis) {
        connectTimeout = millis;
        return self();
    }

    public R setConnectTimeout(long millis) {
        return connectTimeout(millis);
    }

    /** Read, write and connect timeout at once. */
    public R timeout(long millis) {
        // Passing zero sets no override for any of the three, since newCall only applies values
        // above zero.
        return readTimeout(millis).writeTimeout(millis).connectTimeout(millis);
    }

    public R param(String key, String value) {
        // A pair with a null key or value is skipped, and any earlier value for that key stays.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, String value) {
        return param(key, value);
    }

    public R addParam(String key, String value) {
        return param(key, value);
    }

    public R params(HttpParams httpParams) {
        params.putAll(httpParams.urlParamsMap);
        return self();
    }

    public R useCache(boolean useCache) {
        this.useCache = useCache;
        return self();
    }

    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return self();
    }

    public R setNeedToken(boolean needToken) {
        return accessToken(needToken);
    }

    /** Runs the call on the calling thread and calls back there. */
    public R sync(boolean sync) {
        this.sync = sync;
        return self();
    }

    public R savePath(String dir) {
        saveDir = dir;
        return self();
    }

    public R setDir(String dir) {
        return savePath(dir);
    }

    public R saveName(String name) {
        saveName = name;
        return self();
    }

    public R setFileName(String name) {
        return saveName(name);
    }

    public <T> Disposable execute(final ApiObserver<? extends ApiResult<T>, T> observer) {
        // The create block runs once per subscription and again on each retry, so each attempt
        // builds and executes a new Call.
        Observable<T> observable = Observable.<ApiResult<T>>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            // Closing the response releases its connection whether parsing succeeds or throws;
            // anything thrown in this block reaches the chain as an error.
            try (Response response = call.execute()) {
                // A non-2xx status throws before the body is read, so it passes through
                // onErrorResumeNext and retryWhen below like any other failure.
                checkStatus(response);
                ResponseBody body = response.body();
                // A missing body is parsed as the empty string; the observer's own parse turns the
                // text into its ApiResult type.
                emitter.onNext(observer.parse(body == null ? "" : body.string()));
                emitter.onComplete();
            }
        })
                .map(new ApiResultMapper<T>())
                .onErrorResumeNext(new HttpErrorMapper<T>())
                .retryWhen(new RetryWithDelay(retryCount, RETRY_DELAY));
        // doOnError sits after the retry, so it runs once for the final error and dispatches it to
        // HttpClient just before the observer's onError.
        return onThreads(observable)
                .doOnError(e -> HttpClient.getInstance().dispatchError(ApiException.handleException(e)))
                .subscribeWith(observer);
    }

    public <T> Disposable subscribe(ApiObserver<? extends ApiResult<T>, T> observer) {
        return execute(observer);
    }

    public <T> Disposable submit(ApiObserver<? extends ApiResult<T>, T> observer) {
        return execute(observer);
    }

    public <T> Disposable enqueue(ApiObserver<? extends ApiResult<T>, T> observer) {
        return execute(observer);
    }

    /**
     * Downloads the reply body to saveDir/saveName (default: the app's files dir and the last URL
     * segment). It is written as saveName + ".download" and renamed when complete, so the final
     * name never holds a partial file.
     */
    public Disposable execute(final HttpCallback<?> callback) {
        Observable<Object> observable = Observable.create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                checkStatus(response);
                Context context = HttpClient.getInstance().getContext();
                File dir = saveDir != null ? new File(saveDir) : context.getFilesDir();
                // Without saveName, the last path segment of the request that produced the
                // response is used; for example, a URL ending in /files/app.apk gives app.apk.
                String name = saveName != null ? saveName : response.request().url().pathSegments()
                        .get(response.request().url().pathSize() - 1);
                File temp = new File(dir, name + ".download");
                File out = new File(dir, name);
                dir.mkdirs();
                ResponseBody body = response.body();
                // OkHttp reports -1 when the length is unknown, so total can be -1 in every
                // progress update.
                long total = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(temp)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                        read += n;
                        // Reports the cumulative count after each read of up to 8192 bytes; for
                        // example, reads of 8192, 8192 and 3616 bytes of a 20000-byte body report
                        // 8192, 16384 and 20000.
                        emitter.onNext(new long[]{read, total});
                    }
                }
                // A failed rename throws an IOException, so the stream ends in onError and
                // onComplete is not called.
                if (!temp.renameTo(out)) {
                    throw new java.io.IOException("rename failed: " + temp);
                }
                // A String, not a long[], marks completion; the subscriber below tells the two
                // apart by type.
                emitter.onNext(out.getAbsolutePath());
                emitter.onComplete();
            }
        });
        // Called on the caller's thread before subscribing, so it comes before any progress
        // update.
        callback.onStart();
        // Each error goes through ApiException.handleException to onError, and this path has no
        // retry. The done flag is true when read equals total, such as 20000 of 20000, and stays
        // false when total is -1.
        return onThreads(observable).subscribe(next -> {
            if (next instanceof long[]) {
                long[] progress = (long[]) next;
                callback.update(progress[0], progress[1], progress[0] == progress[1]);
            } else {
                callback.onComplete((String) next);
            }
        }, e -> callback.onError(ApiException.handleException(e)));
    }

    public Disposable enqueue(HttpCallback<?> callback) {
        return execute(callback);
    }

    private <V> Observable<V> onThreads(Observable<V> observable) {
        // Without sync, the blocking call.execute runs on the io scheduler and results arrive on
        // the Android main thread; with sync, the whole chain runs on the subscribing thread.
        return sync ? observable
                : observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void checkStatus(Response response) {
        if (!response.isSuccessful()) {
            throw new HttpException(retrofit2.Response.error(response.body(), response));
        }
    }

    private Call newCall() {
        HttpClient client = HttpClient.getInstance();
        HttpUrl httpUrl = client.resolve(url);
        Request.Builder builder = new Request.Builder();
        // header() replaces any earlier value of the same name instead of adding a second header.
        for (Map.Entry<String, String> header : client.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The query carries the parameters for GET and whenever JSON is set; for example, json
        // {"a":1} with param page=2 sends ?page=2 together with the JSON body.
        if ("GET".equals(method) || json != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build());
        } else {
            builder.url(httpUrl);
        }
        // With no JSON, each non-GET method sends the parameters as a form, which is an empty form
        // body when there are none.
        if (json != null) {
            builder.post(RequestBody.create(json, JSON));
        } else if (!"GET".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.method(method, form.build());
        }
        OkHttpClient okHttpClient = client.getOkHttpClient();
        // A derived client is built only when some timeout is positive; newBuilder shares the
        // original client's interceptors, connection pool and dispatcher.
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            OkHttpClient.Builder timeouts = okHttpClient.newBuilder();
            if (readTimeout > 0) {
                timeouts.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                timeouts.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }
            if (connectTimeout > 0) {
                timeouts.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            okHttpClient = timeouts.build();
        }
        return okHttpClient.newCall(builder.build());
    }
}
