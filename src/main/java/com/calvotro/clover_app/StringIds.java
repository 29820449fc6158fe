package com.calvotro.clover_app;

import com.calvotro.clover_app.R;

/**
 * The R.string entries this part uses, under the name its callers import.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int confirm_permission_to_edit_backup = R.string.confirm_permission_to_edit_backup;
}
