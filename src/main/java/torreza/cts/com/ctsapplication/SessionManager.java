/*
 * Wraps a private SharedPreferences file that holds a login flag and the user name:
 * createLoginSession writes both, checkLogin reads the flag to launch the dashboard, and
 * clearSession wipes the whole file.
 */
package torreza.cts.com.ctsapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user in its own preferences, so a later start goes straight to the dashboard.
 */
public class SessionManager {

    private static final String PREF_NAME = "LoginSession";
    private static final String KEY_IS_LOGGED_IN = "IsLoggedIn";
    private static final String KEY_USER_NAME = "UserName";

    Context context;
    SharedPreferences prefs;

    public SessionManager(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app; the tests open the same LoginSession file by
        // name to check the flag.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The password is not kept: nothing reads it back.
     */
    public void createLoginSession(String userName, String password) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // checkLogin that follows in the same process already sees the flag.
        prefs.edit().putBoolean(KEY_IS_LOGGED_IN, true).putString(KEY_USER_NAME, userName).apply();
    }

    /**
     * Starts TabletActivity when a session is stored; the context may be the application's, hence
     * a new task.
     */
    public void checkLogin() {
        // The flag defaults to false, so nothing is started when no session was stored or after
        // clearSession.
        if (prefs.getBoolean(KEY_IS_LOGGED_IN, false)) {
            Intent intent = new Intent(context, TabletActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void clearSession() {
        // clear removes every key in this file, not only the two this class writes.
        prefs.edit().clear().apply();
    }
}
