/*
 * Declares a Retrofit endpoint that lists news models for a language, adding caller-supplied query
 * parameters. The result is emitted as an RxJava Single parsed by Gson. Factory wires it to the
 * application's shared HTTP client.
 */
package app.network;

import com.calvotro.classtable.AppApplication;

import app.network2.ServerUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract interface NewsService {
    public static final app.network.NewsService.Factory factory = app.network.NewsService.Factory.INSTANCE;
    
    /**
     * Because the lang path value is marked encoded, it is inserted verbatim. "en" gives
     * api/list/v3/android_mini/en, while a value containing '/' adds extra path segments instead
     * of being escaped.
     */
    @retrofit2.http.GET(value = "api/list/v3/android_mini/{lang}")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<java.util.List<com.calvotro.clover_app.models.CSNewsModel>> listNews(@retrofit2.http.Path(value = "lang", encoded = true)
    @org.jetbrains.annotations.NotNull()
    java.lang.String language, @retrofit2.http.QueryMap()
    @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> params);
    
    public static final class Factory {
        public static final app.network.NewsService.Factory INSTANCE = new app.network.NewsService.Factory();
        
        @org.jetbrains.annotations.NotNull()
        public final app.network.NewsService createService() {
            // Each call creates a fresh Retrofit and proxy. Keep and reuse the service instead of
            // rebuilding it.
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            // Retrofit rejects a base URL that does not end in '/', so whatever ServerUrls.base
            // returns must keep the trailing slash.
            builder.baseUrl(ServerUrls.base("https://news.example/"));
            builder.client(AppApplication.Companion.getHttpClient());
            return builder.build().create(app.network.NewsService.class);
        }
    }
}
