package torreza.cts.com.ctsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    @Test
    public void shiftListOffersOneTwoThree() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(List.of("1", "2", "3"), items(activity.findViewById(R.id.spinnershift)));
    }

    @Test
    public void showPasswordCheckboxShowsAndHidesThePassword() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        CheckBox showPassword = activity.findViewById(R.id.cbShowPwd);
        EditText password = activity.findViewById(R.id.edt_password);
        showPassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        showPassword.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void backGoesToTheHomeScreen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
