/*
 * Lets a guest select up to three fixed drink items, set a quantity of one to eight for each,
 * review them in a dialog and send them to the hotel server as one order. Tapping an item's card
 * or its checkbox adds an entry under a fixed label to three maps (display name, item id,
 * quantity), and deselecting removes it from all three; the quantity picker writes only the
 * quantity map. Submitting copies the maps into lists for a confirmation dialog, then joins ids
 * and quantities into comma-separated strings for a Volley POST. A success reply swaps this screen
 * for the dashboard, and the menu button opens a separate menu screen only while nothing here is
 * selected.
 */
package com.valmetro.hotel.fragment;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.CustomAdapter;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.QuantityAdapter;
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

/**
 * Handles every click on this screen itself: each clickable view registers this fragment as its
 * listener in initView, and onClick dispatches on the view id.
 */
public class EatAndDrink extends Fragment implements View.OnClickListener {

    private AppCompatEditText edtCount, edtCountWarm, edtCountTea;
    private AppCompatTextView txtItemName, warmtxtItemName,txtItemNameTea;
    private AppCompatButton btnMinusWarm, btnMinus, btnMinusTea, btnPlusWarm, btnPlus, btnPlusTea, btnItemNameMenu;
    private AppCompatCheckBox checkBox, warmCheckBox, teaCheckBox;
    private Button btnSubmit;
    private LinearLayout count, warmcount ,countTea;
    /**
     * Label to item id string, and the ids end up in the "itemid" parameter. An entry is added or
     * removed together with the matching entries in nameList and quantityList.
     */
    private Map<String, String> itemList;
    /**
     * Label to the trimmed on-screen item name, captured when the item is selected and shown later
     * in the confirmation dialog.
     */
    private Map<String, String> nameList;
    /**
     * Label to the chosen count. It starts at 1 on selection and is overwritten by setQuantity.
     */
    private Map<String, Integer> quantityList;
    private CardView cardTea, cardWater, cardWarm;
    private DbService dbService;
    // Quantity choices offered by the quantity picker
    private CharSequence[] quantityChoices = {"1", "2", "3", "4", "5", "6", "7", "8"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eatdrink, container, false);
        // initView has to run before setLabel, because setLabel reads the text views and dbService
        // that initView assigns.
        initView(view);
        setLabel();
        return view;
    }

    @SuppressLint("WrongViewCast")
    private void initView(View view) {
        // This field instance is used by setLabel and by the request parameters. showDialog and
        // setQuantity each create their own local instance.
        dbService = new DbService(getActivity());
        itemList = new HashMap<>();
        quantityList = new HashMap<>();
        nameList = new HashMap<>();
        checkBox = view.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
        warmCheckBox = view.findViewById(R.id.warmCheckBox);
        warmCheckBox.setOnClickListener(this);
        teaCheckBox = view.findViewById(R.id.teaCheckBox);
        teaCheckBox.setOnClickListener(this);
        count = view.findViewById(R.id.count);
        warmcount = view.findViewById(R.id.warmcount);
        countTea = view.findViewById(R.id.countTea);
        edtCount = view.findViewById(R.id.edtCount);
        edtCount.setOnClickListener(this);
        edtCountWarm = view.findViewById(R.id.edtCountWarm);
        edtCountWarm.setOnClickListener(this);
        edtCountTea = view.findViewById(R.id.edtCountTea);
        edtCountTea.setOnClickListener(this);
        txtItemName = view.findViewById(R.id.txtItemName);
        warmtxtItemName = view.findViewById(R.id.warmtxtItemName);
        txtItemNameTea = view.findViewById(R.id.txtItemNameTea);
        btnMinusTea = view.findViewById(R.id.btnMinusTea);
        btnMinusTea.setOnClickListener(this);
        btnPlusTea = view.findViewById(R.id.btnPlusTea);
        btnPlusTea.setOnClickListener(this);
        btnMinusWarm = view.findViewById(R.id.btnMinusWarm);
        btnMinusWarm.setOnClickListener(this);
        btnPlusWarm = view.findViewById(R.id.btnPlusWarm);
        btnPlusWarm.setOnClickListener(this);
        btnMinus = view.findViewById(R.id.btnMinus);
        btnMinus.setOnClickListener(this);
        btnPlus = view.findViewById(R.id.btnPlus);
        btnPlus.setOnClickListener(this);
        btnItemNameMenu = view.findViewById(R.id.btnItemNameMenu);
        btnItemNameMenu.setOnClickListener(this);
        cardTea = view.findViewById(R.id.cardTea);
        cardTea.setOnClickListener(this);
        cardWater = view.findViewById(R.id.cardWater);
        cardWater.setOnClickListener(this);
        cardWarm = view.findViewById(R.id.cardWarm);
        cardWarm.setOnClickListener(this);
        btnSubmit = view.findViewById(R.id.submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three items share one pattern. Card taps go to cardCheck, checkbox taps to the
        // inline branches below, and the minus, plus and count views of an item all open the same
        // quantity picker for that item's label.
        switch (v.getId()) {
            case R.id.cardWater:
                // The id passed here, "17", is the same key setLabel uses to look up this card's
                // label text. Warm water ("18") and the third item ("299") follow the same
                // pairing.
                cardCheck(checkBox, count, edtCount, txtItemName,"Water Bottle", "17");
                break;
            case R.id.cardWarm:
                cardCheck(warmCheckBox, warmcount, edtCountWarm, warmtxtItemName,"Warm Water", "18");
                break;
            case R.id.cardTea:
                cardCheck(teaCheckBox, countTea, edtCountTea, txtItemNameTea,"Complimentary", "299");
                break;
            case R.id.btnItemNameMenu:
                // The menu screen is reached only while no item on this screen is selected.
                // Otherwise a centred toast asks the guest to order the menu separately.
                if (!checkBox.isChecked() && !warmCheckBox.isChecked() && !teaCheckBox.isChecked()) {
                    replaceFragment(new MenuItem());

                } else {
                    Toast toast = Toast.makeText(getContext(), "Select Menu Separately.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                break;
            // Minus and plus do not step the count by one. Like the count field, they open the
            // picker, and the value picked replaces the stored quantity.
            case R.id.btnMinus:
                setQuantity("Water Bottle", edtCount);
                break;
            case R.id.btnPlus:
                setQuantity("Water Bottle", edtCount);
                break;
            case R.id.edtCount:
                setQuantity("Water Bottle", edtCount);
                break;
            case R.id.btnMinusWarm:
                setQuantity("Warm Water",edtCountWarm);

                break;
            case R.id.btnPlusWarm:
                setQuantity("Warm Water",edtCountWarm);
                break;
            case R.id.edtCountWarm:
                setQuantity("Warm Water",edtCountWarm);

                break;
            case R.id.btnMinusTea:
                setQuantity("Complimentary",edtCountTea);
                break;
            case R.id.btnPlusTea:
                setQuantity("Complimentary",edtCountTea);
                break;
            case R.id.edtCountTea:
                setQuantity("Complimentary",edtCountTea);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.checkBox:
                // A checkbox has already toggled itself when its click listener runs, so
                // isChecked() returns the state the guest just chose.
                if (checkBox.isChecked()) {
                    count.setVisibility(View.VISIBLE);
                    nameList.put("Water Bottle", txtItemName.getText().toString().trim());
                    itemList.put("Water Bottle", "17");
                    edtCount.setText("1");
                    quantityList.put("Water Bottle", 1);
                } else {
                    count.setVisibility(View.INVISIBLE);
                    // The field is reset to "1" even while it is hidden, so it already shows the
                    // default if the item is selected again.
                    edtCount.setText("1");
                    itemList.remove("Water Bottle");
                    nameList.remove("Water Bottle");
                    quantityList.remove("Water Bottle");
                }
                break;
            case R.id.warmCheckBox:
                if (warmCheckBox.isChecked()) {
                    warmcount.setVisibility(View.VISIBLE);
                    edtCountWarm.setText("1");
                    nameList.put("Warm Water", warmtxtItemName.getText().toString().trim());
                    itemList.put("Warm Water", "18");
                    quantityList.put("Warm Water", 1);
                } else {
                    warmcount.setVisibility(View.INVISIBLE);
                    edtCountWarm.setText("1");
                    itemList.remove("Warm Water");
                    nameList.remove("Warm Water");
                    quantityList.remove("Warm Water");
                }
                break;
            case R.id.teaCheckBox:
                if (teaCheckBox.isChecked()) {
                    countTea.setVisibility(View.VISIBLE);
                    edtCountTea.setText("1");
                    nameList.put("Complimentary", txtItemNameTea.getText().toString().trim());
                    itemList.put("Complimentary", "299");
                    quantityList.put("Complimentary", 1);
                } else {
                    countTea.setVisibility(View.INVISIBLE);
                    edtCountTea.setText("1");
                    itemList.remove("Complimentary");
                    nameList.remove("Complimentary");
                    quantityList.remove("Complimentary");
                }
                break;

        }
    }

    /**
     * Handles card taps: the card flips its checkbox through setChecked. That call does not fire
     * the checkbox's click listener, so the map updates here repeat the checkbox branches in
     * onClick, using the label and id passed in.
     */
    private void cardCheck(AppCompatCheckBox checkBox, LinearLayout count, AppCompatEditText editTextName, AppCompatTextView itemName, String name, String id) {
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            count.setVisibility(View.VISIBLE);
            editTextName.setText("1");
            nameList.put(name, itemName.getText().toString().trim());
            itemList.put(name, id);
            quantityList.put(name, 1);
        } else {
            checkBox.setChecked(false);
            count.setVisibility(View.INVISIBLE);
            editTextName.setText("1");
            itemList.remove(name);
            nameList.remove(name);
            quantityList.remove(name);
        }
    }

    /**
     * Builds the confirmation dialog. The list argument holds display names and Quantity holds the
     * counts, both fed to CustomAdapter; Item holds the item ids that are sent. The adapter has a
     * null click listener, so its rows are for display only.
     */
    private void showDialog(final ArrayList<String> list, final ArrayList<String> Item, final ArrayList<Integer> Quantity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This local instance shadows the field and is captured by both button listeners for their
        // localized texts.
        final DbService dbService = new DbService(getContext());
        builder.setTitle(dbService.getLanguage("121") + ":-");
        builder.setCancelable(false);
        builder.setAdapter(new CustomAdapter(getActivity(), list, Quantity), null);
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // For example, ids ["17","299"] with quantities [2,1] give itemid "17,299" and qty
                // "2,1". The server can pair ids and counts only by position, so both lists must
                // come out in the same order.
                String itemid = TextUtils.join(",", Item);
                String qty = TextUtils.join(",", Quantity);

                // An empty nameList means nothing is selected. In that case a second alert is
                // shown instead of a request; both of its buttons only close it.
                if (nameList.size() != 0) {
                    // Without an active connection the order is not queued. A localized toast is
                    // shown and the guest must confirm again later.
                    if (isNetworkAvailable()) {
                        sentNotificationAgent(itemid, qty);
                    } else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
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

    /**
     * Shows a SpotsDialog spinner, queues a form-encoded POST, and closes the spinner in whichever
     * callback runs. On a "success" status the dashboard replaces this fragment; any other status
     * shows the server's "message" text.
     */
    private void sentNotificationAgent(String itemid, String qty) {
        android.app.AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    // The spinner is dismissed before parsing, so it also closes when the reply is
                    // not valid JSON and the catch below runs.
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status", or "message" in the else
                    // branch, is missing, and the handler below reports that as a toast.
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        // This replace does not add to the back stack, unlike replaceFragment, so
                        // Back from the dashboard does not return to this order screen.
                        getFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
                    } else {
                        Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    // The parse error message is shown to the guest as well as logged.
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                dialog.dismiss();
                // Volley errors such as timeouts can have a null message, and the toast then shows
                // no text.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                Map<String, String> params = new HashMap<>();
                params.put("deptid", "1");
                params.put("itemid", itemid);
                params.put("qty", qty);
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("type", "order");
                params.put("date", timeStamp);

                return params;
            }
        };

        // Uses the request queue provided by Util, not a new queue for each order.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the labels from DbService by key. Because onClick copies the item name text into
     * nameList when an item is selected, the localized label is also what the confirmation dialog
     * shows.
     */
    private void setLabel() {
        txtItemName.setText(dbService.getLanguage("17"));
        warmtxtItemName.setText(dbService.getLanguage("18"));
        txtItemNameTea.setText(dbService.getLanguage("299"));
        btnItemNameMenu.setText(dbService.getLanguage("20"));
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * Builds three lists: ids by walking itemList's keys, and quantities and names by walking
     * quantityList's keys. The names are looked up in nameList with quantityList's keys, which
     * relies on all three maps holding the same labels. Position i in each list describes the same
     * item only if both HashMaps return their shared keys in the same order.
     */
    private void submit() {

        Iterator<String> i = itemList.keySet().iterator();
        Iterator<String> j = quantityList.keySet().iterator();
        Iterator<String> k = quantityList.keySet().iterator();
        ArrayList<String> list = new ArrayList<>();
        ArrayList<Integer> Quantity = new ArrayList<>();
        ArrayList<String> Item = new ArrayList<>();

        while (i.hasNext()) {
            String key = i.next();
            // get() returns null for a key not in the map. Keys come from this map's own key set,
            // so each lookup here finds a value.
            list.add(itemList.get(key));
        }

        while (j.hasNext()) {
            String key = j.next();
            Quantity.add(quantityList.get(key));
        }

        while (k.hasNext()) {
            String key = k.next();
            Item.add(nameList.get(key));
        }
        // The names list is passed as showDialog's display list and the ids list as its Item list,
        // matching how showDialog uses them.
        showDialog(Item, list, Quantity);
    }

    /**
     * Adds the transaction to the back stack so Back from the menu screen returns here.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment).addToBackStack("fragment");
        transaction.commit();
    }

    /**
     * Opens a list of quantity choices. Choosing a row updates both the visible count and
     * quantityList for the given label, and Cancel leaves both unchanged. The label must be one of
     * the three used in onClick for the stored value to be submitted.
     */
    private void setQuantity(String key, AppCompatEditText editTextName) {
        DbService dbService = new DbService(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(dbService.getLanguage("278") + ":-");
        builder.setAdapter(new QuantityAdapter(getContext()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row index maps straight into quantityChoices, e.g. which = 2 gives "3" and stores 3, so
                // QuantityAdapter's rows must line up with the eight entries.
                editTextName.setText(quantityChoices[which]);
                quantityList.put(key, Integer.parseInt(quantityChoices[which].toString()));
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * getActiveNetworkInfo() returns null when no network is active, which counts as offline, as
     * does a network that is present but not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
