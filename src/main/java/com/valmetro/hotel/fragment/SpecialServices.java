/*
 * Shows four special-service cards, each with a radio button, lets the guest pick one, confirms
 * the pick in a dialog and posts it to the hotel server. Taps on a card or its button go through
 * onClick, which unchecks the other buttons and calls cardCheck to store the pick in itemList and
 * nameList under one shared key. The submit button turns those maps into lists for showDialog. Its
 * confirm button checks the pick and the network, then sentNotificationAgent posts the request
 * through the shared Volley queue. On success the screen is replaced by the dashboard.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialServices extends Fragment implements View.OnClickListener {

    private RadioGroup radioGroup;
    private AppCompatTextView tvItemNameIron, tvItemNameDoctor, tvItemNameSitter, tvItemNameCarp;
    private AppCompatButton btnSubmit;
    /**
     * Picked item id by map key; cardCheck always writes the key "sitter", so it holds at most one
     * entry.
     */
    private Map<String, String> itemList;
    /**
     * Label text of the picked item under the same key as itemList; its size decides whether the
     * confirm button sends the request or warns.
     */
    private Map<String, String> nameList;
    private RadioButton checkBoxIron, checkBoxDoctor, checkBoxSitter, checkBoxFlowers;
    private DbService dbService;
    private CardView cardSitter,cardDoctor,cardFlower,cardIron;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_services, container, false);

        // initView must run before setLabel, which writes into the text views initView finds.
        initView(view);
        setLabel();

        return view;
    }

    private void initView(View view) {
        // Serves the labels here and the hotel, guest and room values in the request.
        dbService = new DbService(getContext());
        itemList = new HashMap<String, String>();
        nameList = new HashMap<String, String>();
        radioGroup = view.findViewById(R.id.radioGroup);
        checkBoxIron = view.findViewById(R.id.checkBoxIron);
        checkBoxIron.setOnClickListener(this);
        checkBoxDoctor = view.findViewById(R.id.checkBoxDoctor);
        checkBoxDoctor.setOnClickListener(this);
        checkBoxSitter = view.findViewById(R.id.checkBoxSitter);
        checkBoxSitter.setOnClickListener(this);
        checkBoxFlowers = view.findViewById(R.id.checkBoxFlowers);
        checkBoxFlowers.setOnClickListener(this);
        tvItemNameIron = view.findViewById(R.id.tvItemNameIron);
        tvItemNameDoctor = view.findViewById(R.id.tvItemNameDoctor);
        tvItemNameSitter = view.findViewById(R.id.tvItemNameSitter);
        tvItemNameCarp = view.findViewById(R.id.tvItemNameCarp);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        cardSitter=view.findViewById(R.id.cardSitter);
        cardSitter.setOnClickListener(this);

        cardDoctor=view.findViewById(R.id.cardDoctor);
        cardDoctor.setOnClickListener(this);

        cardFlower=view.findViewById(R.id.cardFlower);
        cardFlower.setOnClickListener(this);

        cardIron=view.findViewById(R.id.cardIron);
        cardIron.setOnClickListener(this);
    }

    private void setLabel() {
        // Each label is read from DbService by a string key, and onClick sends the same key as
        // that card's item id, e.g. "75" for both the iron label and the iron item.
        tvItemNameIron.setText(dbService.getLanguage("75"));
        tvItemNameDoctor.setText(dbService.getLanguage("50"));
        tvItemNameSitter.setText(dbService.getLanguage("51"));
        tvItemNameCarp.setText(dbService.getLanguage("52"));
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.cardDoctor:
                // A tap on a card checks its button, then runs on as a tap on that button.
                checkBoxDoctor.setChecked(true);
            // Unchecks the other three buttons so only one shows as picked, then records this
            // card's label and item id "50".
            case R.id.checkBoxDoctor:
                checkBoxSitter.setChecked(false);
                checkBoxFlowers.setChecked(false);
                checkBoxIron.setChecked(false);
                cardCheck(tvItemNameDoctor, "sitter", "50");
                break;
            case R.id.cardSitter:
                checkBoxSitter.setChecked(true);
            case R.id.checkBoxSitter:
                checkBoxIron.setChecked(false);
                checkBoxFlowers.setChecked(false);
                checkBoxDoctor.setChecked(false);
                cardCheck(tvItemNameSitter, "sitter", "51");
                break;
            case R.id.cardFlower:
                checkBoxFlowers.setChecked(true);
            case R.id.checkBoxFlowers:
                checkBoxSitter.setChecked(false);
                checkBoxIron.setChecked(false);
                checkBoxDoctor.setChecked(false);
                // The flowers button stores the label of tvItemNameCarp with item id "52".
                cardCheck(tvItemNameCarp, "sitter", "52");
                break;
            case R.id.cardIron:
                checkBoxIron.setChecked(true);
            case R.id.checkBoxIron:
                checkBoxSitter.setChecked(false);
                checkBoxFlowers.setChecked(false);
                checkBoxDoctor.setChecked(false);
                cardCheck(tvItemNameIron, "sitter", "75");
                break;

        }
    }

    //Show alert dialog of selected item
    private void showDialog(ArrayList<String> name, final ArrayList<String> itemList, final ArrayList<String> qtyList) {
        // Not cancelable, so only its two buttons close it.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // A local DbService, hiding the field, supplies the title and button labels.
        final DbService dbService=new DbService(getContext());
        dialogBuilder.setTitle(dbService.getLanguage("121")+":-");
        dialogBuilder.setCancelable(false);
        MyAdapter adapter = new MyAdapter(getActivity(), name);

        // A null listener, so the rows only list the picked names.
        dialogBuilder.setAdapter(adapter, null);

        dialogBuilder
                .setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//close the dialog.
                    }
                })
                .setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the picked ids with commas; one pick ["51"] gives "51", and an
                        // empty list gives an empty string.
                        String ItemID = TextUtils.join(",", itemList);
                        String qty = TextUtils.join(",", qtyList);
                        // The nameList field, not the name argument, decides here: empty means no
                        // card was picked, so a warning dialog opens instead of a request.
                        if (nameList.size() != 0) {
                            if (isNetworkAvailable()) {
                                sentNotificationAgent(ItemID);
                            } else {
                                Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            // Both buttons of this warning only close it; the confirm dialog has
                            // already closed.
                            new AlertDialog.Builder(getContext())
                                    .setTitle(dbService.getLanguage("123"))
                                    .setCancelable(false)
                                    .setMessage(dbService.getLanguage("124")+"?")
                                    .setPositiveButton(dbService.getLanguage("136"), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(dbService.getLanguage("137"), null)
                                    .show();
                        }
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void sentNotificationAgent(final String itemid) {
        // A spinner over the screen until the reply or error listener dismisses it.
        final android.app.AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();
        // Volley calls getParams below to build the form body and delivers the reply or error on
        // the main thread.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Util.url + "api_request_service.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    // Dismissed before parsing, so a malformed body can't leave the spinner
                    // showing; the catch shows a JSONException.
                    dialog.dismiss();
                    JSONObject jObj = new JSONObject(response);
                    // Only a "status" of success, in any letter case, counts; any other status
                    // shows the server's "message". A missing key throws JSONException and lands
                    // in the catch.
                    if (jObj.getString("status").equalsIgnoreCase("success")) {
                        Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Swaps this screen for the dashboard in the same frame container.
                        getFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
                    } else {
                        Toast toast = Toast.makeText(getContext(), jObj.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as in onResponse, so getContext is not null when the toast is made.
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Made per request in device local time; Locale.US keeps digits and separators in
                // ASCII whatever the device language.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String timeStamp = df.format(new Date());
                Map<String, String> params = new HashMap<String, String>();
                // The joined item ids go into both deptid and itemid; qty stays empty with type
                // "withoutqty".
                params.put("deptid", itemid);
                params.put("itemid", itemid);
                params.put("qty", "");
                params.put("type", "withoutqty");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                // The room is looked up by the same guest id sent just above.
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date", timeStamp);
                return params;
            }
        };
        // The request runs on the queue's own threads, and this method returns at once.
        Util.queue(getContext()).add(strReq);
    }

    /**
     * Turns the two maps into lists for showDialog; each list holds 0 or 1 entries, since every
     * pick uses the key "sitter".
     */
    private void submit() {
        Map<String, String> itemMap = itemList;
        Map<String, String> nameMap = nameList;
        Iterator itemIterator = itemMap.keySet().iterator();
        Iterator nameIterator = nameMap.keySet().iterator();
        String key, nameKey;
        ArrayList<String> itemA = new ArrayList<String>();
        ArrayList<String> qtyA = new ArrayList<String>();
        ArrayList<String> nameA = new ArrayList<String>();
        // HashMap order is not fixed, but with a single key the item and name lists still line up.
        while (itemIterator.hasNext()) {
            key = (String) itemIterator.next();
            itemA.add(itemMap.get(key));
        }
        while (nameIterator.hasNext()) {
            nameKey = (String) nameIterator.next();
            nameA.add(nameMap.get(nameKey));
            // One empty quantity per name keeps qtyA the same length as nameA.
            qtyA.add("");
        }
        showDialog(nameA, itemA, qtyA);
    }

    /**
     * The key parameter is only used as the map key. Every caller passes "sitter", so a new pick
     * replaces the old one.
     */
    private void cardCheck(AppCompatTextView itemName, String key, String itemId) {
        String name = itemName.getText().toString().trim();
        nameList.put(key, name);
        itemList.put(key, itemId);
    }

    /**
     * False when there is no active network or it is not connected; needs the fragment attached,
     * since getActivity is used.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
