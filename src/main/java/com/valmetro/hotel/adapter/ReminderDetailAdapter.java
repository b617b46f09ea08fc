/*
 * Lists the items of one order on the reminder detail screen. Each row shows its number, the
 * translated service, the quantity with a matching dice image, an optional reason and a check box.
 * The row's response picks its colour and whether the check box shows. Ticking boxes edits
 * ReminderDetail.serviceID, the shared set that screen reads. The dice map is filled once in the
 * constructor, before any bind.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.ReminderDetail;
import com.valmetro.hotel.model.OrderItem;

import java.util.HashMap;
import java.util.List;

public class ReminderDetailAdapter extends RecyclerView.Adapter<ReminderDetailAdapter.MyViewHolder> {

    private Context context;
    private List<OrderItem> list;
    /**
     * Maps the quantity strings "1" to "8" to drawable IDs. It is filled by initList.
     */
    private HashMap<String, Integer> diceList;
    private DbService dbService;
    public ReminderDetailAdapter(Context context, List<OrderItem> list) {
        this.context=context;
        this.list=list;
        dbService=new DbService(context);

        // Must run before the first bind, since onBindViewHolder reads diceList.
        initList();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_reminder_detail,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.tvId.setText("" + (position + 1));
        holder.tvService.setText(dbService.getLanguage(list.get(position).getService()));

        holder.tvQuantity.setText(list.get(position).getQuantity());

        // Quantities without an entry in diceList unbox null and throw NullPointerException. The
        // exception is caught, and the row shows no image.
        try{
            holder.image.setImageResource(diceList.get(list.get(position).getQuantity()));
        }catch (Exception e){
            e.printStackTrace();
            holder.image.setImageDrawable(null);
        }



        final String response=list.get(position).getResponse();
        String reason=list.get(position).getReason();

        // A reason of "201" hides the line. Any other value is shown after label 232 as a
        // translated key.
        if(!reason.equals("201")){
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(dbService.getLanguage("232") + ": " + dbService.getLanguage(reason));
        }else{
            holder.tvReason.setVisibility(View.GONE);
        }

        // "1" is tested first, so a response containing both digits counts as "1". A response
        // containing neither shows the check box with no colour.
        if(response.contains("1")){

            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.checkBox.setVisibility(View.VISIBLE);

        }else if(response.contains("0")) {

            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.red));

        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }



        // Checking adds this row's SrID to the shared set and unchecking removes it. The shared
        // set, not the check box, is what ReminderDetail reads, so a recycled box shows the set.
        holder.checkBox.setChecked(ReminderDetail.serviceID.contains(list.get(position).getSrID()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.checkBox.isChecked()){
                    ReminderDetail.serviceID.add(list.get(position).getSrID());
                }else {
                    ReminderDetail.serviceID.remove(list.get(position).getSrID());
                }
            }
        });

        // Tapping a row whose response contains "0" shows key 280; that row's check box is hidden.
        // Tapping any other row does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(response.contains("0")){
                    Toast toast = Toast.makeText(context, dbService.getLanguage("280"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvId, tvService, tvQuantity,tvReason;
        private AppCompatCheckBox checkBox;
        private ImageView image;
        private LinearLayout layout;


        public MyViewHolder(View view) {
            super(view);

            tvId=view.findViewById(R.id.tvId);
            tvService=view.findViewById(R.id.tv_service);
            tvQuantity=view.findViewById(R.id.tv_qt);
            tvReason=view.findViewById(R.id.tvReason);
            checkBox = view.findViewById(R.id.checkBox);
            image = view.findViewById(R.id.image);
            layout = view.findViewById(R.id.layout);

        }
    }

    /**
     * Keys are exact strings, so quantities such as "08" or " 3" have no image.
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
    }

}
