// Stand-in for the SearchableSpinner library, which no registry here serves: a plain Spinner
// whose title is its prompt. It has no search dialog.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    /**
     * The library also has a Context-only constructor; this stub doesn't.
     */
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setPrompt(title);
    }
}
