/*
 * A shared stateless dialog listener that dismisses whichever dialog was clicked, for any button.
 */
package app.classlist.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
