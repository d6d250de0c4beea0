/*
 * Serves app data as RxJava Observables. Each is built by passing an emitter method to
 * RxUtils.fromEmitterIo: a timed byte stream, two JSON string resources parsed with Gson, and a
 * login call made through Retrofit. Each emitter wraps its result in a Resource with a ResultMeta.
 * A failed login is emitted as a Resource marked unsuccessful, not as an error signal. The
 * Retrofit client is built once in the constructor and shared through INSTANCE.
 */
package app.data.repository;

import android.annotation.SuppressLint;

import api.LoginService;

import app.resource.Resource;
import app.resource.ResultMeta;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.data.response.ResultSource;
import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.TestAlbum;
import com.galtetix.notelist.data.bean.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import reactive.RxUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkDataSource {

    public final Retrofit retrofit;
    public final static NetworkDataSource INSTANCE = new NetworkDataSource();

    public NetworkDataSource() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // request bodies carry login credentials, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A stalled connect, read or write fails after 8 seconds with an IOException. loginRequest
        // turns that exception into a failed Resource.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .writeTimeout(8L, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Relative paths declared in LoginService resolve against this base URL.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://test.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static NetworkDataSource getInstance() {
        return INSTANCE;
    }


    //模拟数据流

    @SuppressLint("CheckResult")
    public Observable<Integer> streamBytes() {
        return RxUtils.fromEmitterIo(NetworkDataSource::emitBytes);
    }

    /**
     * Emits the values 1 to 20 one at a time, sleeping 500 ms before each, so a full run takes
     * about 10 seconds. read returns -1 at the end of the array, which ends the loop.
     */
    public static void emitBytes(ObservableEmitter<? super Integer> emitter) {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(new byte[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20});
             ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

            int i;
            while ((i = bais.read()) != -1) {
                Thread.sleep(500);
                System.out.println("下载完成:" + i);
                emitter.onNext(i);
            }

        } catch (IOException | InterruptedException e) {
            // An interrupt during the sleep ends emission early. The exception is only printed, so
            // subscribers receive no error.
            e.printStackTrace();
        }
    }


    //模拟接口请求

    public Observable<Resource<TestAlbum>> getFreeAlbum() {
        return RxUtils.fromEmitterIo(this::loadFreeAlbum);
    }

    private void loadFreeAlbum(ObservableEmitter<? super Resource<TestAlbum>> emitter) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the full target type to Gson at runtime.
        Type spType = new TypeToken<TestAlbum>() {
        }.getType();

        // Utils.getApp() must already hold the application for the resource to be read.
        String json = Utils.getApp().getString(R.string.free_music_json);
        TestAlbum bestAlbum = gson.fromJson(json, spType);

        // A default ResultMeta is attached, since the data comes from a local resource and not
        // from the network.
        emitter.onNext(new Resource<>(bestAlbum, new ResultMeta()));
    }

    public Observable<Resource<String>> loginUser(User user) {
        return RxUtils.fromEmitterIo(e -> loginRequest(user, e));
    }

    /**
     * call.execute() runs the request synchronously and blocks the calling thread until a response
     * or a timeout.
     */
    private void loginRequest(User user, ObservableEmitter<Resource<String>> e) {
        Call<String> call = retrofit.create(LoginService.class)
                .login(user.getName(), user.getPassword());

        try {

            Response<String> response = call.execute();

            // A non-2xx reply still reaches onNext. For example, a 401 gives a null body
            // (Retrofit's body() is null for unsuccessful responses), message "401", success false
            // and source NETWORK.
            e.onNext(new Resource<>(
                    response.body(),
                    new ResultMeta(
                    String.valueOf(response.code()),
                    response.isSuccessful(),
                    ResultSource.NETWORK)));

        } catch (IOException exception) {

            // Covers connection failures and timeouts. The exception message becomes the result
            // text and may be null.
            e.onNext(new Resource<>(null, new ResultMeta(
                    exception.getMessage(),
                    false,
                    ResultSource.NETWORK)));
        }
    }

    public Observable<Resource<List<LibraryInfo>>> getLibraries() {
        return RxUtils.fromEmitterIo(this::loadLibraries);
    }

    private void loadLibraries(ObservableEmitter<? super Resource<List<LibraryInfo>>> emitter) {
        Gson gson = new Gson();
        // Generic types are erased at runtime, so without this token Gson would build a list of
        // untyped maps instead of LibraryInfo objects.
        Type spType = new TypeToken<List<LibraryInfo>>() {
        }.getType();

        String json = Utils.getApp().getString(R.string.library_json);
        List<LibraryInfo> librarys = gson.fromJson(json, spType);

        emitter.onNext(new Resource<>(librarys, new ResultMeta()));
    }
}
