/*
 * Shows the export gate screen by inflating its layout when the activity is created; no other
 * behavior runs in this activity.
 */
package torreza.cts.com.ctsapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torreza.cts.com.ctsapplication.dialog.MessageDialog;

public class ExportGateActivity extends AppCompatActivity {
    MessageDialog alertHelper = new MessageDialog();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_export_gate);
    }
}
