/*
 * Lists the items of a menu-card order for the reminder detail screen. Each row shows page, item
 * number and quantity as text, each beside a dice image, plus an optional reason and a check box.
 * The response colours the row, and ticked boxes edit ReminderDetail.serviceID, the set that
 * screen reads. The dice map covers "1" to "12" and is built in the constructor before any bind.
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.ReminderDetail;
import com.valmetro.hotel.model.OrderItem;

import java.util.HashMap;
import java.util.List;

public class ReminderMenuDetail extends RecyclerView.Adapter<ReminderMenuDetail.MyViewHolder> {

    private Context context;
    private List<OrderItem> arrayList;
    /**
     * Maps "1" to "12" to drawable IDs and is shared by the page, item and quantity images.
     */
    private HashMap<String, Integer> diceList;
    private DbService dbService;


    public ReminderMenuDetail(Context context, List<OrderItem> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
        dbService=new DbService(context);
        // Fills diceList. Binding reads it, so this must come first.
        initList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_reminder_menu_detail, parent, false);


        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvPage.setText(arrayList.get(position).getPage());
        // This lookup has no try/catch. A page, service or quantity outside "1" to "12" makes
        // diceList.get return null, and unboxing it for setImageResource throws
        // NullPointerException during binding. For example, page "12" binds and page "13" throws.
        holder.page.setImageResource(diceList.get(arrayList.get(position).getPage()));
        // The item number from getService is shown as plain text, not passed through getLanguage.
        holder.tvItemNumber.setText(arrayList.get(position).getService());
        holder.item.setImageResource(diceList.get(arrayList.get(position).getService()));
        holder.tvQuantity.setText(arrayList.get(position).getQuantity());
        holder.quantity.setImageResource(diceList.get(arrayList.get(position).getQuantity()));

        String response=arrayList.get(position).getResponse();
        String reason=arrayList.get(position).getReason();

        // A reason of "201" hides the line. Otherwise label 232 precedes the translated reason.
        if(!reason.equals("201")){
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(dbService.getLanguage("232") + ": " + dbService.getLanguage(reason));
        }else{
            holder.tvReason.setVisibility(View.GONE);
        }

        // "1" wins over "0" when both appear. With neither, the check box shows with no colour.
        if(response.contains("1")){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.green));
        }else if(response.contains("0")) {

            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.red));

        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }

        // Adds or removes this row's SrID in ReminderDetail.serviceID, the set the detail screen
        // reads back, so a recycled box shows the set.
        holder.checkBox.setChecked(ReminderDetail.serviceID.contains(arrayList.get(position).getSrID()));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.checkBox.isChecked()){
                    ReminderDetail.serviceID.add(arrayList.get(position).getSrID());
                }else {
                    ReminderDetail.serviceID.remove(arrayList.get(position).getSrID());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvItemNumber, tvPage, tvQuantity, tvReason;
        private ImageView page, quantity, item;
        private AppCompatCheckBox checkBox;
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvItemNumber=itemView.findViewById(R.id.tvItemNumber);
            tvPage=itemView.findViewById(R.id.tvPage);
            tvQuantity=itemView.findViewById(R.id.tvQuantity);
            page=itemView.findViewById(R.id.page);
            quantity=itemView.findViewById(R.id.quantity);
            item=itemView.findViewById(R.id.item);
            tvReason=itemView.findViewById(R.id.tvReason);
            checkBox=itemView.findViewById(R.id.checkBox);
            layout=itemView.findViewById(R.id.layout);

        }
    }

    /**
     * Keys must match exactly, so a value such as "01" has no entry.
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
