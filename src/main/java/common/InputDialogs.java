/*
 * Builds and shows a dialog with a single-line EditText; showInputDialog is the empty-field case
 * of showEditDialog. On OK the text is trimmed and passed to the listener only if something
 * remains. Cancel and blank input just close the dialog, and the shown AlertDialog is returned.
 */
package common;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * One-line text dialogs. The listener gets the entered text when OK is pressed with text entered.
 */
public class InputDialogs
{
    public interface InputListener
    {
        void onInput(String text);
    }

    public static AlertDialog showInputDialog(Context context, int titleRes, int hintRes, InputListener listener)
    {
        return showEditDialog(context, titleRes, null, hintRes, listener);
    }

    public static AlertDialog showEditDialog(Context context, int titleRes, String text, int hintRes, InputListener listener)
    {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hintRes);
        // A null text, as passed by showInputDialog, starts the field empty.
        input.setText(text);

        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String entered = input.getText().toString().trim();
                    // Whitespace-only input such as "  " trims to "" and is ignored.
                    if (!entered.isEmpty()) listener.onInput(entered);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
