/*
 * Declares a Retrofit endpoint that fetches the test list for a language, with no query
 * parameters, as an RxJava Single. Factory builds it with a Gson configured for the server's date
 * format.
 */
package app.network;

import com.calvotro.classtable.AppApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network2.ServerUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract interface TestService {
    public static final app.network.TestService.Factory factory = app.network.TestService.Factory.INSTANCE;
    
    /**
     * The lang value is inserted unescaped, so a value containing '/' would add extra path
     * segments.
     */
    @retrofit2.http.GET(value = "list/testlist/{lang}")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<java.util.List<com.calvotro.classtable.data.entity.Test>> getTestList(@retrofit2.http.Path(value = "lang", encoded = true)
    @org.jetbrains.annotations.NotNull()
    java.lang.String language);
    
    public static final class Factory {
        public static final app.network.TestService.Factory INSTANCE = new app.network.TestService.Factory();
        
        @org.jetbrains.annotations.NotNull()
        public final app.network.TestService createService() {
            // Date fields must arrive as year-month-day plus hours and minutes, with no seconds. A
            // date in any other shape fails to parse and errors the Single.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            // This relative path has no leading slash, so it is appended after the base URL's
            // "api/" segment instead of replacing the base URL's path.
            builder.baseUrl(ServerUrls.base("https://tests.example/api/"));
            builder.client(AppApplication.Companion.getHttpClient());
            return builder.build().create(app.network.TestService.class);
        }
    }
}
