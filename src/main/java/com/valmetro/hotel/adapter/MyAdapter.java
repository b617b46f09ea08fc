package com.valmetro.hotel.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists the given item names, one plain row each, in the confirm dialogs.
 */
public class MyAdapter extends ArrayAdapter<String> {

    public MyAdapter(Activity activity, ArrayList<String> names) {
        super(activity, android.R.layout.simple_list_item_1, names);
    }
}
