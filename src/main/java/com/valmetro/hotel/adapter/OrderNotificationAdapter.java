/*
 * Shows the order items of a notification, each with a running number, a service name looked up
 * from its service code, the quantity as text and a number icon, and the same reason line and
 * accept or reject colouring as the menu response list. Unlike the other adapters, this one
 * recovers from a missing icon instead of throwing. diceList is built in the constructor before
 * any bind reads it.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class OrderNotificationAdapter extends RecyclerView.Adapter<OrderNotificationAdapter.MyViewHolder> {

	private Context context;
	private List<OrderItem> list;
	private DbService dbService;
	/**
	 * Holds only "1" to "8", fewer keys than the menu adapters.
	 */
	private HashMap<String, Integer> diceList;

	public OrderNotificationAdapter(Context context, List<OrderItem> list) {
		this.context = context;
		this.list = list;
		dbService = new DbService(context);
		initList();
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_order_item, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
		// The expression is evaluated left to right, as an int sum first and then a string, so
		// position 0 shows "1", not "01".
		holder.tvId.setText(position + 1 + "");
		// The service code is shown as translated text through getLanguage, not as a raw number
		// with an icon.
		holder.tvService.setText(dbService.getLanguage(list.get(position).getService()));
		holder.tvQuantity.setText(list.get(position).getQuantity());
		// This diceList only holds "1" to "8". Any other quantity makes get return null, and
		// unboxing throws. The exception is caught and logged, and that row shows no image.
		try {
			holder.image.setImageResource(diceList.get(list.get(position).getQuantity()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.image.setImageDrawable(null);
		}
		String response = list.get(position).getResponse();
		String reason = list.get(position).getReason();
		// reason must be non-null. Any value but "201" shows the reason line, with the reason
		// itself used as the language key.
		if (!reason.equals("201")) {
			holder.tvReason.setVisibility(View.VISIBLE);
			String r = dbService.getLanguage("232");
			holder.tvReason.setText(r + ": " + dbService.getLanguage(reason));
		} else {
			holder.tvReason.setVisibility(View.GONE);
		}
		// "1" means accepted and "0" means rejected. A response containing neither shows no colour
		// and no icon.
		if (response.contains("1")) {
			// The "1" test runs first, so a response such as "10" counts as accepted.
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.green));
			holder.image1.setImageResource(R.drawable.ic_check);
		} else if (response.contains("0")) {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.image1.setImageResource(R.drawable.ic_close_black_24dp);
		} else {
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
			holder.image1.setImageDrawable(null);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * The view ids here differ from the menu layouts, such as tv_service and tv_qt, because this
	 * binds a different layout.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {

		private TextView tvId, tvService, tvQuantity, tvReason;
		private ImageView image, image1;
		private LinearLayout layout;

		public MyViewHolder(View view) {
			super(view);

			tvId = view.findViewById(R.id.tvId);
			tvService = view.findViewById(R.id.tv_service);
			tvQuantity = view.findViewById(R.id.tv_qt);

			tvReason = view.findViewById(R.id.tvReason);

			image = view.findViewById(R.id.image);
			image1 = view.findViewById(R.id.image1);

			layout = view.findViewById(R.id.layout);
		}

	}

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
	}
}
