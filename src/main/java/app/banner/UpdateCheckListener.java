package app.banner;

/**
 * Hears the outcome of an update check: success with the newer version's info, success with null
 * (already up to date), or failure.
 */
public interface UpdateCheckListener {
    void onResult(boolean success, com.calvotro.clover_app.models.UpdateInfoModel updateInfoModel);
}
