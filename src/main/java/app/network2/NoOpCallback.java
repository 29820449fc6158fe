/*
 * Callback that discards both responses and failures, for requests whose result is not needed; the
 * manager argument is accepted and ignored.
 */
package app.network2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoOpCallback implements Callback<ResponseBody> {
    public NoOpCallback(AppUpdateManager manager) {

    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {

    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

    }
}
