/*
 * Robolectric test of SearchableSpinner on a bare Activity. @Before gives it four items and
 * records every selected item in selected. One test opens the dialog by clicking, types into its
 * search box and checks the filtered list, then picks an item and checks the dialog closes and the
 * spinner points at the item's place in the full list. The other checks that a disabled spinner
 * opens no dialog.
 */
package com.ixrivan.SpinnerClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrivan.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchableSpinnerTest extends AppTestBase {

    private SearchableSpinner spinner;
    /**
     * Selections are recorded in order. The test reads only the last entry, so earlier selection
     * callbacks do not affect it.
     */
    private final List<String> selected = new ArrayList<>();

    @Before
    public void showSpinner() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        spinner = new SearchableSpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                Arrays.asList("Select State", "Assam", "Bihar", "Odisha")));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected.add(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        activity.setContentView(spinner);
        // Idling lets layout and any posted callbacks finish before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingFiltersTheListAndChoosingSelectsTheItem() {
        assertTrue(spinner.performClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = dialog.getWindow().getDecorView();
        // findAll returns views in layout order, so index 0 is the first ListView, and likewise
        // the first EditText below.
        ListView list = findAll(root, ListView.class).get(0);
        assertEquals(4, list.getAdapter().getCount());

        findAll(root, EditText.class).get(0).setText("BI");
        // "BI" leaves only "Bihar", which shows the filter ignores case.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bihar", list.getAdapter().getItem(0));

        // The click is at position 0 of the filtered list. The expected position 2 shows it maps
        // back to the full list: "Select State" is 0, "Assam" 1, "Bihar" 2.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals("Bihar", selected.get(selected.size() - 1));
    }

    @Test
    public void disabledSpinnerOpensNothing() {
        spinner.setEnabled(false);
        assertFalse(spinner.performClick());
        // A null latest dialog shows that the click created no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
