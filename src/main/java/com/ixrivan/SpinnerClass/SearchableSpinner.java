/*
 * Replaces the spinner's drop-down with an alert dialog that holds a search box above a list. Each
 * click copies the adapter's items as strings, filters them with a case-insensitive substring
 * match, and keeps a parallel list of their original positions. That position list lets a tap on a
 * filtered row select the right adapter entry. Typing refilters the same two lists in place and
 * refreshes the list's adapter.
 */
package com.ixrivan.SpinnerClass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import com.ixrivan.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A Spinner whose drop-down is a list the user can filter by typing. Choosing an item selects it
 * as Spinner.setSelection does, so OnItemSelectedListener hears it; a disabled spinner opens
 * nothing.
 */
public class SearchableSpinner extends Spinner {

    /**
     * Kept in a field so the row listener can dismiss it; every click builds a new dialog here.
     */
    private AlertDialog searchDialog;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        // Returning false when the spinner is disabled or has no adapter opens nothing and reports
        // the click as not handled.
        if (!isEnabled() || adapter == null) {
            return false;
        }
        // Items are captured with String.valueOf, so each row shows its object's toString. The
        // snapshot is taken when the dialog opens and does not follow later adapter changes.
        final ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        // shownPositions[i] is the adapter index of shownItems[i]; filter always clears and
        // refills both together.
        final ArrayList<Integer> shownPositions = new ArrayList<>();
        final ArrayList<String> shownItems = new ArrayList<>();
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shownItems);
        // An empty query matches every item, because every string contains the empty string.
        filter(items, "", shownItems, shownPositions);

        EditText searchText = new EditText(getContext());
        searchText.setHint(R.string.search_hint);
        searchText.setSingleLine(true);
        ListView listView = new ListView(getContext());
        listView.setAdapter(listAdapter);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchText);
        layout.addView(listView);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // listAdapter wraps shownItems itself, so refilling that list and notifying is
                // enough to redraw the rows.
                filter(items, s.toString(), shownItems, shownPositions);
                listAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the filtered row back to its adapter position. For example, with items
                // [Rice, Wheat, Maize] and the query "ze", only Maize shows, at row 0, and
                // position 2 is selected.
                setSelection(shownPositions.get(position));
                searchDialog.dismiss();
            }
        });
        searchDialog = new AlertDialog.Builder(getContext())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        return true;
    }

    private static void filter(ArrayList<String> items, String query, ArrayList<String> shownItems, ArrayList<Integer> shownPositions) {
        // The query is trimmed and lower-cased, while items are only lower-cased. Both use
        // Locale.ROOT, so matching does not depend on the device language.
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        shownItems.clear();
        shownPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toLowerCase(Locale.ROOT).contains(wanted)) {
                shownItems.add(items.get(i));
                shownPositions.add(i);
            }
        }
    }
}
