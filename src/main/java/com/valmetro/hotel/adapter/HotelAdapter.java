package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.model.Hotel;
import com.valmetro.hotel.model.ItemClickListener;

import java.util.ArrayList;

/**
 * Binds a list of Hotel records to RecyclerView rows showing name, address and a Picasso-loaded
 * picture, and reports taps to the ItemClickListener given at construction. setHotels swaps in a
 * new list and redraws every row.
 */
public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.Holder> {

    private ArrayList<Hotel> arrayList;
    private Context context;
    private ItemClickListener listener;


    public HotelAdapter(Context context, ArrayList<Hotel> list, ItemClickListener listener) {
        this.arrayList = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_hoel, viewGroup,false);
        final Holder mViewHolder = new Holder(view);
        // The listener is attached once per created view and reads the holder's position at tap
        // time, so a rebound holder reports the row it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, mViewHolder.getPosition() );
            }
        });
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return mViewHolder;
    }

    public void setHotels(ArrayList<Hotel> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        holder.name.setText("Name: "+arrayList.get(i).getHotelName());
        holder.address.setText("Address: "+arrayList.get(i).getAddress());
        // The image path is trimmed and passed to Picasso unchanged; the back drawable shows while
        // loading and when the load fails.
        Picasso.with(context).load(arrayList.get(i).getHotelImage().trim()).error(R.drawable.back)
                .placeholder(R.drawable.back)
                .into(holder.imageView);
        holder.setIsRecyclable(true);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // Returning the position as the view type gives every row its own type, and RecyclerView
        // only recycles a holder into a row of the same type, so holders are not shared between
        // positions.
        return pos;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView name, address;
        private ImageView imageView;
        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
