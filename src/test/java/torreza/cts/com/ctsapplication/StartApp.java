/*
 * Sends the app's HTTP through a local port taken from the cts.api.port system property (8099 by
 * default), starts LoginActivity, waits until every server-filled spinner holds more than its
 * Select entry, and prints all four lists.
 */
package torreza.cts.com.ctsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would, against the web API stand-in (stubs/cts_api.py) on this
 * machine, and prints what the login screen then offers. Run by the README, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Phone state is granted as in LoginActivityTest, so the activity starts the same way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("cts.api.port", "8099"));

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Spinner branches = activity.findViewById(R.id.spinnerbranchname);
        Spinner lines = activity.findViewById(R.id.spinnerlinename);
        Spinner locations = activity.findViewById(R.id.spinnerlocation);
        // A count above 1 waits for at least one server row in each list, whatever the server
        // returns; idleUntil fails after 10 seconds when no server answers.
        ApiServer.idleUntil(() -> branches.getCount() > 1 && lines.getCount() > 1 && locations.getCount() > 1);

        System.out.println("Branches:  " + LoginActivityTest.items(branches));
        System.out.println("Lines:     " + LoginActivityTest.items(lines));
        System.out.println("Locations: " + LoginActivityTest.items(locations));
        // Shifts are printed without a wait because that list is built locally.
        System.out.println("Shifts:    " + LoginActivityTest.items(activity.findViewById(R.id.spinnershift)));
    }
}
