/*
 * Loads the hotel's contacts from the server when the view is created and shows each in a two-line
 * row. onCreateView inflates the layout, opens DbService and, if a network is connected, calls
 * getContacts; otherwise it shows the offline label. getContacts posts the stored hotel id and
 * maps each data entry to a name and a number for a SimpleAdapter.
 */
package com.valmetro.hotel.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.model.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hotel's important numbers, name and number a row.
 */
public class ImpContact extends Fragment {

    /**
     * Set in onCreateView before the request starts, so the reply always finds it bound.
     */
    private ListView list;
    private DbService dbService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_impcontact, container, false);
        list = view.findViewById(R.id.list);
        dbService = new DbService(getContext());
        // No request is made offline; the list stays empty and the label under key 275 is shown.
        if (isNetworkAvailable()) {
            getContacts();
        } else {
            Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return view;
    }

    private void getContacts() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_get_impcontact.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // SimpleAdapter reads one map per row. The keys name and number are bound
                        // to text1 and text2 below.
                        ArrayList<Map<String, String>> rows = new ArrayList<>();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            Map<String, String> row = new HashMap<>();
                            // A missing name or number throws, and the catch shows the exception
                            // text instead of a partial list.
                            row.put("name", data.getJSONObject(i).getString("name"));
                            row.put("number", data.getJSONObject(i).getString("number"));
                            rows.add(row);
                        }
                        // simple_list_item_2 is the platform's two-line row: the name on top, the
                        // number beneath.
                        list.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    } else {
                        Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the activities, this screen shows a parse failure to the guest as a
                    // long toast.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same check as the success path, because getContext returns null once the
                // fragment is detached.
                if (!isAdded()) return;
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the hotel id is sent, read from the row LoginActivity stored.
                params.put("hotelid", dbService.getHotelID());
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    private boolean isNetworkAvailable() {
        // Uses getActivity, so it must run while the fragment is attached; calling it from
        // onCreateView meets that.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
