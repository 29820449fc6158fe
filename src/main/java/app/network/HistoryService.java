package app.network;

import com.calvotro.classtable.AppApplication;

import kotlin.Metadata;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Metadata(d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\0 \b2\u00020\u0001:\u0001\bJ$\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\u0014\b\u0001\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\u00070\u0006H'\u00a8\u0006\t"}, d2 = {"Lcom/calvotro/classtable/network/HistoryService;", "", "listHistory", "Lio/reactivex/Single;", "Lokhttp3/ResponseBody;", "params", "", "", "Factory", "app_xiaomiRelease"}, mv = {1, 1, 16})
public abstract interface HistoryService {
    public static final app.network.HistoryService.Factory factory = app.network.HistoryService.Factory.INSTANCE;
    
    @retrofit2.http.GET(value = "app/idays/on_this_day")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<okhttp3.ResponseBody> listHistory(@retrofit2.http.QueryMap()
    @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> params);
    
    public static final class Factory {
        public static final app.network.HistoryService.Factory INSTANCE = new app.network.HistoryService.Factory();
        
        @org.jetbrains.annotations.NotNull()
        public final app.network.HistoryService createService() {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.baseUrl("https://history.example/");
            builder.client(AppApplication.Companion.getOkHttpClient());
            return builder.build().create(app.network.HistoryService.class);
        }
    }
}
