package c.app.core.mycreation;

import android.content.DialogInterface;

/**
 * "No" of a confirmation dialog: just closes it.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
