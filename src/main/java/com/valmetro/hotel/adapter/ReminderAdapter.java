/*
 * Lists the guest's reminders, one row per Reminder, each with a translated service name, a date
 * and a view button. Tapping the button routes on the reminder's type. Order-like types open
 * ReminderDetail. Taxi requests and every other type first fetch the order's details by POST, then
 * open a dialog built from the reply. From either dialog the reminder button posts a reminder for
 * that order to a second endpoint. Labels are looked up by key through DbService.getLanguage. Each
 * network step shows a SpotsDialog that both the success and error listeners dismiss.
 */
package com.valmetro.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.ReminderDetail;
import com.valmetro.hotel.model.Reminder;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.Holder> {
    /**
     * Used to inflate rows and dialogs, build the AlertDialogs, start ReminderDetail and show
     * toasts.
     */
    private Context context;
    /**
     * Held as given and read by position at bind time. The click handler reads it again when
     * clicked, so the click uses the item as it is at that moment.
     */
    private List<Reminder> itemsList;
    /**
     * Source of translated labels by key and of the hotel ID sent with each detail request.
     */
    private DbService dbService;

    public ReminderAdapter(Context context, List<Reminder> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        dbService = new DbService(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is therefore only
        // reused for the same position, and onCreateViewHolder runs for each distinct position.
        return position;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reminder_dialog, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder( Holder holder, int position) {

            // The department ID doubles as the language key for the service name. The button label
            // is key 247.
            holder.tvService.setText(dbService.getLanguage(itemsList.get(position).getDeptid()));
            holder.tvDate.setText(itemsList.get(position).getDate());
            holder.btnView.setText(dbService.getLanguage("247"));

            // position is captured at bind time. Because each position has its own view type, the
            // holder keeps pointing at the same index.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        String type=itemsList.get(position).getType();
                        String orderno=itemsList.get(position).getOrderno();
                        String deptid=itemsList.get(position).getDeptid();

                        // The type decides the route. For example, "menucard" opens ReminderDetail
                        // with orderID, type and deptID extras, while "taxiservice" fetches taxi
                        // details. Any other value, including an unexpected one, is handled as a
                        // checkout.
                        if(type.equals("order") || type.equals("menucard") || type.equals("withoutqty")){
                            Intent intent=new Intent(context, ReminderDetail.class);
                            intent.putExtra("orderID",orderno);
                            intent.putExtra("type",type);
                            intent.putExtra("deptID",deptid);
                            context.startActivity(intent);
                        }else  if(type.equals("taxiservice")){
                            getTaxiRequest(orderno);
                        }else{
                            getCheckoutRequest(orderno);
                        }
                    }catch (Exception e){
                        // A null type makes equals throw. The exception is only printed, and the
                        // click does nothing.
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Shows a non-cancelable dialog for one taxi request, so it closes only through its two
     * buttons. vehicle and taxiFor are language keys, date is printed as is, and status selects
     * the status text.
     */
    private void showTaxiDialog(String vehicle, String taxiFor, String date, String orderNo, String service_id, String status) {
        View view=LayoutInflater.from(context).inflate(R.layout.taxi_dialog,null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setIcon(R.mipmap.taxiservices);
        dialog.setTitle(dbService.getLanguage("12"));

        AppCompatTextView tvVehicle = view.findViewById(R.id.tvVehicle);
        AppCompatTextView tvTaxiFor = view.findViewById(R.id.tvTaxiFor);
        AppCompatTextView tvDate = view.findViewById(R.id.tvDate);
        AppCompatTextView tvStatus = view.findViewById(R.id.tvStatus);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);
        AppCompatButton btnReminder = view.findViewById(R.id.btnReminder);

        tvVehicle.setText(dbService.getLanguage("236") + ": " + dbService.getLanguage(vehicle));
        tvTaxiFor.setText(dbService.getLanguage("235") + ": " + dbService.getLanguage(taxiFor));
        tvDate.setText(dbService.getLanguage("237") + ": " + date);

        // Status is matched case-sensitively. "Accept" shows key 183 and "Reject" shows key 184.
        // Anything else, such as the empty string left by an empty data array, shows key 266.
        if (status.equals("Accept")) {
            tvStatus.setText(dbService.getLanguage("171") + ": " + dbService.getLanguage("183"));
        } else if (status.equals("Reject")) {
            tvStatus.setText(dbService.getLanguage("171") + ": " + dbService.getLanguage("184"));
        } else {
            tvStatus.setText(dbService.getLanguage("171") + ": " + dbService.getLanguage("266"));
        }

        btnReminder.setText(dbService.getLanguage("166"));
        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rejected request keeps the dialog open and only shows key 279. Otherwise the
                // reminder is posted with type "taxiservice" and deptid "12", and the dialog
                // closes without waiting for the reply.
                if (status.equals("Reject")) {
                    Toast toast = Toast.makeText(context, dbService.getLanguage("279"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else {
                    sentNotification("taxiservice", "12", orderNo, service_id);
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setText(dbService.getLanguage("122"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Checkout counterpart of showTaxiDialog: request is a language key and reply is the row's
     * status. There is no Reject branch, so any status other than "Accept" shows key 266, and the
     * reminder button always posts.
     */
    private void showCheckOutDialog(String request, String reply, String orderNo, String service_id) {
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_checkout_reminder,null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setIcon(R.drawable.checkout);
        dialog.setTitle(dbService.getLanguage("11"));

        AppCompatTextView tvRequest = view.findViewById(R.id.tvRequest);
        AppCompatTextView tvReply = view.findViewById(R.id.tvReply);
        AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);
        AppCompatButton btnReminder = view.findViewById(R.id.btnReminder);

        tvRequest.setText(dbService.getLanguage(request));
        if (reply.equals("Accept")){
            tvReply.setText(dbService.getLanguage("171") + ": " + dbService.getLanguage("183"));
        }else {
            tvReply.setText(dbService.getLanguage("171") + ": " + dbService.getLanguage("266"));
        }

        btnReminder.setText(dbService.getLanguage("166"));
        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Posts with type "checkout" and deptid "11", then dismisses at once. The outcome
               // arrives later as a toast from sentNotification.
               sentNotification("checkout","11",orderNo,service_id);
               dialog.dismiss();
            }
        });

        btnCancel.setText(dbService.getLanguage("122"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Fetches the taxi order's details, then opens showTaxiDialog. The progress dialog is
     * dismissed as the first step of both the success and the error listener.
     */
    private void getTaxiRequest(String orderno) {
        final android.app.AlertDialog dialog=new SpotsDialog(context);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_get_orderdetails.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a status of "success", in any letter case, counts. A reply
                            // without a status key throws JSONException, which is printed, and no
                            // dialog opens.
                            boolean status = jsonObject.getString("status").equalsIgnoreCase("success");
                            if (status) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String deptid = "", itemid = "", quantity = "", serviceID = "", sStatus = "";
                                // Each row overwrites the previous values, so only the last row
                                // reaches the dialog. With an empty array all values stay empty
                                // strings, and the dialog still opens.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    deptid = row.getString("deptid");
                                    itemid = row.getString("itemid");
                                    quantity = row.getString("quantity");
                                    serviceID = row.getString("service_id");
                                    sStatus = row.getString("status");
                                }

                                // Argument order maps deptid to vehicle, itemid to taxiFor and
                                // quantity to the date line. Whatever the quantity field holds is
                                // what appears after label 237.
                                showTaxiDialog(deptid, itemid, quantity, orderno, serviceID, sStatus);

                            } else {
                                Toast toast = Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                // Shows Volley's own error message after clearing the progress dialog.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("orderno", orderno);
                params.put("hotelid", dbService.getHotelID());
                params.put("type", "taxiservice");
                return params;
            }
        };

        // Adding the request starts it. The listeners above fire later, after this method has
        // returned.
        RequestQueue requestQueue = Util.queue(context);
        requestQueue.add(stringRequest);


    }

    /**
     * Same request as getTaxiRequest but with type "checkout". On success, the last data row's
     * itemid, status and service_id open showCheckOutDialog.
     */
    private void getCheckoutRequest(String orderno) {

        final android.app.AlertDialog dialog=new SpotsDialog(context);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_get_orderdetails.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getString("status").equalsIgnoreCase("success");

                            if (status) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String itemid = "", reply = "", service_id = "";
                                // As in the taxi path, later rows overwrite earlier ones, and an
                                // empty array leaves empty strings.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    itemid = row.getString("itemid");
                                    reply = row.getString("status");
                                    service_id = row.getString("service_id");
                                }

                                showCheckOutDialog(itemid, reply, orderno, service_id);


                            } else {
                                Toast toast = Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("orderno", orderno);
                params.put("hotelid", dbService.getHotelID());
                params.put("type", "checkout");

                return params;
            }
        };

        RequestQueue requestQueue = Util.queue(context);
        requestQueue.add(stringRequest);


    }


    /**
     * Posts a reminder for one order, sending type, deptid, orderNo and serID unchanged. deptid
     * here is the caller's constant ("12" for taxi, "11" for checkout), not the reminder's own
     * department.
     */
    private void sentNotification(String type,String deptid, String orderNo, String serID) {
        final android.app.AlertDialog dialog = new SpotsDialog(context);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_user_reminder.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so an unparseable reply still clears the
                        // progress dialog.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getString("status").equalsIgnoreCase("success");
                            if (status) {
                                // The success text is fixed English, not a language key. A failure
                                // shows the server's message field instead.
                                Toast toast = Toast.makeText(context, "Your Reminder Sent To Concerned Staff.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {

                                Toast toast = Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type",type);
                params.put("deptid", deptid);
                params.put("orderno", orderNo);
                params.put("service_id", serID);

                return params;
            }


        };

        RequestQueue requestQueue = Util.queue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * Looks up the row's three views once per holder so that binding does no lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvService, tvDate;
        private Button btnView;


        public Holder(View itemView) {
            super(itemView);
            tvService=itemView.findViewById(R.id.tvService);
            tvDate=itemView.findViewById(R.id.tvDate);
            btnView=itemView.findViewById(R.id.btnView);

        }

    }
}
