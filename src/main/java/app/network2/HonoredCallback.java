/*
 * Handles the honored response by parsing and storing it on AppUtils' shared cached thread pool,
 * which is created on first need, so the callback returns at once. A body that parses into a
 * HonoredModel is saved to private preferences and to AlertPreferences.honoredJson.
 * HonoredFetchTask can then hand it to onHonored before asking again. After saving, the model goes
 * to the manager's onHonored. Unreadable bodies and network failures leave the stored copy as it
 * was.
 */
package app.network2;

import android.content.Context;

import com.calvotro.clover_app.models.HonoredModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.backup.AlertPreferences;
import app.backup.BooleanJsonAdapter;

import java.io.IOException;
import java.util.concurrent.Executors;

import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HonoredCallback implements Callback<ResponseBody> {
    public final AppUpdateManager manager;

    public HonoredCallback(final AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call,
                  final Response<ResponseBody> response) {
        if (response == null) {
            return;
        }

        if (AppUtils.executorService == null) {
            AppUtils.executorService = Executors.newCachedThreadPool();
        }
        AppUtils.executorService.execute(new Runnable() {
            @Override
            public void run() {
                String bodyString;

                BooleanJsonAdapter booleanAdapter = new BooleanJsonAdapter();
                // Both primitive and boxed booleans in the model are read through
                // BooleanJsonAdapter.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(boolean.class, booleanAdapter)
                        .registerTypeAdapter(Boolean.class, booleanAdapter)
                        .create();

                try {
                    // The body is read inside the task, after onResponse has returned; string()
                    // may only be called once per response.
                    bodyString = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    bodyString = null;
                    e.printStackTrace();
                }

                HonoredModel result;
                try {
                    result = bodyString != null ? gson.fromJson(bodyString, HonoredModel.class) : null;
                } catch (Exception e) {
                    result = null;
                }

                if (result != null) {
                    // apply writes asynchronously, and the assignment inside putString updates the
                    // in-memory copy in the same step.
                    manager.context.getApplicationContext()
                            .getSharedPreferences("PREFERENCE_NAME_HONORED",
                                    Context.MODE_PRIVATE)
                            .edit()
                            .putString("CS_PREFERENCE_HONORED_JSON",
                                    AlertPreferences.honoredJson = bodyString)
                            .apply();
                    manager.onHonored(result);
                }
            }
        });
    }

    /**
     * A failed request changes nothing, so the previously saved value stays in use.
     */
    @Override
    public void onFailure(final Call<ResponseBody> call,
                  final Throwable t) {

    }
}
