/*
 * Drives LoginActivity under Robolectric against ApiServer, which each test seeds with version,
 * branch, location, line and login answers before it starts. The tests cover the version gate, the
 * connectivity toasts, the spinners and the ids they set, sign-in validation and its result, the
 * Go step that stores choices in MyPrefs and opens TabletActivity, the password checkbox and the
 * back key. Helpers fill the fields and click, read spinner items, select with a looper idle and
 * read the latest alert, while every network wait goes through ApiServer.idleUntil.
 */
package torreza.cts.com.ctsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server and answers
     * changed in one test do not leak into the next.
     */
    final ApiServer api = new ApiServer();
    Application app;

    @Before
    public void startApi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted for every test; the last sign-in test withdraws it through the TelephonyManager
        // shadow to show the flow still works without it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Version 1.0 is the answer these tests treat as up to date; the outdated-app test
        // overwrites it with 2.0 before the activity starts.
        api.answers.put("ExportGateIn/CTSAPPVersion", "{\"Version\":[{\"AppVersion\":\"1.0\"}]}");
        api.answers.put("ExportGateIn/GetBranchName",
                "{\"BranchLocation\":[{\"BranchID\":1,\"LocationName\":\"Chennai\"},{\"BranchID\":2,\"LocationName\":\"Cochin\"}]}");
        api.answers.put("ExportGateIn/GetLocation", "{\"Location\":[{\"PortCode\":\"INMAA\",\"LocationCode\":\"MAA1\","
                + "\"LocationName\":\"Chennai Port\"}]}");
        api.answers.put("ExportGateIn/GetLineCode",
                "{\"LineName\":[{\"ShippingLineId\":11,\"LineName\":\"Blue Sea Line\",\"LineCode\":\"BSL\"}]}");
        // The user name and password are path segments, so only this exact pair gets the user row
        // with User_ID 101, which the Go test later expects under UserID.
        api.answers.put("Login/GetUserDetails/gate1/secret", "{\"LoginData\":[{\"UserName\":\"gate1\",\"User_ID\":101,"
                + "\"Vessel\":\"Y\",\"ICD\":\"N\",\"CFS\":\"Y\",\"Tab_IMEINo\":\"\"}]}");
        // An empty LoginData array is the answer the tests pair with the wrong-password toast.
        api.answers.put("Login/GetUserDetails/gate1/wrong", "{\"LoginData\":[]}");
        // The answers map is concurrent, so a test may still change answers after the server has
        // started.
        api.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /**
     * Reads every adapter item through toString, so the Select placeholder comes first; for
     * example, the branch spinner gives Select, Chennai, Cochin.
     */
    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Starts the app, and waits until the version check has let it through. */
    LoginActivity startUpToDate() throws Exception {
        // setupActivity runs create, start and resume, so the version request has already been
        // sent when it returns.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The tests take a non-null session field as the sign that the version check let the app
        // through.
        ApiServer.idleUntil(() -> activity.session != null);
        return activity;
    }

    void signIn(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.edt_username)).setText(user);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        // The click runs synchronously; any server reply still needs a later idleUntil.
        activity.findViewById(R.id.btnLogin).performClick();
    }

    static String latestAlert() {
        // Gives the message of the most recently shown AlertDialog, so each call site reads the
        // alert raised by its own click.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void select(Spinner spinner, int position) {
        // setSelection only posts the selection callback; idling the looper runs onItemSelected so
        // the activity's fields are updated before the assertions.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upToDateAppStaysOnLoginWithoutSessionAndGoesOnWithOne() throws Exception {
        startUpToDate();
        // No started activity means the login screen stays up when no session is stored;
        // getNextStartedActivity also takes the entry off the queue.
        assertNull(shadowOf(app).getNextStartedActivity());

        new SessionManager(app).createLoginSession("gate1", "secret");
        // With a stored session, the second start is expected to launch TabletActivity once the
        // version check passes.
        startUpToDate();
        assertEquals(TabletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outdatedAppAsksForUpdateAndYesClearsSessionAndOpensTheStore() throws Exception {
        // A server version above the app's makes the activity ask for an update instead of going
        // on, even with a stored session.
        api.answers.put("ExportGateIn/CTSAPPVersion", "{\"Version\":[{\"AppVersion\":\"2.0\"}]}");
        new SessionManager(app).createLoginSession("gate1", "secret");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Waits for the dialog type because the version answer arrives asynchronously.
        ApiServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Update your Application",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Yes is expected to open the store with ACTION_VIEW, using the package name as the id
        // query parameter, and to finish the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("torreza.cts.com.ctsapplication", store.getData().getQueryParameter("id"));
        assertTrue(activity.isFinishing());
        // checkLogin on a fresh manager starts nothing, which proves the Yes button cleared the
        // stored session.
        new SessionManager(app).checkLogin();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noConnectionIsToldOnCreateAndOnResume() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is exactly the case NetworkChecker reports.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(LoginActivity.class);
        // Two toasts are expected because setupActivity runs both onCreate and onResume, and each
        // one checks the connection.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void branchLineAndLocationListsFillAndChoicesSetTheIds() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Spinner branches = activity.findViewById(R.id.spinnerbranchname);
        Spinner lines = activity.findViewById(R.id.spinnerlinename);
        Spinner locations = activity.findViewById(R.id.spinnerlocation);
        // The counts include the Select entry, so 3 branches means the two server rows have
        // arrived.
        ApiServer.idleUntil(() -> branches.getCount() == 3 && lines.getCount() == 2 && locations.getCount() == 2);
        assertEquals(List.of("Select", "Chennai", "Cochin"), items(branches));
        assertEquals(List.of("Select", "Blue Sea Line"), items(lines));
        // The location spinner shows port codes, while a selection sets the location code and name
        // from the same row.
        assertEquals(List.of("Select", "INMAA"), items(locations));

        // Position 2 is the second server row, so BranchID 2 becomes the string 2.
        select(branches, 2);
        assertEquals("2", activity.branchId);
        // Position 1 is the first location row, one past Select, so the code MAA1 and the name
        // Chennai Port are picked.
        select(locations, 1);
        assertEquals("MAA1", activity.locationCode);
        assertEquals("Chennai Port", activity.locationName);
    }

    @Test
    public void shiftListOffersOneTwoThree() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The shift list is built locally, so the test needs no server answer and no wait.
        assertEquals(List.of("1", "2", "3"), items(activity.findViewById(R.id.spinnershift)));
    }

    @Test
    public void signInAlertsOnEmptyFieldsThenShowsTheChoicesForAKnownUser() throws Exception {
        LoginActivity activity = startUpToDate();
        // The user name is checked before the password, so both empty gives the user name alert.
        signIn(activity, "", "");
        assertEquals("Please enter the user name", latestAlert());
        signIn(activity, "gate1", "");
        assertEquals("Please enter the password", latestAlert());

        signIn(activity, "gate1", "secret");
        // Right after the click and before any answer, the latest dialog is the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        View second = activity.findViewById(R.id.secondlayout);
        // A successful sign-in is expected to swap firslayout for secondlayout and hide the
        // loading dialog.
        ApiServer.idleUntil(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.firslayout).getVisibility());
        assertFalse(loading.isShowing());
    }

    @Test
    public void wrongPasswordIsToldAndAnHttpErrorClosesTheLoadingDialog() throws Exception {
        LoginActivity activity = startUpToDate();
        signIn(activity, "gate1", "wrong");
        ApiServer.idleUntil(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in keeps the second layout hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.secondlayout).getVisibility());

        // nobody/secret has no answer, so the server replies 404, and the error path must close
        // the loading dialog as well.
        signIn(activity, "nobody", "secret");
        Dialog loading = ShadowDialog.getLatestDialog();
        ApiServer.idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void goNeedsBranchThenLocationThenStoresTheChoicesAndOpensTheDashboard() throws Exception {
        LoginActivity activity = startUpToDate();
        Spinner branches = activity.findViewById(R.id.spinnerbranchname);
        Spinner locations = activity.findViewById(R.id.spinnerlocation);
        // Waits for the lists first, because the selections below need server rows at positions 1.
        ApiServer.idleUntil(() -> branches.getCount() == 3 && locations.getCount() == 2);
        signIn(activity, "gate1", "secret");
        ApiServer.idleUntil(() -> activity.findViewById(R.id.secondlayout).getVisibility() == View.VISIBLE);
        View go = activity.findViewById(R.id.btngo);

        // Go checks the branch first and then the location, and raises an alert for the first one
        // missing.
        go.performClick();
        assertEquals("Select the branch", latestAlert());
        select(branches, 1);
        go.performClick();
        assertEquals("Select the location", latestAlert());
        select(locations, 1);
        // Shift position 2 is the third item, so 3 is stored.
        select(activity.findViewById(R.id.spinnershift), 2);
        ((EditText) activity.findViewById(R.id.edt_qc)).setText("QC7");
        go.performClick();

        // MyPrefs is a separate file from SessionManager's LoginSession file.
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("BranchID", null));
        assertEquals("Chennai Port", prefs.getString("Location", null));
        assertEquals("3", prefs.getString("Shift", null));
        assertEquals("QC7", prefs.getString("QC", null));
        // UserID comes from the User_ID 101 in the sign-in answer, stored as a string.
        assertEquals("101", prefs.getString("UserID", null));
        assertEquals(TabletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInAndGoWorkWithoutPhoneStateAccessOrAnAnsweredVersionCheck() throws Exception {
        // Withdraws phone state access and removes the version answer, which then gets a 404, to
        // show that neither blocks sign-in or Go.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        api.answers.remove("ExportGateIn/CTSAPPVersion");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Spinner branches = activity.findViewById(R.id.spinnerbranchname);
        Spinner locations = activity.findViewById(R.id.spinnerlocation);
        ApiServer.idleUntil(() -> branches.getCount() == 3 && locations.getCount() == 2);
        signIn(activity, "gate1", "secret");
        ApiServer.idleUntil(() -> activity.findViewById(R.id.secondlayout).getVisibility() == View.VISIBLE);

        select(branches, 1);
        select(locations, 1);
        activity.findViewById(R.id.btngo).performClick();
        assertEquals(TabletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Go is also expected to write the LoginSession flag, so a later start skips the login
        // screen.
        assertTrue(app.getSharedPreferences("LoginSession", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));
    }

    @Test
    public void showPasswordCheckboxShowsAndHidesThePassword() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        CheckBox showPassword = activity.findViewById(R.id.cbShowPwd);
        EditText password = activity.findViewById(R.id.edt_password);
        showPassword.performClick();
        // A checked box shows plain text through HideReturnsTransformationMethod; unchecking it
        // restores the masking.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        showPassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void backGoesToTheHomeScreen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Back is expected to launch the home screen intent: ACTION_MAIN with CATEGORY_HOME.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
