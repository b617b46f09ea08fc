/*
 * Lists notification items, each showing a service name looked up from its department id and a
 * date. Rows whose read flag is "No" get a grey-blue background. Tapping a row passes the item at
 * that index to the listener given at construction, and the handling of that tap is left to the
 * listener.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.R;
import com.valmetro.hotel.model.NotificationItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder>{

    private ArrayList<NotificationItem> list;
    private OnItemClickListener listener;
    private Context context;
    private DbService dbService;

    public NotificationAdapter(ArrayList<NotificationItem> list, OnItemClickListener listener, Context context){
        this.list=list;
        this.listener=listener;
        this.context = context;
        this.dbService = new DbService(context);
    }

    /**
     * Each position counts as its own view type, so a recycled holder only comes back for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_notification, viewGroup, false);
        return new Holder(view);
    }

    public interface OnItemClickListener{
        void onItemClick(NotificationItem item);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position){
        // The check is an exact, case-sensitive match on "No". Other rows get no background set
        // here, so they keep the layout's own colour.
        if (list.get(position).getRead().equals("No")) {
            holder.relativeLayout.setBackgroundColor(Color.parseColor("#CFD8DC"));
        }
        // The department id is used as the language key, so the row shows translated text rather
        // than the id.
        holder.tvService.setText(dbService.getLanguage(list.get(position).getDeptid()));
        holder.tvDate.setText(list.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The item is read at click time, so the click acts on whatever the list holds at
                // this index then.
                listener.onItemClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        private TextView tvService,tvDate;
        private RelativeLayout relativeLayout;
        public Holder(View itemView){
            super(itemView);
            tvService=itemView.findViewById(R.id.tvService);
            tvDate=itemView.findViewById(R.id.tvDate);
            relativeLayout= itemView.findViewById(R.id.layout);
        }
    }
}
