/*
 * Declares a Retrofit endpoint that fetches on-this-day history as an RxJava Single of the raw
 * response body. Factory builds the implementation on the application's shared HTTP client.
 */
package app.network;

import com.calvotro.classtable.AppApplication;

import app.network2.ServerUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract interface HistoryService {
    public static final app.network.HistoryService.Factory factory = app.network.HistoryService.Factory.INSTANCE;
    
    /**
     * The body stays unparsed, so callers decode it themselves. Each map entry becomes one query
     * parameter, and the relative path is resolved against the base URL.
     */
    @retrofit2.http.GET(value = "app/idays/on_this_day")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<okhttp3.ResponseBody> listHistory(@retrofit2.http.QueryMap()
    @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> params);
    
    public static final class Factory {
        public static final app.network.HistoryService.Factory INSTANCE = new app.network.HistoryService.Factory();
        
        @org.jetbrains.annotations.NotNull()
        public final app.network.HistoryService createService() {
            // Builds a new Retrofit instance on every call, so callers should keep the returned
            // service rather than recreate it per request.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            // Retrofit rejects a base URL that does not end in '/', so whatever ServerUrls.base
            // returns must keep the trailing slash.
            builder.baseUrl(ServerUrls.base("https://history.example/"));
            builder.client(AppApplication.Companion.getHttpClient());
            return builder.build().create(app.network.HistoryService.class);
        }
    }
}
