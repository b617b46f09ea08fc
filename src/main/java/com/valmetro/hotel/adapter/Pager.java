/*
 * Supplies ViewPager pages for a list of image URLs. Each page inflates a layout and shows a
 * spinner dialog while Picasso loads the trimmed URL, and the dialog closes on either success or
 * error. Tapping the image opens WebActivity with that URL as the "url" extra. The dialog is
 * stored as the page view's tag, so destroyItem can cancel the load and close the dialog when the
 * page is dropped.
 */
package com.valmetro.hotel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.WebActivity;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class Pager extends PagerAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> images;

	public Pager(Context context, ArrayList<String> images){
		this.context = context;
		this.images = images;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// The object is the page view returned by instantiateItem. Its load is cancelled and its
		// progress dialog, kept as the view's tag, is closed with it.
		Picasso.with(context).cancelRequest((ImageView) ((View) object).findViewById(R.id.image));
		((AlertDialog) ((View) object).getTag()).dismiss();
		// Closing the dialog here keeps a spinner from staying on screen for a page whose load was
		// cancelled before any callback ran.
		container.removeView((View) object);
	}

	@Override
	public int getCount(){
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position){
		final View view = inflater.inflate(R.layout.pagger, container, false);

		final ImageView im = view.findViewById(R.id.image);

		// Each page created gets its own dialog.
		final AlertDialog dialog = new SpotsDialog(context);
		dialog.show();
		// instantiateItem must set the tag, because destroyItem casts it to AlertDialog.
		view.setTag(dialog);
		Picasso.with(context).load(images.get(position).trim()).into(im, new Callback(){
				@Override
				public void onSuccess(){
					dialog.dismiss();
				}

				@Override
				public void onError(){
					dialog.dismiss();
				}

			});

		im.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view){
					Intent intent = new Intent(context, WebActivity.class);
					// Passes the URL string as stored, without the trim applied when loading.
					intent.putExtra("url", images.get(position));
					context.startActivity(intent);
				}

			});

		// Index 0 puts the new page first among the container's children. The pager positions
		// pages by position, not by child order.
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object){
		// instantiateItem returns the page view itself as the key object, so a page matches only
		// its own view.
		return view.equals(object);
	}

}
