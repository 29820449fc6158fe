package app.network2;

import android.content.Context;

import com.calvotro.clover_app.models.HonoredModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.backup.AlertPreferences;
import app.backup.BooleanJsonAdapter;

import java.util.HashMap;

/**
 * Delivers the cached honored model first, then asks the server for a fresh one.
 */
public class HonoredFetchTask implements Runnable {
    public final AppUpdateManager manager;

    public HonoredFetchTask(final AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        HonoredModel honored = null;

        Context context = manager.context;

        // Try to fetch local json string from preferences;
        if (!AlertPreferences.initialized) {
            AlertPreferences.loadPreferences(context);
        }
        String honoredJson = AlertPreferences.honoredJson;

        // Try to interpret json string;
        BooleanJsonAdapter booleanAdapter = new BooleanJsonAdapter();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .create();
        // With nothing cached, fromJson yields null and no early onHonored call happens.
        try {
            honored = gson.fromJson(honoredJson, HonoredModel.class);
        } catch (Exception e) {
            // an unreadable cached value is ignored
        }

        // If the local json string is successfully loaded and parsed,
        // hand it to the manager's `onHonored` before asking the server.
        if (honored != null) {
            manager.onHonored(honored);
        }

        // This must run before manager.api is used below. It creates retrofit and api only when
        // they are null.
        manager.initApi();

        HashMap<String, String> params = manager.commonParams();

        String urlString = UrlType.CS_APP_URL_TYPE_HONORED.url(
                "iclass_android");

        // HonoredCallback handles the answer and may call onHonored a second time, with newer
        // data.
        manager.api.get(urlString, params)
                .enqueue(new HonoredCallback(manager));
    }
}
