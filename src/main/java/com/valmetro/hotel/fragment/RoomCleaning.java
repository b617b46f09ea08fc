/*
 * Lets a guest tick any mix of four room-cleaning tasks and send them as one request. A tick on a
 * checkbox or on its card adds or removes an entry under a fixed key in both maps: the label in
 * nameList and the item id in itemList. submit() copies the maps into lists and opens a
 * confirmation dialog. Confirming joins the ids with commas and posts them through Volley with a
 * fixed deptid, and a "success" reply swaps in DashboardFragment. Each task's key and id appear in
 * three places (its checkbox case, its cardCheck call and setLabel), so a change must be made in
 * all three.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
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

public class RoomCleaning extends Fragment implements View.OnClickListener {

    /**
     * checkBoxRoomCleaning and cardRoomCleaning are looked up by the view ids checkBoxIron and
     * cardIron, and onClick matches on those ids.
     */
    private AppCompatCheckBox checkBoxRoomCleaning, checkBoxRoomFresh, cbClearTable, cbMop;
    private AppCompatTextView tvRoomCleaning, tvRoomFreshener, tvClearTable, tvMop;
    private CardView cardTable, cardMoping, cardRoomCleaning, cardFreshener;
    private AppCompatButton btnSubmit;
    private DbService dbService;

    /**
     * Both maps use only the keys "room", "freshener", "table" and "mop", so each holds at most
     * four entries and ticking a task again never duplicates it.
     */
    private Map<String, String> itemList;
    private Map<String, String> nameList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.room_cleaning, container, false);
        initView(view);
        setLabel();
        return view;
    }

    private void initView(View view) {
        // New maps here mean that each new view starts with no task ticked.
        dbService = new DbService(getContext());
        itemList = new HashMap<>();
        nameList = new HashMap<>();

        checkBoxRoomCleaning = view.findViewById(R.id.checkBoxIron);
        checkBoxRoomCleaning.setOnClickListener(this);
        checkBoxRoomFresh = view.findViewById(R.id.checkBoxRoomFresh);
        checkBoxRoomFresh.setOnClickListener(this);
        cbClearTable = view.findViewById(R.id.cbClearTable);
        cbClearTable.setOnClickListener(this);
        cbMop = view.findViewById(R.id.cbMop);
        cbMop.setOnClickListener(this);
        tvRoomCleaning = view.findViewById(R.id.tvItemNameIron);
        tvRoomFreshener = view.findViewById(R.id.tvRoomFreshener);
        tvClearTable = view.findViewById(R.id.tvClearTable);
        tvMop = view.findViewById(R.id.tvMop);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        cardTable = view.findViewById(R.id.cardTable);
        cardTable.setOnClickListener(this);
        cardMoping = view.findViewById(R.id.cardMoping);
        cardMoping.setOnClickListener(this);
        cardRoomCleaning = view.findViewById(R.id.cardIron);
        cardRoomCleaning.setOnClickListener(this);
        cardFreshener = view.findViewById(R.id.cardFreshener);
        cardFreshener.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A checkbox toggles itself before its click listener runs, so isChecked() already gives
        // the new state: checked adds the entry and unchecked removes it.
        switch (v.getId()) {
            case R.id.checkBoxIron:
                if (checkBoxRoomCleaning.isChecked()) {
                    nameList.put("room", tvRoomCleaning.getText().toString().trim());
                    // The ids "6", "84", "194" and "195" are also the keys setLabel uses for the
                    // matching labels.
                    itemList.put("room", "6");
                } else {
                    itemList.remove("room");
                    nameList.remove("room");
                }
                break;
            case R.id.checkBoxRoomFresh:
                if (checkBoxRoomFresh.isChecked()) {
                    nameList.put("freshener", tvRoomFreshener.getText().toString().trim());
                    itemList.put("freshener", "84");
                } else {
                    itemList.remove("freshener");
                    nameList.remove("freshener");
                }
                break;

            case R.id.cbClearTable:
                if (cbClearTable.isChecked()) {
                    nameList.put("table", tvClearTable.getText().toString().trim());
                    itemList.put("table", "194");
                } else {
                    itemList.remove("table");
                    nameList.remove("table");
                }
                break;
            case R.id.cbMop:
                if (cbMop.isChecked()) {
                    nameList.put("mop", tvMop.getText().toString().trim());
                    itemList.put("mop", "195");
                } else {
                    itemList.remove("mop");
                    nameList.remove("mop");
                }
                break;

            // A card tap does not reach its checkbox, so cardCheck flips the box and updates the
            // maps. setChecked calls no click listener, so the checkbox cases above do not run a
            // second time.
            case R.id.cardFreshener:
                cardCheck(checkBoxRoomFresh, tvRoomFreshener, "freshener", "84");
                break;
            case R.id.cardIron:
                cardCheck(checkBoxRoomCleaning, tvRoomCleaning, "room", "6");
                break;
            case R.id.cardMoping:
                // Example: tapping cardMoping twice first checks cbMop and stores {mop=195}, then
                // unchecks it and removes "mop" from both maps.
                cardCheck(cbMop, tvMop, "mop", "195");
                break;
            case R.id.cardTable:
                cardCheck(cbClearTable, tvClearTable, "table", "194");
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void setLabel() {
        // The labels come from the language table by the same keys that are used as item ids.
        tvRoomCleaning.setText(dbService.getLanguage("6"));
        tvRoomFreshener.setText(dbService.getLanguage("84"));
        tvClearTable.setText(dbService.getLanguage("194"));
        tvMop.setText(dbService.getLanguage("195"));
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * names fills the dialog's list, and Item is comma-joined into the itemid that is sent on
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
        // No item listener is given, so the list only shows the ticked names.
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

                // With mop and table ticked, items is "195,194" or "194,195", following HashMap
                // order rather than the order of the ticks.
                String items = TextUtils.join(",", Item);
                TextUtils.join(",", Quantity);
                // nameList is empty when nothing was ticked or every tick was undone. Then a
                // second dialog is shown, built from keys 123, 124, 136 and 137, and either button
                // only closes it.
                if (nameList.size() != 0) {
                    // When offline, nothing is queued and a centred toast shows key 275; the ticks
                    // stay, so confirming again can retry.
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
                    // Only a status equal to "success", in any letter case, counts as success.
                    // Otherwise the server's "message" is shown, and if "message" is missing,
                    // getString throws into the catch.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Replacing R.id.frame drops this fragment and its ticked tasks.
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
                // As in onResponse, nothing is shown once the fragment is detached.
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
                // deptid is fixed at "6", while itemid carries the joined ids, for example "6,84".
                params.put("deptid", "6");
                params.put("itemid", orderId);
                // qty stays blank and type is "withoutqty", so the ids are sent without counts.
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
        // Each put and remove touches both maps together, so they always share the same keys and
        // the id list and name list come out the same length.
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

    // toggles the checkbox and keeps the selection maps in step with it
    private void cardCheck(AppCompatCheckBox checkBox, AppCompatTextView textView, String key, String id) {

        // The box's current state decides the direction: unchecked becomes checked and stores the
        // entry, and checked becomes unchecked and drops it from both maps.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            nameList.put(key, textView.getText().toString().trim());
            itemList.put(key, id);
        } else {
            checkBox.setChecked(false);
            itemList.remove(key);
            nameList.remove(key);
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null test
        // comes before isConnected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {

            isAvailable = true;
        }
        return isAvailable;
    }
}
