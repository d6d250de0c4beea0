/*
 * Defines generic HTTP calls that all return the raw response body as an Observable<ResponseBody>
 * and leave parsing to the caller. Every method takes its target through @Url, so one interface
 * can reach any endpoint. The variants differ only in how the payload is encoded: a query map, a
 * JSON RequestBody with fixed JSON headers, an Object passed to the Retrofit converter,
 * form-encoded fields, a raw RequestBody, or multipart parts. DELETE calls that carry a body use
 * @HTTP with hasBody = true, because @DELETE does not allow a body. downloadStream is marked
 * @Streaming, so the response is read as it arrives instead of being buffered in memory first.
 */
package app.data.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 1. 基础数据传输方法
     */

    // GET请求 - 传递查询参数
    @GET
    Observable<ResponseBody> getQuery(
            @Url String url,
            @QueryMap() Map<String, String> queryParams);

    // GET请求 - 文件下载
    @Streaming
    @GET
    Observable<ResponseBody> downloadStream(@Url String url);

    /**
     * 2. POST方法
     */

    // POST请求 - JSON请求体
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST
    Observable<ResponseBody> postJson(
            @Url String url,
            @Body RequestBody jsonBody);

    // POST请求 - Java对象序列化
    @POST
    Observable<ResponseBody> postObject(
            @Url String url,
            @Body Object bodyObj);

    // POST请求 - 表单数据传输，表单数据
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(
            @Url String url,
            @FieldMap Map<String, String> formParams);

    // POST请求 - 原始数据
    @POST
    Observable<ResponseBody> postBody(
            @Url String url,
            @Body RequestBody raw);

    /**
     * 3. PUT方法
     */

    // PUT请求 - JSON数据
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @PUT
    Observable<ResponseBody> putJson(
            @Url String url,
            @Body RequestBody jsonBody);

    // PUT请求 - Java对象序列化
    @PUT
    Observable<ResponseBody> putObject(
            @Url String url,
            @Body Object bodyObj);

    // PUT请求 - 原始数据
    @PUT
    Observable<ResponseBody> putBody(
            @Url String url,
            @Body RequestBody raw);

    // PUT请求 - 查询参数
    @PUT
    Observable<ResponseBody> putQuery(
            @Url String url,
            @QueryMap Map<String, String> updateParams);

    /**
     * 4. DELETE方法
     */

    // DELETE请求 - JSON数据
    @HTTP(method = "DELETE",  hasBody = true)
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Observable<ResponseBody> deleteJson(
            @Url String url,
            @Body RequestBody jsonData
    );

    // DELETE - 对象序列化数据
    @HTTP( method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteWithObject(
            @Url String url,
            @Body Object request
    );

    // DELETE - 原始请求体
    @HTTP(method = "DELETE",  hasBody = true)
    Observable<ResponseBody> deleteWithBody(
            @Url String url,
            @Body RequestBody rawBody
    );

    // DELETE - 查询参数
    @DELETE
    Observable<ResponseBody> deleteQuery(
            @Url String url,
            @QueryMap Map<String, String> queryParams
    );

    /**
     * 5. 文件相关传输方法
     */

    // 单文件上传
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(
            @Url String url,
            @Part("description") RequestBody name,
            @Part MultipartBody.Part file);

    // 使用PartMap上传多个文件
    @Multipart
    @POST
    Observable<ResponseBody> uploadParts(
            @Url String url,
            @PartMap Map<String, RequestBody> files);

    // 使用Part列表上传多个文件
    @Multipart
    @POST
    Observable<ResponseBody> uploadMultipartList(
            @Url String url,
            @Part List<MultipartBody.Part> parts
    );
}
