/*
 * Lets the guest ask for laundry. A card toggles one checkbox, and the submit button opens a
 * confirm dialog listing what is ticked. Confirming with the box ticked and a network present
 * calls sentNotificationAgent, which posts a fixed department and item with the hotel, guest, room
 * and current time. A success reply shows a toast and puts a new DashboardFragment in R.id.frame.
 * Captions and prompts come from labels stored at login.
 */
package com.valmetro.hotel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.MyAdapter;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The laundry request, in the form of RoomCleaning with its one item: tick it, confirm and send it
 * as a withoutqty request for department 7. The item id is its label key, 7.
 */
public class LaundryFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the only selection. Its state decides both the dialog list and whether anything is
     * sent.
     */
    private AppCompatCheckBox cbLaundry;
    /**
     * Its label text also serves as the item's name in the confirm list.
     */
    private AppCompatTextView tvLaundry;
    private DbService dbService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laundry, container, false);
        dbService = new DbService(getContext());
        cbLaundry = view.findViewById(R.id.cbLaundry);
        tvLaundry = view.findViewById(R.id.tvLaundry);
        tvLaundry.setText(dbService.getLanguage("7"));
        // The whole card toggles the box, so a tap anywhere on it ticks or unticks.
        view.findViewById(R.id.cardLaundry).setOnClickListener(this);
        AppCompatButton btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setText(dbService.getLanguage("120"));
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener and are told apart by their ids.
        switch (v.getId()) {
            case R.id.cardLaundry:
                cbLaundry.setChecked(!cbLaundry.isChecked());
                break;
            case R.id.btnSubmit:
                showDialog();
                break;
        }
    }

    /**
     * Confirm dialog listing the ticked item; with nothing ticked, its send button prompts as
     * RoomCleaning's does.
     */
    private void showDialog() {
        // Holds at most one name, the laundry label when ticked. With nothing ticked the dialog
        // shows an empty list.
        ArrayList<String> names = new ArrayList<>();
        if (cbLaundry.isChecked()) {
            names.add(tvLaundry.getText().toString().trim());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dbService.getLanguage("121") + ":-");
        // Not cancelable, so only its two buttons close it.
        builder.setCancelable(false);
        // The null listener makes the rows inert; the list only shows what will be sent.
        builder.setAdapter(new MyAdapter(getActivity(), names), null);
        builder.setNegativeButton(dbService.getLanguage("122"), null);
        builder.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checkbox is read when the button is pressed, not when the dialog opened.
                if (cbLaundry.isChecked()) {
                    if (isNetworkAvailable()) {
                        sentNotificationAgent();
                    } else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // With nothing ticked, a second dialog prompts the guest. Both of its buttons
                    // only close it.
                    new AlertDialog.Builder(getContext())
                            .setTitle(dbService.getLanguage("123"))
                            .setCancelable(false)
                            .setMessage(dbService.getLanguage("124") + "?")
                            .setPositiveButton(dbService.getLanguage("136"), null)
                            .setNegativeButton(dbService.getLanguage("137"), null)
                            .show();
                }
            }
        });
        builder.show();
    }

    private void sentNotificationAgent() {
        // Stays up until a reply arrives. On the success path it is dismissed first, inside the
        // try.
        android.app.AlertDialog alertDialog = new SpotsDialog(getActivity());
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    alertDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // isAdded has just been checked, so the fragment manager is available. A
                        // new DashboardFragment replaces this screen in the frame.
                        getFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
                    } else {
                        Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Ignored once the fragment is detached, since getContext would then be null.
                if (!isAdded()) return;
                alertDialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Department and item are both 7, the same value used as the label key in
                // onCreateView. qty is sent empty along with type withoutqty.
                params.put("deptid", "7");
                params.put("itemid", "7");
                params.put("qty", "");
                params.put("type", "withoutqty");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                // The room number is looked up by the stored guest id.
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                // Device time on the 24-hour clock, so 2:05:09 pm is written as 14:05:09.
                // Locale.US keeps the digits ASCII whatever the device language.
                params.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Same check as ImpContact's: true only for an active network that is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
