/*
 * Lets a guest pick extra room items from four fixed kinds, each with a quantity, and send them as
 * one order request. Ticking a checkbox or tapping its card adds the item to three maps that share
 * the same item key: display name, item id and quantity. Unticking removes it from all three, and
 * the quantity picker only overwrites the quantity entry. Submit turns the maps into lists and
 * shows them in a confirmation dialog. On confirmation, the comma-joined ids and quantities are
 * posted to the server, and a success status returns the screen to the dashboard.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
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
 * Registers itself as the one click listener for every checkbox, count field, minus and plus
 * button, card and the submit button, and onClick dispatches on the view id.
 */
public class ExtraItems extends Fragment implements View.OnClickListener {

    private AppCompatCheckBox checkBoxPillow,checkBoxBlanket, checkBoxBed, checkBoxBedSheet;
    private LinearLayout countPillow, countBlanket, countBed, countBedSheet;
    private AppCompatEditText edtCountPillow, edtCountBlanket, edtCountBed, edtCountBedSheet;
    private AppCompatTextView txtItemNamePillow, txtItemNameBlanket, txtItemNameBed, txtItemNameBedSheet;
    private AppCompatButton btnMinusPillow, btnMinusBlanket, btnMinusBed, btnMinusBedSheet;
    private AppCompatButton btnPlusPillow, btnPlusBlanket, btnPlusBed, btnPlusBedSheet;
    private Button btnSubmit;
    private CardView cardPillow, cardBlanket, cardBed, cardBedSheet;

    /**
     * Values offered by the quantity dialog; the row position picked there indexes this array, so
     * position 0 gives quantity 1 and position 7 gives 8.
     */
    private CharSequence[] quantityChoices = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Both are keyed by the fixed item keys Pillow, Blanket, Bed and BedSheet: itemList holds the
     * id string sent to the server, and nameList holds the label read from the item's text view
     * when it was selected.
     */
    private Map<String, String> itemList, nameList;
    /**
     * Quantity per selected key, starting at 1 when the item is chosen and overwritten by the
     * picker in setQuantity.
     */
    private Map<String, Integer> quantityList;
    /**
     * Used for the translated labels, and for the hotel, guest and room values read when the order
     * request is built.
     */
    private DbService dbService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extraitems, container, false);
        // initView must run before setLabel, because setLabel writes into the views that initView
        // looks up and reads the dbService it creates.
        initView(view);
        setLabel();
        return view;
    }

    @SuppressLint("WrongViewCast")
    private void initView(View view) {

        dbService = new DbService(getContext());
        // The maps are created fresh on every view creation, so a selection does not survive the
        // view being recreated.
        itemList = new HashMap<>();
        quantityList = new HashMap<>();
        nameList = new HashMap<>();

        checkBoxPillow = view.findViewById(R.id.pillowcheckBox);
        checkBoxPillow.setOnClickListener(this);

        checkBoxBlanket = view.findViewById(R.id.blanketCheckBox);
        checkBoxBlanket.setOnClickListener(this);

        checkBoxBed = view.findViewById(R.id.bedCheckBox);
        checkBoxBed.setOnClickListener(this);

        checkBoxBedSheet = view.findViewById(R.id.bedSheetCheckBox);
        checkBoxBedSheet.setOnClickListener(this);

        countPillow = view.findViewById(R.id.Pillowcount);
        countBlanket = view.findViewById(R.id.Blanketcount);
        countBed = view.findViewById(R.id.countBed);
        countBedSheet = view.findViewById(R.id.countBedSheet);

        // The count fields are clickable, so tapping the number opens the same quantity picker as
        // the minus and plus buttons.
        edtCountPillow = view.findViewById(R.id.edtCountPillow);
        edtCountPillow.setOnClickListener(this);

        edtCountBlanket = view.findViewById(R.id.edtCountBlanket);
        edtCountBlanket.setOnClickListener(this);

        edtCountBed = view.findViewById(R.id.edtCountBed);
        edtCountBed.setOnClickListener(this);

        edtCountBedSheet = view.findViewById(R.id.edtCountBedSheet);
        edtCountBedSheet.setOnClickListener(this);

        txtItemNamePillow = view.findViewById(R.id.txtItemNamePillow);
        txtItemNameBlanket = view.findViewById(R.id.txtItemNameBlanket);
        txtItemNameBed = view.findViewById(R.id.txtItemNameBed);
        txtItemNameBedSheet = view.findViewById(R.id.txtItemNameBedSheet);


        btnMinusPillow = view.findViewById(R.id.btnMinusPillow);
        btnMinusPillow.setOnClickListener(this);

        btnPlusPillow = view.findViewById(R.id.btnPlusPillow);
        btnPlusPillow.setOnClickListener(this);

        btnMinusBlanket = view.findViewById(R.id.btnMinusBlanket);
        btnMinusBlanket.setOnClickListener(this);

        btnPlusBlanket = view.findViewById(R.id.btnPlusBlanket);
        btnPlusBlanket.setOnClickListener(this);

        btnMinusBed = view.findViewById(R.id.btnMinusBed);
        btnMinusBed.setOnClickListener(this);

        btnPlusBed = view.findViewById(R.id.btnPlusBed);
        btnPlusBed.setOnClickListener(this);

        btnMinusBedSheet = view.findViewById(R.id.btnMinusBedSheet);
        btnMinusBedSheet.setOnClickListener(this);

        btnPlusBedSheet = view.findViewById(R.id.btnPlusBedSheet);
        btnPlusBedSheet.setOnClickListener(this);

        btnSubmit = view.findViewById(R.id.extraItemBtnsubmit);
        btnSubmit.setOnClickListener(this);

        // Tapping anywhere on an item's card toggles that item through cardCheck, just as tapping
        // its checkbox does.
        cardBlanket = view.findViewById(R.id.cardBlanket);
        cardBlanket.setOnClickListener(this);

        cardBed = view.findViewById(R.id.cardBed);
        cardBed.setOnClickListener(this);

        cardBedSheet = view.findViewById(R.id.cardBedSheet);
        cardBedSheet.setOnClickListener(this);

        cardPillow = view.findViewById(R.id.cardPillow);
        cardPillow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String key=null;
      switch (view.getId()){
          case R.id.pillowcheckBox:
              // By the time this listener runs, the checkbox has already flipped its own state, so
              // isChecked reports the new state: checked adds the item with quantity 1, unchecked
              // drops it from all three maps.
              if (checkBoxPillow.isChecked()) {
                  countPillow.setVisibility(View.VISIBLE);
                  edtCountPillow.setText("1");
                  nameList.put("Pillow", txtItemNamePillow.getText().toString().trim());
                  // The id string doubles as the language key that setLabel uses for this item's
                  // label.
                  itemList.put("Pillow", "47");
                  quantityList.put("Pillow", 1);
              } else {
                  // INVISIBLE keeps the row's space in the layout; the count is reset to 1 so that
                  // ticking the item again starts from 1.
                  countPillow.setVisibility(View.INVISIBLE);
                  edtCountPillow.setText("1");
                  itemList.remove("Pillow");
                  nameList.remove("Pillow");
                  quantityList.remove("Pillow");
              }
              break;

          case R.id.blanketCheckBox:
              if (checkBoxBlanket.isChecked()) {
                  countBlanket.setVisibility(View.VISIBLE);
                  edtCountBlanket.setText("1");
                  nameList.put("Blanket", txtItemNameBlanket.getText().toString().trim());
                  itemList.put("Blanket", "48");
                  quantityList.put("Blanket", 1);
              } else {
                  countBlanket.setVisibility(View.INVISIBLE);
                  edtCountBlanket.setText("1");
                  itemList.remove("Blanket");
                  nameList.remove("Blanket");
                  quantityList.remove("Blanket");
              }
              break;

          case R.id.bedCheckBox:
              if (checkBoxBed.isChecked()) {
                  countBed.setVisibility(View.VISIBLE);
                  edtCountBed.setText("1");
                  nameList.put("Bed", txtItemNameBed.getText().toString().trim());
                  itemList.put("Bed", "49");
                  quantityList.put("Bed", 1);
              } else {
                  countBed.setVisibility(View.INVISIBLE);
                  edtCountBed.setText("1");
                  itemList.remove("Bed");
                  nameList.remove("Bed");
                  quantityList.remove("Bed");
              }
              break;

          case R.id.bedSheetCheckBox:
              if (checkBoxBedSheet.isChecked()) {
                  countBedSheet.setVisibility(View.VISIBLE);
                  edtCountBedSheet.setText("1");
                  nameList.put("BedSheet", txtItemNameBedSheet.getText().toString().trim());
                  itemList.put("BedSheet", "182");
                  quantityList.put("BedSheet", 1);
              } else {
                  countBedSheet.setVisibility(View.INVISIBLE);
                  edtCountBedSheet.setText("1");
                  itemList.remove("BedSheet");
                  nameList.remove("BedSheet");
                  quantityList.remove("BedSheet");
              }
              break;

          // The count field and both buttons open the quantity picker; none of them steps the
          // count by one, because the chosen row sets it directly.
          case R.id.edtCountPillow:
          case R.id.btnMinusPillow:
          case R.id.btnPlusPillow:
              key="Pillow";
              setQuantity(key,edtCountPillow);
              break;

          case R.id.edtCountBlanket:
          case R.id.btnPlusBlanket:
          case R.id.btnMinusBlanket:
              key="Blanket";
              setQuantity(key,edtCountBlanket);
              break;

          case R.id.edtCountBed:
          case R.id.btnPlusBed:
          case R.id.btnMinusBed:
              key="Bed";
              setQuantity(key,edtCountBed);
              break;

          case R.id.edtCountBedSheet:
          case R.id.btnMinusBedSheet:
          case R.id.btnPlusBedSheet:
              key="BedSheet";
              setQuantity(key,edtCountBedSheet);
              break;

          case R.id.cardPillow:
              cardCheck(checkBoxPillow,countPillow,edtCountPillow,txtItemNamePillow,"Pillow","47");

              break;

          case R.id.cardBlanket:
              cardCheck(checkBoxBlanket,countBlanket,edtCountBlanket,txtItemNameBlanket,"Blanket","48");
              break;

          case R.id.cardBed:
              cardCheck(checkBoxBed,countBed,edtCountBed,txtItemNameBed,"Bed","49");
              break;

          case R.id.cardBedSheet:
              cardCheck(checkBoxBedSheet,countBedSheet,edtCountBedSheet,txtItemNameBedSheet,"BedSheet","182");
              break;

          // Submitting does not send anything yet; it only builds the lists and opens the
          // confirmation dialog.
          case R.id.extraItemBtnsubmit:
              submit();
              break;
      }
    }

    /**
     * Shows the selected names and quantities for confirmation; the rows have no click listener,
     * so only the two buttons act. Item and Quantity are joined into comma strings when the
     * positive button is pressed, e.g. ids [47, 48] with quantities [2, 1] become 47,48 and 2,1.
     */
    private void showDialog(final ArrayList<String> list, final ArrayList<String> Item, final ArrayList<Integer> Quantity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Local DbService used for the dialog texts; inside this method it shadows the field of
        // the same name.
        final DbService dbService=  new DbService(getContext());
        builder.setTitle(dbService.getLanguage("121")+":-");
        // Not cancelable, so the guest must press one of the buttons to leave the dialog.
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
                String itemIds = TextUtils.join(",", Item);
                String quantities = TextUtils.join(",", Quantity);
                // An empty nameList means nothing is ticked; instead of sending, a second dialog
                // is shown, and both of its buttons only close it.
                if (nameList.size() != 0) {
                    // The network check happens before the request is queued; without a connection
                    // only a toast is shown, and the selection stays as it was.
                    if (isNetworkAvailable()) {
                        sentNotificationAgent(itemIds, quantities);

                    } else {
                        Toast toast = Toast.makeText(getContext(),dbService.getLanguage("275"),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(dbService.getLanguage("123"))
                            .setCancelable(false)
                            .setMessage(dbService.getLanguage("124")+"?")
                            .setPositiveButton(dbService.getLanguage("136"), new DialogInterface.OnClickListener() {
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
     * Posts the order and shows a spinner dialog until a reply or an error arrives. A success
     * status shows a toast and replaces the contents of R.id.frame with the dashboard. Any other
     * status shows the server's message, and a reply that is not JSON or lacks a status field
     * shows the parse error text.
     */
    private void sentNotificationAgent(final String itemid, final String qty) {
        final android.app.AlertDialog alertDialog = new SpotsDialog(getActivity());
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        try {
                            alertDialog.dismiss();
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when status is missing, which is
                            // handled by the catch below.
                            if (obj.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(getContext(),"Success.",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                                getFragmentManager().beginTransaction().replace(R.id.frame,new DashboardFragment()).commit();

                            } else {
                                Toast toast = Toast.makeText(getContext(),obj.getString("message"),Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same guard as the success path: getContext returns null once the
                        // fragment is detached, and the toast could not use it.
                        if (!isAdded()) return;
                        alertDialog.dismiss();
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Locale.US keeps the date digits and separators in a fixed form, whatever the
                // device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String date = simpleDateFormat.format(new Date());
                Map<String, String> params = new HashMap<>();
                    params.put("deptid", "4");
                    params.put("itemid", itemid);
                    params.put("qty", qty);
                    // The type is fixed to order, and the room number is looked up from the stored
                    // user id.
                    params.put("type", "order");
                    params.put("hotelid", dbService.getHotelID());
                    params.put("guestid", dbService.getUserid());
                    params.put("roomno", dbService.getRoom(dbService.getUserid()));
                    params.put("date", date);
                return params;
            }
        };
        // The request runs asynchronously once it is added, so this method returns while the
        // spinner is still showing.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Labels come from the language store using the same keys that onClick and cardCheck send as
     * item ids; the submit button uses key 120, which the confirm button in showDialog also uses.
     */
    private void setLabel() {
        txtItemNamePillow.setText(dbService.getLanguage("47"));
        txtItemNameBlanket.setText(dbService.getLanguage("48"));
        txtItemNameBed.setText(dbService.getLanguage("49"));
        txtItemNameBedSheet.setText(dbService.getLanguage("182"));
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * Builds the three lists by walking map keys separately: ids from itemList's keys, quantities
     * from quantityList's keys, and names by looking up nameList with quantityList's keys. With
     * nothing selected, all three lists are empty and showDialog still opens; that case is handled
     * only when the guest confirms.
     */
    private void submit() {
        Iterator itr_item = itemList.keySet().iterator();
        Iterator itr_qty = quantityList.keySet().iterator();
        Iterator itr_name = quantityList.keySet().iterator();
        String key;
        ArrayList<String> listItemid = new ArrayList<>();
        ArrayList<Integer> listquantity = new ArrayList<>();
        ArrayList<String> listName = new ArrayList<>();

        while (itr_item.hasNext()) {
            key = (String) itr_item.next();
            listItemid.add(itemList.get(key));
        }
        while (itr_qty.hasNext()) {

            key = (String) itr_qty.next();
            listquantity.add(quantityList.get(key));
        }
        while (itr_name.hasNext()) {

            key = (String) itr_name.next();
            listName.add(nameList.get(key));
        }

        showDialog(listName, listItemid, listquantity);
    }
    /**
     * Opens a list of quantity choices. Picking row which writes quantityChoices[which] to the
     * field and, parsed as a number, to quantityList under key; for example, row 2 shows 3 and
     * stores 3. Cancel leaves both unchanged.
     */
    private void setQuantity(final String key, final AppCompatEditText compatEditText) {
        final DbService dbService = new DbService(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dbService.getLanguage("278")+":-");
        builder.setCancelable(false);
        builder.setAdapter(new QuantityAdapter(getContext()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                compatEditText.setText(quantityChoices[which]);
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
     * Toggles one item on a card tap by reading the checkbox's current state and setting the
     * opposite. It repeats the checkbox branch of onClick because setChecked does not run the
     * click listener. name is the map key and itm_id the id stored for it.
     */
    private void cardCheck(AppCompatCheckBox compatCheckBox,LinearLayout linearLayout,AppCompatEditText editText,AppCompatTextView textView,String name,String itm_id){
       if(!compatCheckBox.isChecked()){
          compatCheckBox.setChecked(true);
          linearLayout.setVisibility(View.VISIBLE);
          editText.setText("1");
          nameList.put(name, textView.getText().toString().trim());
          itemList.put(name, itm_id);
          quantityList.put(name, 1);
           }else {
           compatCheckBox.setChecked(false);
           linearLayout.setVisibility(View.INVISIBLE);
           editText.setText("1");
           itemList.remove(name);
           nameList.remove(name);
           quantityList.remove(name);

       }
    }

    /**
     * True only when an active network exists and is connected; getActiveNetworkInfo returns null
     * when there is no default network.
     */
    private boolean isNetworkAvailable() {
        Context context = getActivity();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
