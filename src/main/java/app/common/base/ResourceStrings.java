package app.common.base;

import com.calvotro.clover_app.R;

/**
 * The R.string entries this part uses, under the name its callers import.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static final int cs_share = R.string.cs_share;
    public static final int delete = R.string.delete;
    public static final int export_file = R.string.export_file;
    public static final int use_backup = R.string.use_backup;
}
