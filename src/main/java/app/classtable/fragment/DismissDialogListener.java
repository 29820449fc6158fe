/*
 * Click handler that only dismisses its dialog; it keeps no state, so the one shared INSTANCE can
 * serve any dialog.
 */
package app.classtable.fragment;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    public static final DismissDialogListener INSTANCE;
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
    
    static {
        INSTANCE = new DismissDialogListener();
    }
}
