/*
 * Base class that talks to the backend and turns its answers into callbacks a subclass implements.
 * attach must run first: string lookups, the common parameters and the feedback URL all read the
 * stored application context. initApi builds the Retrofit client and ApiService once and keeps
 * them in fields that later calls reuse. checkUpdate fetches the version document and compares it
 * with a fixed build number and the ignored version from AlertPreferences. It reports through
 * onUpdateInfo, whose message showUpdateDialog can display. buildUrl and the privacy and
 * user-agreement getters produce web-page URLs that carry the same common parameters.
 */
package app.network2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.clover_app.models.CSMessageUpdateInfo;
import com.calvotro.clover_app.models.HonoredModel;
import com.calvotro.clover_app.models.UpdateInfoModel;
import com.google.gson.Gson;

import app.banner.IgnoreVersionClickListener;
import app.banner.UpdateOpenClickListener;
import app.banner.UpdateCheckListener;
import app.backup.AlertPreferences;
import app.banner.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Backend and UI logic for app alerting:
 * - retrofit
 * - timeout
 * - update check and update dialog
 * - urls of the app's web pages
 */
public abstract class AppUpdateManager {

    /**
     * The backend's base URL as written; ServerUrls may point it at another server.
     */
    public static final String BASE_URL = "https://static.backend.example/api/";

    /**
     * Null until initApi runs; api is created from it.
     */
    public Retrofit retrofit;
    public ApiService api;
    /**
     * Application context set by attach; the Activity contexts passed to the dialog are not
     * stored.
     */
    public Context context;
    public boolean updateChecked = false;

    /**
     * Receives each result checkUpdate reports: a message with update info, or one carrying only a
     * success flag.
     */
    public abstract void onUpdateInfo(CSMessageUpdateInfo message);

    /**
     * HonoredCallback calls this from a background executor thread, so implementations must not
     * touch views directly.
     */
    public abstract void onHonored(HonoredModel honored);

    /**
     * Shows a three-button dialog when the message carries update info, otherwise a short toast.
     * The passed context hosts the dialog, while the labels come from the attached context.
     * Nothing happens if either argument is null.
     */
    public void showUpdateDialog(Context context, CSMessageUpdateInfo message) {
        if (context != null && message != null) {
            String cancelTitle = this.context.getString(R.string.cancel);
            String ignoreTitle =
                    this.context.getString(R.string.cs_ignore);
            String alreadyNewestTitle =
                    this.context.getString(R.string.cs_already_updated);
            String currentUpdateFailedTag =
                    this.context.getString(R.string.cs_update_failed);

            // Info is present only when a newer version was reported. A forced check that finds
            // none sends a message without info, whose isSuccess picks the already-updated toast
            // over the failure toast.
            if (message.getInfo() != null) {
                UpdateInfoModel infoModel = message.getInfo();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // title and message are written straight into the dialog parameters
                builder.setTitle(infoModel.getTitle());
                builder.setMessage(infoModel.getDesc());
                builder.setPositiveButton(infoModel.getConfirm(),
                        new UpdateOpenClickListener(
                                infoModel, context, "com.calvotro.classtable"));
                // cancel button without a listener
                builder.setNegativeButton(cancelTitle, null);
                builder.setNeutralButton(ignoreTitle,
                        new IgnoreVersionClickListener(context, infoModel));
                builder.show();
            } else {
                if (message.isSuccess()) {
                    Toast.makeText(
                            context,
                            alreadyNewestTitle, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(
                            context,
                            currentUpdateFailedTag, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Each part is built only while still null, so repeated calls reuse one client. OkHttp retries
     * connection failures.
     */
    public void initApi() {
        if (retrofit == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.retryOnConnectionFailure(true);
            // 30 second timeouts
            clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
            OkHttpClient httpClient = clientBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(httpClient);
            // Retrofit needs this base to end with a slash. Every call in this code passes a full
            // URL through @Url, which overrides it.
            builder.baseUrl(ServerUrls.base(BASE_URL));
            retrofit = builder.build();
        }
        if (api == null) {
            api = retrofit.create(ApiService.class);
        }
    }

    /**
     * Keeps the application context, not the given one, and returns this for chaining, e.g.
     * attach(ctx).checkUpdate(true).
     */
    public AppUpdateManager attach(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    /**
     * Starts from the kind's URL for the fixed app key and appends each common parameter as an
     * encoded query parameter. HashMap iteration order decides their order in the result.
     */
    public String buildUrl(UrlType type) {
        HashMap<String, String> params = commonParams();
        String urlString = type.url("iclass_android");
        Uri.Builder builder = Uri.parse(urlString).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.toString();
    }

    /**
     * Assembles the feedback URL by hand from the secure Android ID, a fixed build number, the
     * given version, the SDK level, the joined manufacturer, brand and model, the locale string
     * and a vendor tag.
     */
    public String buildFeedbackUrl(String appVersion) {
        StringBuilder sb = new StringBuilder(UrlType.CS_APP_URL_TYPE_FEEDBACK
                .url("iclass_android"));

        String question = "?";

        sb.append(question)
                .append("app_udid="
                        + Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
        sb.append("&app_build=" + 15);
        sb.append("&app_version=" + appVersion);
        sb.append("&app_os=" + Build.VERSION.SDK_INT);
        sb.append("&app_model=" + Build.MANUFACTURER + Build.BRAND + Build.MODEL);

        sb.append("&lang=" + context.getString(R.string.cs_app_locale));
        sb.append("&vendor=" + "xiaomi");

        return sb.toString();
    }

    /**
     * A new map is returned on each call, so callers may change it; attach must come first because
     * the locale is read from context.
     */
    public HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("app_ver", String.valueOf(15));
        params.put("lang", context.getString(R.string.cs_app_locale));
        params.put("vendor", "xiaomi");
        return params;
    }

    /**
     * With force set, every outcome reaches onUpdateInfo; without it, only a newer, non-ignored
     * version is reported.
     */
    public void checkUpdate(final boolean force) {
        initApi();
        HashMap<String, String> params = commonParams();

        String urlString = UrlType.CS_APP_URL_TYPE_VERSION.url(
                "iclass_android");

        // The common parameters fill the @HeaderMap slot, so they are sent as request headers, not
        // as query parameters.
        api.get(urlString, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call,
                                  final Response<ResponseBody> response) {

                        if (response == null) {
                            return;
                        }

                        String bodyString;

                        Gson gson = new Gson();
                        try {
                            // string() consumes the body. An IOException leaves bodyString null,
                            // which is then handled like a missing answer.
                            bodyString = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            bodyString = null;
                            e.printStackTrace();
                        }

                        UpdateInfoModel result = null;
                        try {
                            result = bodyString != null ?
                                    gson.fromJson(bodyString, UpdateInfoModel.class) : null;
                        } catch (Exception e) {
                            // an unreadable answer counts as no answer
                        }

                        Context context = AppUpdateManager.this.context;

                        getVersionCode();

                        UpdateInfoModel updateInfoModel = result;

                        final boolean forceChecking = force;
                        UpdateCheckListener listener = new UpdateCheckListener() {
                            @Override
                            public void onResult(boolean success, UpdateInfoModel updateInfoModel) {
                                if (success) {
                                    if (updateInfoModel != null) {
                                        onUpdateInfo(
                                                new CSMessageUpdateInfo(updateInfoModel)
                                        );
                                    } else {
                                        onUpdateInfo(
                                                new CSMessageUpdateInfo(true)
                                        );
                                    }
                                } else {
                                    onUpdateInfo(new CSMessageUpdateInfo(false));
                                }
                            }
                        };

                        // Preferences are loaded on first use and then read from static fields.
                        if (!AlertPreferences.initialized) {
                            AlertPreferences.loadPreferences(context);
                        }

                        int ignoreVersionCode = AlertPreferences.ignoreVersion;

                        if (updateInfoModel != null) {
                            // With the fixed build 15, a server version of 16 and an ignored
                            // version of 0 reports the update. At 16 with 16 ignored, it is
                            // reported only when forced. A server version of 15 reports
                            // already-updated only when forced.
                            if (updateInfoModel.getVersion() > 15) {
                                if (updateInfoModel.getVersion() > ignoreVersionCode
                                        || forceChecking) {
                                    listener.onResult(true, updateInfoModel);
                                }
                            } else {
                                if (forceChecking) {
                                    listener.onResult(true, null);
                                }
                            }
                        } else {
                            // No readable model reports failure, and only on a forced check.
                            if (forceChecking) {
                                listener.onResult(false, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // let you know the update check has failed
                        if (force) {
                            onUpdateInfo(new CSMessageUpdateInfo(false));
                        }
                    }
                });
    }

    public abstract int getVersionCode();

    /**
     * Both getters need attach first, since buildUrl reads the locale from context; the link spans
     * call them on tap.
     */
    public String getPrivacyUrl() {
        return buildUrl(UrlType.CS_APP_URL_TYPE_PRIVACY);
    }

    public String getUserAgentUrl() {
        return buildUrl(UrlType.CS_APP_URL_TYPE_USER_AGENT);
    }
}
