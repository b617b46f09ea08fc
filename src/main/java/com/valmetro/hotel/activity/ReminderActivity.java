/*
 * Fetches the guest's sent requests from the server and shows them in a vertical list. onCreate
 * sets the title from a stored label and checks connectivity; only when connected does it call
 * getReminder, and otherwise it shows a message and leaves the list empty. getReminder posts the
 * hotel and guest ids read from DbService, turns each data row into a Reminder and hands the list
 * to ReminderAdapter.
 */
package com.valmetro.hotel.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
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
import com.valmetro.hotel.adapter.ReminderAdapter;
import com.valmetro.hotel.model.Reminder;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the guest's sent requests; each row's View opens its detail through ReminderAdapter.
 */
public class ReminderActivity extends AppCompatActivity {

    /**
     * Receives an adapter only when a success reply arrives.
     */
    private RecyclerView recyclerView;
    private DbService dbService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        dbService = new DbService(this);
        // The title text is the label LoginActivity stored under key 111.
        setTitle(dbService.getLanguage("111"));
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without a connected active network no request is made, and the guest sees the label
        // stored under key 275.
        if (isNetworkAvailable()) {
            getReminder();
        } else {
            showMessage(dbService.getLanguage("275"));
        }
    }

    private void getReminder() {
        final android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_get_reminder.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the spinner goes away even when the reply
                        // fails to parse.
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                ArrayList<Reminder> list = new ArrayList<>();
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Each row must carry orderno, deptid, type and date. getString
                                // throws on a missing one, and the catch below then abandons the
                                // whole list.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject row = data.getJSONObject(i);
                                    Reminder reminder = new Reminder();
                                    reminder.setOrderno(row.getString("orderno"));
                                    reminder.setDeptid(row.getString("deptid"));
                                    reminder.setType(row.getString("type"));
                                    reminder.setDate(row.getString("date"));
                                    list.add(reminder);
                                }
                                // An empty data array still counts as success: the label under key
                                // 281 is shown, and an empty adapter is set anyway.
                                if (list.isEmpty()) {
                                    showMessage(dbService.getLanguage("281"));
                                }
                                // A new adapter replaces any earlier one, so the list shows only
                                // this reply's rows.
                                recyclerView.setAdapter(new ReminderAdapter(ReminderActivity.this, list));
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
                Toast.makeText(ReminderActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both ids come from the rows LoginActivity wrote. getParams runs when Volley
                // builds the body, after getReminder has returned.
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * A short toast centred on screen, used both for stored labels and for server messages.
     */
    private void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * True only when there is an active network that reports itself connected. A null result from
     * getActiveNetworkInfo means there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
