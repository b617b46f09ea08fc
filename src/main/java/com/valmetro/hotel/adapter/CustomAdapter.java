/*
 * Shows one row per entry of itemsList, pairing each name with the quantity at the same index of
 * quantityList in the custom_adapter layout.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetro.hotel.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> itemsList;
    private ArrayList<Integer> quantityList;


    public CustomAdapter(Context context, ArrayList<String> items, ArrayList<Integer> quantities) {
        this.context = context;
        itemsList = items;
        this.quantityList = quantities;
    }

    @Override
    public int getCount() {
        // The row count comes from itemsList alone, so quantityList must hold at least as many
        // entries or getView throws IndexOutOfBoundsException.
        return itemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_adapter, parent,false);
        TextView title, quantity;
        title = convertView.findViewById(R.id.tvTitle);
        quantity = convertView.findViewById(R.id.tvQuantity);
        title.setText(itemsList.get(position));
        // Concatenating with an empty string turns the Integer into text; setText with a bare int
        // would be read as a string resource id.
        quantity.setText(quantityList.get(position) + "");
        return convertView;
    }
}
