/*
 * A single stateless click listener that dismisses the dialog whichever button was pressed,
 * without running a cancel listener; the private constructor leaves INSTANCE as its only object.
 */
package app.backup;

import android.content.DialogInterface;

/**
 * <pre>
 *     desc  : 关闭dialog的OnClickListener
 * </pre>
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {

    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    private CloseDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
