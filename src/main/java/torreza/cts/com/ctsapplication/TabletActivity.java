/*
 * Shows the dashboard by inflating activity_tablet and placing a DashBoardFragment into its
 * container view on first creation.
 */
package torreza.cts.com.ctsapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import torreza.cts.com.ctsapplication.exportgate.DashBoardFragment;

public class TabletActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablet);
        // A restored activity already holds the fragment.
        if (savedInstanceState == null) {
            // add is enough here because the container is always empty on a fresh start.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new DashBoardFragment())
                    .commit();
        }
    }
}
