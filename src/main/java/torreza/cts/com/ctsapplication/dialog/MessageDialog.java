/*
 * Builds an alert with the given title and message, optionally adds an OK button, and shows it in
 * the given context.
 */
package torreza.cts.com.ctsapplication.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {
    public void show(Context context,String title, String message, Boolean buttons)
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);

        // Any non-null value, true or false, adds the button, and null leaves it out. The listener
        // is empty, so tapping OK only closes the dialog.
        if (buttons != null) {
            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }

        dialog.show();
    }
}
