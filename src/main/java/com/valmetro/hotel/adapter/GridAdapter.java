/*
 * Adapts a list of image URLs to a grid, one SquareImageView per position. Count, item and id come
 * straight from the list and its index.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.model.SquareImageView;

import java.util.ArrayList;

/**
 * Image grid: one square cell a URL, loaded with Picasso.
 */
public class GridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> urls;

    public GridAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the cast expects the grid to pass back only views
        // this adapter created.
        SquareImageView image = convertView == null ? new SquareImageView(context) : (SquareImageView) convertView;
        // The URL is trimmed so surrounding spaces do not break the load. R.drawable.back shows
        // while loading and on failure, and Picasso cancels any earlier load into a reused view.
        Picasso.with(context).load(urls.get(position).trim()).error(R.drawable.back).placeholder(R.drawable.back).into(image);
        return image;
    }
}
