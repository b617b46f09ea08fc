/*
 * Shows an editable list of order rows, each with page, item and quantity as text plus a numbered
 * icon looked up in diceList by that same string, with alternate rows in white and grey. The edit
 * icon opens a full-screen dialog where page is typed and item and quantity are chosen from picker
 * dialogs, each picked index mapped through number or quantityChoices. Update checks that all
 * three values have icons, then replaces the row in arrayList and rebinds. The delete icon removes
 * the row. arrayList is the caller's own list object, so the caller sees every edit and removal.
 */
package com.valmetro.hotel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.R;
import com.valmetro.hotel.model.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {

    /**
     * An Activity rather than a plain Context, because dialogs and pickers are built from it.
     */
    private Activity context;
    private ArrayList<OrderItem> arrayList;
    /**
     * Maps "1" to "12" to their number drawables. Each page, service and quantity being bound must
     * be one of these keys, or get returns null and unboxing it in setImageResource throws.
     */
    private HashMap<String,Integer> diceList;
    /**
     * Supplies the dialog labels through getLanguage keys. The picker handlers replace it with a
     * new instance each time they open.
     */
    private DbService dbService;
    /**
     * Choices for the quantity picker: picker index i becomes quantityChoices[i], so index 0 is "1". A
     * picker with more than 8 rows would run past the end.
     */
    private CharSequence quantityChoices[] = new CharSequence[]{"1","2","3","4","5","6","7","8"};
    /**
     * Labels for the item picker: row i becomes number[i], so row 4 gives "5". All twelve are keys
     * in diceList.
     */
    private CharSequence number[] = new CharSequence[]{"1","2","3","4","5","6","7","8","9","10","11","12"};

    public MenuAdapter(Activity activity,ArrayList<OrderItem> arrayList){
        this.arrayList=arrayList;
        this.context=activity;
        this.dbService=new DbService(activity);
        // Must run before any bind, since onBindViewHolder reads diceList without a null check.
        initList();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") final int position) {
        // Even positions are white and odd ones grey, so position 0 is white and position 1 is
        // grey.
        if (position%2==0){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#B2BEB5"));
        }
        // Each value is shown twice, as text and as the icon of the same key. For example, page
        // "3" shows "3" and R.drawable.three.
        holder.tvPage.setText(arrayList.get(position).getPage());
        holder.page.setImageResource(diceList.get(arrayList.get(position).getPage()));

        holder.tvItemNumber.setText(arrayList.get(position).getService());
        holder.item.setImageResource(diceList.get(arrayList.get(position).getService()));

        holder.tvQuantity.setText(arrayList.get(position).getQuantity());
        holder.quantity.setImageResource(diceList.get(arrayList.get(position).getQuantity()));

        // The listeners capture position at bind time, so they act on the index this row had when
        // it was last bound.
        holder.edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_update);

                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(false);

                final EditText edtPage=dialog.findViewById(R.id.edtPage);
                // Only page is prefilled from the row. The item and quantity fields are not set
                // from the row here.
                edtPage.setText(arrayList.get(position).getPage());
                ImageView page=dialog.findViewById(R.id.page);
                page.setImageResource(diceList.get(arrayList.get(position).getPage()));

                final EditText edtItemNumber=dialog.findViewById(R.id.edtItemNumber);
                final ImageView item=dialog.findViewById(R.id.item);

                final EditText edtQuantity=dialog.findViewById(R.id.edtQuantity);
                final ImageView quantity=dialog.findViewById(R.id.quantity);

                edtItemNumber.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dbService = new DbService(context);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(dbService.getLanguage("179"));
                        ItemAdapter itemAdapter = new ItemAdapter(context);
                        builder.setAdapter(
                                itemAdapter,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The icon is found from the text just written. For
                                        // example, i = 0 writes "1" and shows R.drawable.one.
                                        edtItemNumber.setText(number[i]);
                                        item.setImageResource(diceList.get(edtItemNumber.getText().toString().trim()));
                                        dialogInterface.dismiss();
                                    }
                                }
                        );
                        builder.setNegativeButton(dbService.getLanguage("122"),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

                edtQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dbService = new DbService(context);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(dbService.getLanguage("119")+":-");
                        QuantityAdapter quantityAdapter=new QuantityAdapter(context);
                        builder.setAdapter(quantityAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the same lookup as the item picker, but from the eight
                                // quantity labels.
                                edtQuantity.setText(quantityChoices[i]);
                                quantity.setImageResource(diceList.get(edtQuantity.getText().toString().trim()));
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

                Button update=dialog.findViewById(R.id.btnSubmit);
                update.setText(dbService.getLanguage("157"));
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming lets " 3" match the key "3". Values such as "03" still have no
                        // entry.
                        String page = edtPage.getText().toString().trim();
                        String service = edtItemNumber.getText().toString().trim();
                        String quantity = edtQuantity.getText().toString().trim();
                        // A field with no icon, such as an item or quantity not picked yet, would
                        // make the rebind throw, so the row is kept and the dialog stays open.
                        if (!diceList.containsKey(page) || !diceList.containsKey(service) || !diceList.containsKey(quantity)) {
                            Toast.makeText(context, dbService.getLanguage("124"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The replacement gets only page, service and quantity. No other field of
                        // the old row is carried over.
                        OrderItem item=new OrderItem();
                        item.setPage(page);
                        item.setService(service);
                        item.setQuantity(quantity);
                        arrayList.set(position,item);

                        notifyItemChanged(position);
                        // The full rebind refreshes every row, which also covers the single-row
                        // notice above.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                Button cancel=dialog.findViewById(R.id.btnCancle);
                cancel.setText(dbService.getLanguage("122"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts later rows up by one. The full rebind that follows re-captures
                // each row's position in its listeners, so later clicks hit the right index.
                arrayList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.setIsRecyclable(true);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row views once. The edit and delete image views serve as the row's buttons.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private TextView tvPage,tvItemNumber,tvQuantity;
        private ImageView page,item,quantity,edit,delete;

        public Holder(View itemView) {
            super(itemView);
            tvItemNumber=itemView.findViewById(R.id.tvItemNumber);
            tvPage=itemView.findViewById(R.id.tvPage);
            tvQuantity=itemView.findViewById(R.id.tvQuantity);

            page=itemView.findViewById(R.id.page);
            quantity=itemView.findViewById(R.id.quantity);
            item=itemView.findViewById(R.id.item);

            edit=itemView.findViewById(R.id.edit);
            delete=itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Keys are plain decimal strings with no padding or spaces, matching the picker labels.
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
