/*
 * Shows the import gate screen by inflating its layout when the activity is created and does
 * nothing else.
 */
package torreza.cts.com.ctsapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ImportGateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_import_gate);
    }
}
