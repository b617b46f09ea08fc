/*
 * Shows a read-only list of order rows with the same page, item and quantity text and icons as the
 * editable menu list, plus the outcome of each row. A reason other than "201" adds a line made of
 * the text for key "232" and the text looked up with the reason string itself as the key. A
 * response containing "1" colours the row green with a check, and any other response colours it
 * red with a cross. diceList is built in the constructor before any bind reads it.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.R;
import com.valmetro.hotel.model.OrderItem;

import java.util.HashMap;
import java.util.List;

public class MenuResponseAdapter extends RecyclerView.Adapter<MenuResponseAdapter.MyViewHolder> {

	private Context context;
	private List<OrderItem> arrayList;
	private DbService dbService;
	/**
	 * Holds keys "1" to "12". A page, service or quantity outside these makes get return null, and
	 * the bind then throws when unboxing it.
	 */
	private HashMap<String, Integer> diceList;

	public MenuResponseAdapter(Context context, List<OrderItem> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		dbService = new DbService(context);
		initList();
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu_response, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
		holder.tvPage.setText(arrayList.get(position).getPage());
		// The icon uses the same string as the text above it. For example, page "7" shows
		// R.drawable.seven.
		holder.page.setImageResource(diceList.get(arrayList.get(position).getPage()));

		holder.tvItemNumber.setText(arrayList.get(position).getService());
		holder.item.setImageResource(diceList.get(arrayList.get(position).getService()));

		holder.tvQuantity.setText(arrayList.get(position).getQuantity());
		holder.quantity.setImageResource(diceList.get(arrayList.get(position).getQuantity()));

		String response=arrayList.get(position).getResponse();
		String reason=arrayList.get(position).getReason();
		// reason must not be null, because equals is called on it directly.
		if(!reason.equals("201")){
			holder.tvReason.setVisibility(View.VISIBLE);
			String r=dbService.getLanguage("232");
			// The reason code itself is passed to getLanguage, so the reason line shows translated
			// text rather than the raw code.
			holder.tvReason.setText(r+": "+dbService.getLanguage(reason));
		}else{
			holder.tvReason.setVisibility(View.GONE);
		}
		// This is a substring test, so "1" and "10" both give green. Any response with no "1" in
		// it, including an empty one, gives red.
		if(response.contains("1")){
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.green));
			holder.image1.setImageResource(R.drawable.ic_check);
		}else{
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.image1.setImageResource(R.drawable.ic_close_black_24dp);
		}

	}

	@Override
	public int getItemCount() {
		return arrayList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		private TextView tvPage, tvItemNumber, tvQuantity,tvReason;
		private ImageView page, quantity, item,image1;
		private LinearLayout layout;

		public MyViewHolder(View view) {
			super(view);

			tvItemNumber = view.findViewById(R.id.tvItemNumber);
			tvPage = view.findViewById(R.id.tvPage);
			tvQuantity = view.findViewById(R.id.tvQuantity);

			page = view.findViewById(R.id.page);
			quantity = view.findViewById(R.id.quantity);
			item = view.findViewById(R.id.item);

			tvReason = view.findViewById(R.id.tvReason);

			layout = view.findViewById(R.id.layout);
			image1 = view.findViewById(R.id.image1);
		}

	}

	/**
	 * Same twelve keys as in MenuAdapter. The list of items must only hold these values.
	 */
	private void initList() {
		diceList = new HashMap<>();

		diceList.put("1", R.drawable.one);
		diceList.put("2", R.drawable.two);
		diceList.put("3", R.drawable.three);
		diceList.put("4", R.drawable.four);
		diceList.put("5", R.drawable.five);
		diceList.put("6", R.drawable.six);
		diceList.put("7", R.drawable.seven);
		diceList.put("8", R.drawable.eight);

		diceList.put("9", R.drawable.nine);
		diceList.put("10", R.drawable.ten);
		diceList.put("11", R.drawable.eleone);
		diceList.put("12", R.drawable.twell);
	}
}
