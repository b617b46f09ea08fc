/*
 * Shows the lines of one sent request and lets the guest send a reminder for some of them.
 * onCreate empties the shared serviceID list, reads the three extras, wires the reminder button
 * and starts getOrder. getOrder posts the order number, hotel id and type, then fills the list.
 * The adapter depends on type: menucard gets ReminderMenuDetail, and every other type gets
 * ReminderDetailAdapter. The button joins the ticked service ids with commas and passes them to
 * sentNotification; with nothing ticked it only shows a prompt.
 */
package com.valmetro.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.ReminderDetailAdapter;
import com.valmetro.hotel.adapter.ReminderMenuDetail;
import com.valmetro.hotel.model.OrderItem;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lines of one sent request (extras orderID, type and deptID). The guest ticks lines, which
 * the adapters put into serviceID, and sends a reminder for them.
 */
public class ReminderDetail extends AppCompatActivity {

    /**
     * Service ids of the ticked lines; emptied each time the screen opens.
     */
    public static ArrayList<String> serviceID = new ArrayList<>();
    /**
     * Receives its adapter only after getOrder's success reply.
     */
    private RecyclerView recyclerView;
    private DbService dbService;
    /**
     * Read from the launching intent. getOrder and sentNotification both send them, and type also
     * picks the adapter.
     */
    private String orderID, type, deptID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_detail);
        // serviceID is static and outlives any one activity, so ticks left from an earlier visit
        // are cleared before the new list is built.
        serviceID.clear();
        dbService = new DbService(this);
        orderID = getIntent().getStringExtra("orderID");
        type = getIntent().getStringExtra("type");
        deptID = getIntent().getStringExtra("deptID");
        // The department id is also used as a label key, so the title is the text stored under
        // that id.
        setTitle(dbService.getLanguage(deptID));
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button btnReminder = findViewById(R.id.btnReminder);
        btnReminder.setText(dbService.getLanguage("166"));
        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing ticked no request is sent; the label under key 282 is shown
                // instead.
                if (serviceID.isEmpty()) {
                    showMessage(dbService.getLanguage("282"));
                } else {
                    // The ids are joined with commas; for example, ticks on 12 and 15 give
                    // "12,15", sent as the single service_id field.
                    sentNotification(TextUtils.join(",", serviceID));
                }
            }
        });
        // Runs on every creation, so a recreated screen fetches the lines again and starts with no
        // ticks.
        getOrder();
    }

    private void getOrder() {
        final android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_get_orderdetails.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                ArrayList<OrderItem> list = new ArrayList<>();
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject row = data.getJSONObject(i);
                                    OrderItem item = new OrderItem();
                                    // Each line keeps itemid as its service, the reply's
                                    // service_id as SrID, and the response and reason fields.
                                    // getString throws on any missing one, and the catch then
                                    // drops the whole list.
                                    item.setService(row.getString("itemid"));
                                    item.setQuantity(row.getString("quantity"));
                                    // page is read with optString, so a row without it does not
                                    // fail the parse.
                                    item.setPage(row.optString("page"));
                                    item.setSrID(row.getString("service_id"));
                                    item.setResponse(row.getString("response"));
                                    item.setReason(row.getString("reason"));
                                    list.add(item);
                                }
                                // Compared with case: only the exact value menucard selects
                                // ReminderMenuDetail. The type extra must be present, because
                                // equals is called on it.
                                recyclerView.setAdapter(type.equals("menucard")
                                        ? new ReminderMenuDetail(ReminderDetail.this, list)
                                        : new ReminderDetailAdapter(ReminderDetail.this, list));
                            } else {
                                showMessage(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(ReminderDetail.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The order is named by its number together with the hotel id and the type.
                params.put("orderno", orderID);
                params.put("hotelid", dbService.getHotelID());
                params.put("type", type);
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * serIDs is the comma-joined list from the button. The request also carries type, department
     * and order number from the extras.
     */
    private void sentNotification(final String serIDs) {
        final android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_user_reminder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // This success text is fixed English, while the other messages
                                // here are stored labels or server text.
                                showMessage("Your Reminder Sent To Concerned Staff.");
                            } else {
                                showMessage(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(ReminderDetail.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("deptid", deptID);
                params.put("orderno", orderID);
                params.put("service_id", serIDs);
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * A short toast centred on screen, for stored labels and server messages alike.
     */
    private void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
