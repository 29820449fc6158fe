package app.network;

import com.calvotro.classtable.AppApplication;

import kotlin.Metadata;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010$\n\u0002\b\u0002\bf\u0018\0 \n2\u00020\u0001:\u0001\nJ4\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u00072\u0014\b\u0001\u0010\b\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\u00070\tH'\u00a8\u0006\u000b"}, d2 = {"Lcom/calvotro/classtable/network/NewsService;", "", "listNews", "Lio/reactivex/Single;", "", "Lcom/calvotro/clover_app/models/CSNewsModel;", "language", "", "params", "", "Factory", "app_xiaomiRelease"}, mv = {1, 1, 16})
public abstract interface NewsService {
    public static final app.network.NewsService.Factory factory = app.network.NewsService.Factory.INSTANCE;
    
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
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.baseUrl("https://news.example/");
            builder.client(AppApplication.Companion.getOkHttpClient());
            return builder.build().create(app.network.NewsService.class);
        }
    }
}
