/*
 * Stateless dialog button listener that only dismisses, with one shared INSTANCE serving every
 * dialog that uses it.
 */
package com.calvotro.classtable.ui.activity;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
