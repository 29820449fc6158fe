package app.network;

import com.calvotro.classtable.AppApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Metadata;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Metadata(d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\bf\u0018\0 \b2\u00020\u0001:\u0001\bJ\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u00040\u00032\b\b\u0001\u0010\u0006\u001a\u00020\u0007H'\u00a8\u0006\t"}, d2 = {"Lcom/calvotro/classtable/network/TestService;", "", "getTestList", "Lio/reactivex/Single;", "", "Lcom/calvotro/classtable/data/entity/Test;", "language", "", "Factory", "app_xiaomiRelease"}, mv = {1, 1, 16})
public abstract interface TestService {
    public static final app.network.TestService.Factory factory = app.network.TestService.Factory.INSTANCE;
    
    @retrofit2.http.GET(value = "list/testlist/{lang}")
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Single<java.util.List<com.calvotro.classtable.data.entity.Test>> getTestList(@retrofit2.http.Path(value = "lang", encoded = true)
    @org.jetbrains.annotations.NotNull()
    java.lang.String language);
    
    public static final class Factory {
        public static final app.network.TestService.Factory INSTANCE = new app.network.TestService.Factory();
        
        @org.jetbrains.annotations.NotNull()
        public final app.network.TestService createService() {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.baseUrl("https://tests.example/api/");
            builder.client(AppApplication.Companion.getOkHttpClient());
            return builder.build().create(app.network.TestService.class);
        }
    }
}
