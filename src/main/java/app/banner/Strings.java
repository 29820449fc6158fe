/*
 * Copies each string id this package uses from its R class, so dialogs, toasts and share texts
 * name them through one class that cannot be instantiated.
 */
package app.banner;

/**
 * The R.string entries this part uses, under the name its callers import.
 */
public final class Strings {

    private Strings() {
    }

    public static final int backup_import_failed = R.string.backup_import_failed;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    /**
     * Three prompts, one each for backing up, editing and importing a backup.
     */
    public static final int confirm_permission_to_backup = R.string.confirm_permission_to_backup;
    public static final int confirm_permission_to_edit_backup = R.string.confirm_permission_to_edit_backup;
    public static final int confirm_permission_to_import_backup = R.string.confirm_permission_to_import_backup;
    public static final int cs_bak_file_alert_text = R.string.cs_bak_file_alert_text;
    public static final int cs_share = R.string.cs_share;
    public static final int cs_share_backup_text = R.string.cs_share_backup_text;
    public static final int delete = R.string.delete;
    public static final int delete_backup_title = R.string.delete_backup_title;
    public static final int export_file = R.string.export_file;
    public static final int load_backup_title_short = R.string.load_backup_title_short;
    public static final int saved_failed = R.string.saved_failed;
    /**
     * Each value is the R.string entry of the same name, so a renamed resource must be renamed
     * here too.
     */
    public static final int saved_to = R.string.saved_to;
    public static final int share_bak_file_alert_title = R.string.share_bak_file_alert_title;
}
