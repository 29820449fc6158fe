/*
 * A single stateless click listener that cancels the dialog on any button. Cancelling also runs
 * the dialog's cancel listener before dismissing it.
 */
package app.backup;

import android.content.DialogInterface;

/**
 * 取消
 * <pre>
 *     desc  : 点击之后就会取消dialog
 * </pre>
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener(){
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
