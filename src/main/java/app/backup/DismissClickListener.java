/*
 * Behaves exactly like CloseDialogListener: any button press dismisses the dialog, and INSTANCE is
 * shared because the listener keeps no state.
 */
package app.backup;

import android.content.DialogInterface;

/**
 * 关闭
 * <pre>
 *     desc  : 点击之后就会关闭dialog
 * </pre>
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener(){
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
