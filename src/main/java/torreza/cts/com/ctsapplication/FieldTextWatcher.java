/*
 * Hooks one EditText so that every edit wipes the error set on it; the before and after callbacks
 * do nothing.
 */
package torreza.cts.com.ctsapplication;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears a field's error as soon as its text changes.
 */
public class FieldTextWatcher implements TextWatcher {

    /**
     * The view whose error is cleared; it should be the same view this watcher is added to, or
     * edits clear some other view's error.
     */
    EditText field;

    public FieldTextWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setError(null) removes both the error icon and its popup message, and it runs on every
        // change, deletions included.
        field.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
