/*
 * Shows a loading progress dialog that the user cannot cancel, and closes it on request; show must
 * run before dismiss, because only show creates the dialog.
 */
package torreza.cts.com.ctsapplication.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    public Context context;
    public Activity activity;
    ProgressDialog progressDialog;

    public LoadingDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void show()
    {
        // Each call builds a new dialog and replaces the reference, so dismiss closes only the
        // latest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    public void dismiss()
    {
            progressDialog.cancel();
    }
}
