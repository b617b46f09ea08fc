/*
 * Lets a guest pick one of four repair services and send it to the server as a service request.
 * Each pick is written into two maps under the same key: the trimmed label text in nameList and an
 * item id in itemList. submit() turns the maps into lists and opens a confirmation dialog of
 * names. Confirming checks connectivity and posts the ids through Volley with hotel, guest, room
 * and a timestamp, and a "success" reply swaps in DashboardFragment. initView must run before
 * setLabel, because setLabel writes into the views that initView looks up.
 */
package com.valmetro.hotel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairMaintenance extends Fragment implements View.OnClickListener {

    /**
     * These act as one exclusive choice: onClick unchecks the other three itself whenever one is
     * picked.
     */
    private RadioButton eleCheckBox, plumberCheckBox, engCheckBox, carpCheckBox;
    private AppCompatTextView tvItemNameEle, tvItemNamePlumber, tvItemNameEng, tvItemNameCarp;
    private CardView cardCarpenter, cardElectrician, cardEngineer, cardPlumber;
    private AppCompatButton btnSubmit;
    private DbService dbService;

    /**
     * itemList maps a selection key to the id that is sent, and nameList maps the same key to the
     * label shown in the confirmation list. Both start empty in initView, and only cardCheck
     * writes to them.
     */
    private Map<String, String> itemList;
    private Map<String, String> nameList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_repair, container, false);
        initView(view);
        setLabel();
        return view;
    }

    private void initView(View view) {
        // This DbService supplies the labels, and later the hotel, guest and room values for the
        // request. New maps here mean that each new view starts with nothing picked.
        dbService = new DbService(getContext());
        itemList = new HashMap<>();
        nameList = new HashMap<>();

        eleCheckBox = view.findViewById(R.id.eleCheckBox);
        eleCheckBox.setOnClickListener(this);

        plumberCheckBox = view.findViewById(R.id.plumberCheckBox);
        plumberCheckBox.setOnClickListener(this);
        engCheckBox = view.findViewById(R.id.engCheckBox);
        engCheckBox.setOnClickListener(this);
        carpCheckBox = view.findViewById(R.id.carpCheckBox);
        carpCheckBox.setOnClickListener(this);
        tvItemNameEle = view.findViewById(R.id.tvItemNameEle);
        tvItemNamePlumber = view.findViewById(R.id.tvItemNamePlumber);
        tvItemNameEng = view.findViewById(R.id.tvItemNameEng);
        tvItemNameCarp = view.findViewById(R.id.tvItemNameCarp);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        cardCarpenter = view.findViewById(R.id.cardCarpenter);
        cardCarpenter.setOnClickListener(this);
        cardElectrician = view.findViewById(R.id.cardElectrician);
        cardElectrician.setOnClickListener(this);
        cardEngineer = view.findViewById(R.id.cardEngineer);
        cardEngineer.setOnClickListener(this);
        cardPlumber = view.findViewById(R.id.cardPlumber);
        cardPlumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids "32" to "35" given to cardCheck are the same keys setLabel uses for the matching
        // labels, so each id sent pairs with the name shown.
        switch (v.getId()) {
            case R.id.cardElectrician:
                // A tap on a card checks its button, then runs on as a tap on that button.
                eleCheckBox.setChecked(true);
            // A direct tap on a RadioButton has already checked it before onClick runs, and
            // tapping one that is already checked leaves it checked. So this case only clears the
            // others and records the pick.
            case R.id.eleCheckBox:
                plumberCheckBox.setChecked(false);
                engCheckBox.setChecked(false);
                carpCheckBox.setChecked(false);
                // Example: picking electrician and then plumber leaves itemList as {ele=33}, with
                // nameList holding the plumber label.
                cardCheck(tvItemNameEle, "ele", "32");
                break;
            case R.id.cardPlumber:
                plumberCheckBox.setChecked(true);
            case R.id.plumberCheckBox:
                eleCheckBox.setChecked(false);
                engCheckBox.setChecked(false);
                carpCheckBox.setChecked(false);
                cardCheck(tvItemNamePlumber, "ele", "33");
                break;
            case R.id.cardEngineer:
                engCheckBox.setChecked(true);
            case R.id.engCheckBox:
                eleCheckBox.setChecked(false);
                plumberCheckBox.setChecked(false);
                carpCheckBox.setChecked(false);
                cardCheck(tvItemNameEng, "ele", "34");
                break;
            case R.id.cardCarpenter:
                carpCheckBox.setChecked(true);
            case R.id.carpCheckBox:
                eleCheckBox.setChecked(false);
                plumberCheckBox.setChecked(false);
                engCheckBox.setChecked(false);
                cardCheck(tvItemNameCarp, "ele", "35");
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void setLabel() {
        // Each text comes from the language table by key; "120" labels both this button and the
        // confirm button in showDialog.
        tvItemNameEle.setText(dbService.getLanguage("32"));
        tvItemNamePlumber.setText(dbService.getLanguage("33"));
        tvItemNameEng.setText(dbService.getLanguage("34"));
        tvItemNameCarp.setText(dbService.getLanguage("35"));
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * names fills the dialog's list, and Item is comma-joined into the value that is sent on
     * confirm.
     */
    private void showDialog(ArrayList<String> names, ArrayList<String> Item, ArrayList<String> Quantity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This local DbService shadows the field and is used only for the dialog's texts.
        DbService dbService = new DbService(getContext());
        ListAdapter adapter = null;

        adapter = new MyAdapter(getActivity(), names);
        builder.setTitle(dbService.getLanguage("121") + ":-");
        builder.setCancelable(false);
        // No item listener is given, so the list only shows the chosen names.
        builder.setAdapter(adapter,
                null);
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With a single pick, items is one id such as "33"; more ids would be
                // comma-joined.
                String items = TextUtils.join(",", Item);
                TextUtils.join(",", Quantity);
                // An empty nameList means nothing was picked. Instead of sending, a second dialog
                // is shown, built from keys 123, 124, 136 and 137, and either of its buttons just
                // closes it.
                if (nameList.size() != 0) {
                    // When offline, nothing is queued and a centred toast shows text key 275; the
                    // pick stays in place, so confirming again can retry.
                    boolean connection = isNetworkAvailable();
                    if (connection) {
                        sentNotificationAgent(items);
                    } else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(dbService.getLanguage("123"))
                            .setCancelable(false)
                            .setMessage(dbService.getLanguage("124") + "?")
                            .setPositiveButton(dbService.getLanguage("136"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(dbService.getLanguage("137"), null)
                            .show();
                }

            }
        });

        builder.show();
    }

    private void sentNotificationAgent(String orderId) {

        // SpotsDialog is the progress spinner that stays up until one of the two listeners
        // dismisses it.
        android.app.AlertDialog alertDialog = new SpotsDialog(getActivity());
        alertDialog.show();

        // The path is appended to Util.url, and the POST body is the form fields returned by
        // getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    // Dismissed before parsing, so the spinner closes even when the body is not
                    // valid JSON or lacks "status". In that case the catch shows the error.
                    alertDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status equal to "success", in any letter case, counts as success. Any
                    // other status shows the server's "message", and if "message" is missing,
                    // getString throws into the catch.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Toast toast = Toast.makeText(getContext(), "Success....", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Replacing R.id.frame drops this fragment, and with it the current
                        // selection maps.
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
                if (!isAdded()) return;
                alertDialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Locale.US keeps the digits ASCII whatever the device language is; the time is
                // the device's local clock when Volley builds the body.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = new Date();
                String timeStamp = dateFormat.format(date);
                Map<String, String> params = new HashMap<>();
                // orderId, the comma-joined ids, fills both deptid and itemid.
                params.put("deptid", orderId);
                params.put("itemid", orderId);
                // qty stays blank and type is "withoutqty", so the request carries the picked ids
                // without counts.
                params.put("qty", "");
                params.put("type", "withoutqty");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                // The room number is looked up from the stored guest id.
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date", timeStamp);

                return params;
            }
        };
        // Volley sends the request off the main thread and delivers both listeners back on it.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    private void submit() {
        // Each map holds at most the single key "ele", so HashMap iteration order cannot change
        // the result here.
        Set set = itemList.keySet();
        Iterator iterator = set.iterator();

        Iterator nameIterator = nameList.keySet().iterator();
        String nameKey;
        ArrayList<String> list_itemId = new ArrayList<>();
        ArrayList<String> list_item = new ArrayList<>();
        ArrayList<String> list_quantity = new ArrayList<>();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = itemList.get(key);
            list_itemId.add(value);

        }
        while (nameIterator.hasNext()) {
            nameKey = (String) nameIterator.next();
            String name = nameList.get(nameKey);
            list_item.add(name);
            // One blank quantity is added per name, so Quantity stays the same length as names.
            list_quantity.add("");
        }

        showDialog(list_item, list_itemId, list_quantity);
    }

    // all options share one key, so only the latest selection is kept
    private void cardCheck(AppCompatTextView textView, String key, String id) {

        nameList.put(key, textView.getText().toString().trim());
        itemList.put(key, id);

    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which is why the null test
        // comes before isConnected.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {

            isAvailable = true;
        }
        return isAvailable;
    }
}
