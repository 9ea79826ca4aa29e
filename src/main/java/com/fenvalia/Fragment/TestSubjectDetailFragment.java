/*
 * Turns a JSON array passed in the fragment's arguments into the lines of a plain list.
 * onCreateView reads the text and makes one line per array element by joining the values of that
 * element's object. It then returns a ListView built in code around those lines.
 */
package com.fenvalia.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvalia.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the results that PerformanceTabActivity hands over as JSON text: one row per result, its
 * values side by side.
 */
public class TestSubjectDetailFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<>();
        // If there are no arguments or no results entry, the list is left empty instead of
        // failing.
        String results = getArguments() == null ? null : getArguments().getString(AppUtils.EXTRA_RESULTS);
        if (results != null && !results.isEmpty()) {
            // Text that is not a JSON array throws here, and an element that is not an object
            // throws in the inner loop. For example, {"a":"5","b":null} becomes the line "5"
            // followed by three spaces.
            JsonArray array = JsonParser.parseString(results).getAsJsonArray();
            for (JsonElement result : array) {
                StringBuilder row = new StringBuilder();
                for (Map.Entry<String, JsonElement> field : result.getAsJsonObject().entrySet()) {
                    // Three spaces go before every value except the first. Because the check uses
                    // the row's length, an empty first value means the second value gets no
                    // separator.
                    if (row.length() > 0) row.append("   ");
                    // A JSON null shows as empty text. A nested object or array throws from
                    // getAsString.
                    row.append(field.getValue().isJsonNull() ? "" : field.getValue().getAsString());
                }
                rows.add(row.toString());
            }
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
