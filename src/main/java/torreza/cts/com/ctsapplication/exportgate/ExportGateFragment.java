/*
 * Fragment whose view is the inflated fragment_export_gate layout; the dashboard pager holds it at
 * position 0 in the tests.
 */
package torreza.cts.com.ctsapplication.exportgate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torreza.cts.com.ctsapplication.R;

public class ExportGateFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_export_gate, container, false);
    }
}
