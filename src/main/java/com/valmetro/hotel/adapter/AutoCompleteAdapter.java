package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.model.MyObject;
import com.valmetro.hotel.model.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows MyObject entries whose names match the typed text. The list shown is always suggestions,
 * which the filter replaces; originalList is only read.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<MyObject> originalList;
    private ArrayList<MyObject> suggestions = new ArrayList<>();
    private Filter filter = new CustomFilter();


    public AutoCompleteAdapter(Context context, ArrayList<MyObject> originalList) {
        this.context = context;
        this.originalList = originalList;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the MyObject, so AutoCompleteTextView puts the name into the text
        // field when a row is picked.
        return suggestions.get(position).getObjectName();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_row, parent, false);
            holder = new ViewHolder();
            holder.autoText = convertView.findViewById(R.id.textViewItem);
            holder.hotelBaner = convertView.findViewById(R.id.hotelBaner);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.autoText.setText(suggestions.get(position).getObjectName());
        try {
            // A null url makes trim() throw before Picasso is called, so the catch shows the
            // placeholder instead of a recycled row's previous picture. Non-null paths are
            // appended to Util.url.
            Picasso.with(context).load(Util.url + suggestions.get(position).getUrl().trim()).error(R.drawable.back)
                    .placeholder(R.drawable.back)
                    .into(holder.hotelBaner);
        } catch (Exception e) {
            e.printStackTrace();
            holder.hotelBaner.setImageResource(R.drawable.back);
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filtering runs on a worker thread, so it fills a new list; the views go on reading
            // the old one until publishResults hands the new one over.
            ArrayList<MyObject> suggestions = new ArrayList<>();
            // A single space as the constraint shows every entry unfiltered.
            if (constraint.equals(" "))
                suggestions.addAll(originalList);
            else if (originalList != null && constraint != null){
                for (int i = 0; i < originalList.size(); i++) {
                    // Both the stored name and the typed text are lowercased.
                    if (originalList.get(i).getObjectName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        MyObject obj = new MyObject(originalList.get(i).getObjectName(), originalList.get(i).getUrl());
                        suggestions.add(obj);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = suggestions;
            filterResults.count = suggestions.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapped in on the UI thread; the count decides between refresh and invalidate.
            suggestions = (ArrayList<MyObject>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    // We no longer need findViewById() after initializing it. Cool!
    private static class ViewHolder {
        private TextView autoText;
        private CircleImageView hotelBaner;
    }

}
