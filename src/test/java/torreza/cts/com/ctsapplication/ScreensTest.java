/*
 * Checks the dashboard and gate screens and two helpers without any server: TabletActivity's tabs
 * and pager, the export and import gate activities' layouts, ActivityAdapter's row binding and
 * view reuse, and MessageDialog's OK button.
 */
package torreza.cts.com.ctsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import torreza.cts.com.ctsapplication.adapter.ActivityAdapter;
import torreza.cts.com.ctsapplication.dialog.MessageDialog;
import torreza.cts.com.ctsapplication.exportgate.ExportGateFragment;
import torreza.cts.com.ctsapplication.exportgate.ImportGateFragment;
import torreza.cts.com.ctsapplication.model.ActivityRecord;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void dashboardShowsExportAndImportTabsAndPagesToTheChosenOne() {
        // The dashboard fragment is added during create, so its tab layout and pager can be found
        // from the activity.
        TabletActivity activity = Robolectric.setupActivity(TabletActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Export", tabs.getTabAt(0).getText().toString());
        assertEquals("Import", tabs.getTabAt(1).getText().toString());
        // The test expects getItem to return the fragments the pager shows, since it reads their
        // visibility hints afterwards.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof ExportGateFragment);
        assertTrue(adapter.getItem(1) instanceof ImportGateFragment);

        tabs.getTabAt(1).select();
        // Idling runs the tab listener and the pager change before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter marks the current fragment as visible to the user and the others as
        // not, so the hints follow the selected tab.
        assertTrue(adapter.getItem(1).getUserVisibleHint());
        assertFalse(adapter.getItem(0).getUserVisibleHint());
    }

    @Test
    public void exportAndImportGateScreensOpenWithTheirLayouts() {
        // The content view's first child is the inflated layout root, which the test expects to be
        // a TextView reading Export.
        ViewGroup export = Robolectric.setupActivity(ExportGateActivity.class).findViewById(android.R.id.content);
        assertEquals("Export", ((TextView) export.getChildAt(0)).getText().toString());
        ViewGroup importGate = Robolectric.setupActivity(ImportGateActivity.class).findViewById(android.R.id.content);
        assertEquals("Import", ((TextView) importGate.getChildAt(0)).getText().toString());
    }

    @Test
    public void activityRowsShowEachRecordAndARecycledRowTakesTheNewOne() {
        ExportGateActivity activity = Robolectric.setupActivity(ExportGateActivity.class);
        ActivityAdapter adapter = new ActivityAdapter(activity, R.layout.activity_row, new ArrayList<>(Arrays.asList(
                new ActivityRecord("MSCU1234565", "GI", "2026-12-01", "10:15"),
                new ActivityRecord("TGHU7654321", "GO", "2026-12-02", "11:30"))));
        // A parent is passed so that inflating the row can use its layout params.
        LinearLayout parent = new LinearLayout(activity);

        // A null convertView makes the adapter inflate a new activity_row view.
        View row = adapter.getView(0, null, parent);
        assertEquals("MSCU1234565", ((TextView) row.findViewById(R.id.ContainerNumber)).getText().toString());
        // Passing the earlier row back as convertView must return that same view, rebound to
        // record 1, so all four fields are checked on it.
        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("TGHU7654321", ((TextView) row.findViewById(R.id.ContainerNumber)).getText().toString());
        assertEquals("GO", ((TextView) row.findViewById(R.id.Activity_Code)).getText().toString());
        assertEquals("2026-12-02", ((TextView) row.findViewById(R.id.Activity_Date)).getText().toString());
        assertEquals("11:30", ((TextView) row.findViewById(R.id.Activity_Time)).getText().toString());
    }

    @Test
    public void messageDialogShowsItsMessageWithAnOkButton() {
        ExportGateActivity activity = Robolectric.setupActivity(ExportGateActivity.class);
        new MessageDialog().show(activity, "CTS", "Please enter the user name", false);
        // android.app.AlertDialog is used here, so MessageDialog is expected to build the
        // framework dialog rather than the support one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter the user name", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal the click posts before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
