/*
 * Retrofit interface whose two calls take a full URL through @Url, which replaces the base URL.
 * GET sends only headers; POST sends form-encoded fields plus headers. Both return raw bodies for
 * callers to enqueue.
 */
package app.network2;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<ResponseBody> get(@Url String URL, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String URL,
                 @FieldMap Map<String, String> params,
                 @HeaderMap Map<String, String> headers);
}
