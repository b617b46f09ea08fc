/*
 * Lets a hotel guest pick bathroom supplies, choose a quantity for each, confirm the list and post
 * it as one order. Three HashMaps share the same item key, such as "Soap": itemList holds the item
 * id string, quantityList holds the count and nameList holds the label shown on screen. Checkbox
 * and card clicks add or remove all three entries together, while the quantity picker changes only
 * quantityList and the count field. onCreateView must run initView before setLabel, because
 * setLabel writes into views and uses the dbService that initView creates. Submitting turns the
 * maps into lists and shows a summary dialog; only its positive button checks connectivity and
 * sends a Volley POST, whose reply either returns to the dashboard or shows the server's message.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
 * One OnClickListener handles every tappable view, and onClick chooses what to do by view id. Any
 * new view registered with setOnClickListener(this) therefore needs its own case in onClick, or
 * its taps do nothing.
 */
public class BathItems extends Fragment implements View.OnClickListener {

    /**
     * One checkbox per item. Its checked state matches whether the item's key is in the three
     * maps, as long as changes go through onClick or cardCheck, which update the box and the maps
     * together.
     */
    private AppCompatCheckBox checkBoxSoap;
    private AppCompatCheckBox checkBoxShampoo;
    private AppCompatCheckBox checkBoxLotion;
    private AppCompatCheckBox checkBoxConditioner;
    private AppCompatCheckBox checkBoxTowel;
    private AppCompatCheckBox checkBoxHandTowel;
    private AppCompatCheckBox checkBoxShowerCap;
    private AppCompatCheckBox checkBoxToiletPaper;
    private AppCompatCheckBox checkBoxTissuePaper;
    private AppCompatCheckBox checkBoxDentalKit;
    private AppCompatCheckBox checkBoxShavingKit;
    private AppCompatCheckBox checkBoxComb;
    private AppCompatCheckBox ToiletJetCheckBox;
    private AppCompatCheckBox cbSanitaryPad;
    private AppCompatCheckBox cbHotWater;
    private AppCompatCheckBox cbWaterBucket;
    /**
     * Count fields show the chosen quantity as text and are only ever written, never read back.
     * quantityList holds the number that is actually sent.
     */
    private AppCompatEditText edtCountSoap;
    /**
     * Containers around each item's quantity controls. They are shown while the item is selected
     * and set to INVISIBLE when it is not.
     */
    private LinearLayout countSoap;
    private LinearLayout countShampoo;
    private LinearLayout countLotion;
    private LinearLayout countConditioner;
    private LinearLayout countTowel;
    private LinearLayout countHandTowel;
    private LinearLayout countShowerCap;
    private LinearLayout countToiletPaper;
    private LinearLayout countTissuePaper;
    private LinearLayout countDentalKit;
    private LinearLayout countShavingKit;
    private LinearLayout countComb;
    private LinearLayout countToiletJet;
    private LinearLayout countSanitaryPad;
    private LinearLayout countHotWater;
    private LinearLayout countWaterBucket;
    private AppCompatEditText edtCountShampoo;
    private AppCompatEditText edtCountLotion;
    private AppCompatEditText edtCountCondt;
    private AppCompatEditText edtCountTowel;
    private AppCompatEditText edtCountHandTowel;
    private AppCompatEditText edtCountShowerCap;
    private AppCompatEditText edtCountToiletPaper;
    private AppCompatEditText edtCountTissuePaper;
    private AppCompatEditText edtCountDentalKit;
    private AppCompatEditText edtCountShavingKit;
    private AppCompatEditText edtCountCimb;
    private AppCompatEditText edtSanitaryPad;
    private AppCompatEditText edtCountToiletJet;
    private AppCompatEditText edtHotWater;
    private AppCompatEditText edtWaterBucket;
    /**
     * Plus and minus buttons do not step the count by one. Both open the same quantity picker
     * through setQuantity.
     */
    private Button btnPlusSoap;
    private Button btnPlusShampoo;
    private Button btnPluslotion;
    private Button btnPlusConditioner;
    private Button btnPlusTowel;
    private Button btnPlusHandTowel;
    private Button btnPlusShowerCap;
    private Button btnPlusToiletPaper;
    private Button btnPlusTissuePaper ;

    private Button btnPlusDentalKit ;
    private Button btnPlusShavingKit ;
    private Button btnPlusComb ;
    private Button btnPlusToiletJet ;
    private Button btnPlusSanitaryPad ;
    private Button btnPlusHotWater ;
    private Button btnPlusWaterBucket ;

    /**
     * Minus buttons are wired the same way as plus buttons and lead to the same setQuantity call
     * for their item.
     */
    private Button btnMinusSoap;
    private Button btnMinusShampoo;
    private Button btnMinusLotion;
    private Button btnMinusConditioner;
    private Button btnMinusTowel;
    private Button btnMinusHandTowel;
    private Button btnMinusShowerCap;
    private Button btnMinusToilePaper;
    private Button btnMinusTissuePaper ;
    private Button btnMinusDentalKit ;
    private Button btnMinusShavingKit ;
    private Button btnMinusComb ;
    private Button btnMinusToiletJet ;
    private Button btnMinusSanitaryPad ;
    private Button btnMinusHotWater ;
    private Button btnMinusWaterBucket ;
    /**
     * setLabel fills its text from key "120", the same key that labels the summary dialog's
     * positive button.
     */
    private Button btnSubmit;
    /**
     * Item key to item id string, for example "Soap" to "22". submit joins these ids with commas
     * into the itemid request field.
     */
    private Map<String, String> itemList;
    /**
     * Item key to chosen count. It starts at 1 when an item is selected, and setQuantity replaces
     * it with a value from 1 to 8.
     */
    private Map<String, Integer> quantityList;
    /**
     * Item key to the label text read from the item's text view at the moment of selection.
     * showDialog checks its size to decide whether anything is selected.
     */
    private Map<String, String> nameList;
    /**
     * Whole-card tap targets. A card click goes through cardCheck, which toggles the checkbox in
     * code because the tap lands on the card, not the box.
     */
    private CardView cardLotion;
    private CardView cardComb;
    private CardView cardDentalKit;
    private CardView cardConditioner;
    private CardView cardHandTowel;
    private CardView cardSoap;
    private CardView cardShampoo;
    private CardView cardShaworCap;
    private CardView cardShavingKit;
    private CardView cardToiletPaper;
    private CardView cardTowel;
    private CardView cardTissuePaper;
    private CardView cardToiletJet;
    private CardView cardSanitaryPad;
    private CardView cardHotWater;
    private CardView cardWaterBucket;
    /**
     * Created in initView. Used for label text in setLabel and, when the request is built, for
     * hotel, guest and room values.
     */
    private DbService dbService;


    // Item labels
    private AppCompatTextView txtItemSoap;
    private AppCompatTextView txtItemShampoo;
    private AppCompatTextView txtItemLotion;
    private AppCompatTextView txtItemCondt;
    private AppCompatTextView txtItemTowel;
    private AppCompatTextView txtItemHandTowel;
    private AppCompatTextView txtItemShowerCap;
    /**
     * Serves as the label of the "ToiletPaper" item: setLabel fills it from key "29", and
     * selecting that item copies its text into nameList.
     */
    private AppCompatTextView tvPaperNapkin;
    private AppCompatTextView txtItemTissuePaper;
    private AppCompatTextView txtItemDentalKit;
    private AppCompatTextView txtItemShavingKit;
    private AppCompatTextView txtItemComb;
    private AppCompatTextView txtToiletJet;
    private AppCompatTextView txtSanitaryPad;
    private AppCompatTextView txtHotWater;
    private AppCompatTextView txtWaterBucket;

    /**
     * Turns picker row indexes 0 to 7 into quantity text. setQuantity writes that text into the
     * count field and parses it into quantityList.
     */
    private CharSequence[] quantityChoices = {"1", "2", "3", "4", "5", "6", "7", "8"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_bathitems, container, false);
        // initView must come first, since setLabel calls setText on the views it finds and reads
        // from the dbService it creates.
        initView(view);
        setLabel();
        return view;
    }

    /**
     * Creates dbService and empty maps, then finds every view and registers this fragment as the
     * click listener for checkboxes, plus and minus buttons, count fields, cards and the submit
     * button. Text labels and count layouts get no listener. Because the maps are made new here,
     * any earlier selection is lost whenever the view is rebuilt.
     */
    private void initView(View view) {

        // Within this class initView is called only from onCreateView, so getContext has a value
        // while the fragment is being attached.
        dbService = new DbService(getContext());
        itemList = new HashMap<>();
        quantityList = new HashMap<>();
        nameList = new HashMap<>();
        checkBoxSoap = view.findViewById(R.id.checkBoxsoap);
        checkBoxSoap.setOnClickListener(this);
        checkBoxShampoo = view.findViewById(R.id.ShampooCheckBox);
        checkBoxShampoo.setOnClickListener(this);
        checkBoxLotion = view.findViewById(R.id.lotionCheckBox);
        checkBoxLotion.setOnClickListener(this);
        checkBoxConditioner = view.findViewById(R.id.conditionerCheckBox);
        checkBoxConditioner.setOnClickListener(this);
        checkBoxTowel = view.findViewById(R.id.towelCheckBox);
        checkBoxTowel.setOnClickListener(this);
        checkBoxHandTowel = view.findViewById(R.id.handtCheckBox);
        checkBoxHandTowel.setOnClickListener(this);
        checkBoxShowerCap = view.findViewById(R.id.capCheckBox);
        checkBoxShowerCap.setOnClickListener(this);
        checkBoxToiletPaper = view.findViewById(R.id.toiletPaperCheckBox);
        checkBoxToiletPaper.setOnClickListener(this);
        checkBoxTissuePaper = view.findViewById(R.id.tissuePaperCheckBox);
        checkBoxTissuePaper.setOnClickListener(this);
        checkBoxDentalKit = view.findViewById(R.id.dentalKitCheckBox);
        checkBoxDentalKit.setOnClickListener(this);
        checkBoxShavingKit = view.findViewById(R.id.shavingKitCheckBox);
        checkBoxShavingKit.setOnClickListener(this);
        checkBoxComb = view.findViewById(R.id.combCheckBox);
        checkBoxComb.setOnClickListener(this);
        ToiletJetCheckBox = view.findViewById(R.id.ToiletJetCheckBox);
        ToiletJetCheckBox.setOnClickListener(this);
        cbSanitaryPad = view.findViewById(R.id.cbSanitaryPad);
        cbSanitaryPad.setOnClickListener(this);
        cbHotWater = view.findViewById(R.id.cbHotWater);
        cbHotWater.setOnClickListener(this);
        cbWaterBucket = view.findViewById(R.id.cbWaterBucket);
        cbWaterBucket.setOnClickListener(this);

        // Count layouts are only shown or hidden from onClick and cardCheck, so they need no
        // listener.
        countSoap = view.findViewById(R.id.countsoap);
        countShampoo = view.findViewById(R.id.shampoocount);
        countLotion = view.findViewById(R.id.countlotion);
        countConditioner = view.findViewById(R.id.countConditioner);
        countTowel = view.findViewById(R.id.countTowel);
        countHandTowel = view.findViewById(R.id.countHandT);
        countShowerCap = view.findViewById(R.id.countCap);
        countToiletPaper = view.findViewById(R.id.counttoiletPaper);
        countTissuePaper = view.findViewById(R.id.counttissuePaper);
        countDentalKit = view.findViewById(R.id.countDentalKit);
        countShavingKit = view.findViewById(R.id.countShavingKit);
        countComb = view.findViewById(R.id.countComb);
        countToiletJet = view.findViewById(R.id.countToiletJet);
        countSanitaryPad = view.findViewById(R.id.countSanitaryPad);
        countHotWater = view.findViewById(R.id.countHotWater);
        countWaterBucket = view.findViewById(R.id.countWaterBucket);

        // Plus buttons for the first twelve items. The other four items register their minus and
        // plus buttons in pairs further down.
        btnPlusSoap = view.findViewById(R.id.soapbtnPlus);
        btnPlusSoap.setOnClickListener(this);
        btnPlusShampoo = view.findViewById(R.id.btnPlusshampoo);
        btnPlusShampoo.setOnClickListener(this);
        btnPluslotion = view.findViewById(R.id.btnPluslotion);
        btnPluslotion.setOnClickListener(this);
        btnPlusConditioner = view.findViewById(R.id.btnPlusConditioner);
        btnPlusConditioner.setOnClickListener(this);
        btnPlusTowel = view.findViewById(R.id.btnPlusTowel);
        btnPlusTowel.setOnClickListener(this);
        btnPlusHandTowel = view.findViewById(R.id.btnPlusHandT);
        btnPlusHandTowel.setOnClickListener(this);
        btnPlusShowerCap = view.findViewById(R.id.btnPlusCap);
        btnPlusShowerCap.setOnClickListener(this);
        btnPlusTissuePaper = view.findViewById(R.id.btnPlusTissuePaper);
        btnPlusTissuePaper.setOnClickListener(this);
        btnPlusToiletPaper = view.findViewById(R.id.btnPlusToiletPaper);
        btnPlusToiletPaper.setOnClickListener(this);
        btnPlusDentalKit = view.findViewById(R.id.btnPlusDentalKit);
        btnPlusDentalKit.setOnClickListener(this);
        btnPlusShavingKit = view.findViewById(R.id.btnPlusShavingKit);
        btnPlusShavingKit.setOnClickListener(this);
        btnPlusComb = view.findViewById(R.id.btnPlusComb);
        btnPlusComb.setOnClickListener(this);


        // Minus buttons for the same twelve items, in the same order as the plus buttons above.
        btnMinusSoap = view.findViewById(R.id.soapbtnMinus);
        btnMinusSoap.setOnClickListener(this);
        btnMinusShampoo = view.findViewById(R.id.btnMinusshampoo);
        btnMinusShampoo.setOnClickListener(this);
        btnMinusLotion = view.findViewById(R.id.btnMinuslotion);
        btnMinusLotion.setOnClickListener(this);
        btnMinusConditioner = view.findViewById(R.id.btnMinusConditioner);
        btnMinusConditioner.setOnClickListener(this);
        btnMinusTowel = view.findViewById(R.id.btnMinusTowel);
        btnMinusTowel.setOnClickListener(this);
        btnMinusHandTowel = view.findViewById(R.id.btnMinusHandT);
        btnMinusHandTowel.setOnClickListener(this);
        btnMinusShowerCap = view.findViewById(R.id.btnMinusCap);
        btnMinusShowerCap.setOnClickListener(this);
        btnMinusTissuePaper = view.findViewById(R.id.btnMinusTissuePaper);
        btnMinusTissuePaper.setOnClickListener(this);
        btnMinusToilePaper = view.findViewById(R.id.btnMinusToiletPaper);
        btnMinusToilePaper.setOnClickListener(this);
        btnMinusDentalKit = view.findViewById(R.id.btnMinusDentalKit);
        btnMinusDentalKit.setOnClickListener(this);
        btnMinusShavingKit = view.findViewById(R.id.btnMinusShavingKit);
        btnMinusShavingKit.setOnClickListener(this);
        btnMinusComb = view.findViewById(R.id.btnMinusComb);
        btnMinusComb.setOnClickListener(this);

        // The remaining items (ToiletJet, SanitaryPad, HotWater and WaterBucket) each register
        // minus first, then plus.
        btnMinusToiletJet = view.findViewById(R.id.btnMinusToiletJet);
        btnMinusToiletJet.setOnClickListener(this);
        btnPlusToiletJet = view.findViewById(R.id.btnPlusToiletJet);
        btnPlusToiletJet.setOnClickListener(this);

        btnMinusSanitaryPad = view.findViewById(R.id.btnMinusSanitaryPad);
        btnMinusSanitaryPad.setOnClickListener(this);
        btnPlusSanitaryPad = view.findViewById(R.id.btnPlusSanitaryPad);
        btnPlusSanitaryPad.setOnClickListener(this);

        btnMinusHotWater = view.findViewById(R.id.btnMinusHotWater);
        btnMinusHotWater.setOnClickListener(this);
        btnPlusHotWater = view.findViewById(R.id.btnPlusHotWater);
        btnPlusHotWater.setOnClickListener(this);

        btnMinusWaterBucket = view.findViewById(R.id.btnMinusWaterBucket);
        btnMinusWaterBucket.setOnClickListener(this);
        btnPlusWaterBucket = view.findViewById(R.id.btnPlusWaterBucket);
        btnPlusWaterBucket.setOnClickListener(this);

        // Tapping a count field also goes through onClick to setQuantity, so the quantity can be
        // picked from the field as well as from either button.
        edtCountSoap = view.findViewById(R.id.edtCountsoap);
        edtCountSoap.setOnClickListener(this);
        edtCountShampoo = view.findViewById(R.id.edtCountshampoo);
        edtCountShampoo.setOnClickListener(this);
        edtCountLotion = view.findViewById(R.id.edtCountlotion);
        edtCountLotion.setOnClickListener(this);
        edtCountCondt = view.findViewById(R.id.edtCountConditioner);
        edtCountCondt.setOnClickListener(this);
        edtCountTowel = view.findViewById(R.id.edtCountTowel);
        edtCountTowel.setOnClickListener(this);
        edtCountHandTowel = view.findViewById(R.id.edtCountHandT);
        edtCountHandTowel.setOnClickListener(this);
        edtCountShowerCap = view.findViewById(R.id.edtCountCap);
        edtCountShowerCap.setOnClickListener(this);
        edtCountToiletPaper = view.findViewById(R.id.edtCountToiletPaper);
        edtCountToiletPaper.setOnClickListener(this);
        edtCountTissuePaper = view.findViewById(R.id.edtCountTissuePaper);
        edtCountTissuePaper.setOnClickListener(this);
        edtCountDentalKit = view.findViewById(R.id.edtCountDentalKit);
        edtCountDentalKit.setOnClickListener(this);
        edtCountShavingKit = view.findViewById(R.id.edtCountShavingKit);
        edtCountShavingKit.setOnClickListener(this);
        edtCountCimb = view.findViewById(R.id.edtCountComb);
        edtCountCimb.setOnClickListener(this);
        edtSanitaryPad = view.findViewById(R.id.edtSanitaryPad);
        edtSanitaryPad.setOnClickListener(this);

        edtCountToiletJet = view.findViewById(R.id.edtCountToiletJet);
        edtCountToiletJet.setOnClickListener(this);
        edtHotWater = view.findViewById(R.id.edtHotWater);
        edtHotWater.setOnClickListener(this);

        edtWaterBucket = view.findViewById(R.id.edtWaterBucket);
        edtWaterBucket.setOnClickListener(this);

        // Labels get no listener. setLabel fills their text, and selecting an item later copies
        // that text into nameList.
        txtItemSoap = view.findViewById(R.id.txtItemSoap);
        txtItemShampoo = view.findViewById(R.id.txtItemShampoo);
        txtItemLotion = view.findViewById(R.id.txtItemlotion);
        txtItemCondt = view.findViewById(R.id.txtItemNameConditioner);
        txtItemTowel = view.findViewById(R.id.txtItemNameTowel);
        txtItemHandTowel = view.findViewById(R.id.txtItemNameHandT);
        txtItemShowerCap = view.findViewById(R.id.txtItemNameCap);
        tvPaperNapkin = view.findViewById(R.id.tvPaperNapkin);
        txtItemTissuePaper = view.findViewById(R.id.txtItemNameTissuePaper);
        txtItemDentalKit = view.findViewById(R.id.txtItemNameDentalKit);
        txtItemShavingKit = view.findViewById(R.id.txtItemNameShavingKit);
        txtItemComb = view.findViewById(R.id.txtItemNameComb);
        txtToiletJet = view.findViewById(R.id.txtToiletJet);
        txtSanitaryPad = view.findViewById(R.id.txtSanitaryPad);
        txtHotWater = view.findViewById(R.id.txtHotWater);

        txtWaterBucket = view.findViewById(R.id.txtWaterBucket);

        // Cards are registered so that a tap anywhere on an item selects or clears it through
        // cardCheck.
        cardLotion = view.findViewById(R.id.cardLotion);
        cardLotion.setOnClickListener(this);
        cardComb = view.findViewById(R.id.cardComb);
        cardComb.setOnClickListener(this);
        cardDentalKit = view.findViewById(R.id.cardDentalKit);
        cardDentalKit.setOnClickListener(this);
        cardConditioner = view.findViewById(R.id.cardConditioner);
        cardConditioner.setOnClickListener(this);
        cardHandTowel = view.findViewById(R.id.cardHandTowel);
        cardHandTowel.setOnClickListener(this);
        cardSoap = view.findViewById(R.id.cardSoap);
        cardSoap.setOnClickListener(this);
        cardShampoo = view.findViewById(R.id.cardShampoo);
        cardShampoo.setOnClickListener(this);
        cardShaworCap = view.findViewById(R.id.cardShaworCap);
        cardShaworCap.setOnClickListener(this);
        cardShavingKit = view.findViewById(R.id.cardShavingKit);
        cardShavingKit.setOnClickListener(this);
        cardToiletPaper = view.findViewById(R.id.cardToiletPaper);
        cardToiletPaper.setOnClickListener(this);
        cardTowel = view.findViewById(R.id.cardTowel);
        cardTowel.setOnClickListener(this);
        cardTissuePaper = view.findViewById(R.id.cardTissuePaper);
        cardTissuePaper.setOnClickListener(this);
        cardToiletJet = view.findViewById(R.id.cardToiletJet);
        cardToiletJet.setOnClickListener(this);
        cardSanitaryPad = view.findViewById(R.id.cardSanitaryPad);
        cardSanitaryPad.setOnClickListener(this);
        cardHotWater = view.findViewById(R.id.cardHotWater);
        cardHotWater.setOnClickListener(this);

        cardWaterBucket = view.findViewById(R.id.cardWaterBucket);
        cardWaterBucket.setOnClickListener(this);

        // The submit button leads to submit(), which builds the lists and opens the summary
        // dialog.
        btnSubmit = view.findViewById(R.id.btnBathsubmit);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Four kinds of case run here. Checkbox clicks update the maps from the box's new state, card
     * clicks go through cardCheck, plus, minus and count-field clicks open setQuantity for that
     * item, and the submit button calls submit. A view id with no case does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // A CheckBox has already toggled when its OnClickListener runs, so isChecked here
            // gives the new state: checked means the item was just selected.
            case R.id.ToiletJetCheckBox:


                if (ToiletJetCheckBox.isChecked()) {
                    countToiletJet.setVisibility(View.VISIBLE);
                    // Selecting an item always restarts at quantity 1, in both the field and
                    // quantityList, dropping any earlier pick.
                    edtCountToiletJet.setText("1");
                    nameList.put("ToiletJet", txtToiletJet.getText().toString().trim());
                    // "343" is also the key setLabel passes to getLanguage for txtToiletJet, so
                    // the label and the ordered id share one code.
                    itemList.put("ToiletJet", "343");
                    quantityList.put("ToiletJet", 1);
                } else {
                    // INVISIBLE hides the row but keeps its space in the layout.
                    countToiletJet.setVisibility(View.INVISIBLE);
                    // Resetting the field to "1" on deselect means the hidden row does not keep an
                    // old count when it is shown again.
                    edtCountToiletJet.setText("1");
                    // The three removes match the three puts above, so the key leaves every map at
                    // once.
                    itemList.remove("ToiletJet");
                    nameList.remove("ToiletJet");
                    quantityList.remove("ToiletJet");
                }
                break;

            case R.id.cbSanitaryPad:


                // Same steps as the ToiletJet case, with id "338"; the card case passes the same
                // id to cardCheck.
                if (cbSanitaryPad.isChecked()) {
                    countSanitaryPad.setVisibility(View.VISIBLE);
                    edtSanitaryPad.setText("1");

                    nameList.put("SanitaryPad", txtSanitaryPad.getText().toString().trim());
                    itemList.put("SanitaryPad", "338");
                    quantityList.put("SanitaryPad", 1);

                } else {
                    countSanitaryPad.setVisibility(View.INVISIBLE);
                    edtSanitaryPad.setText("1");

                    itemList.remove("SanitaryPad");
                    nameList.remove("SanitaryPad");
                    quantityList.remove("SanitaryPad");
                }
                break;

            case R.id.cbHotWater:


                // Same steps, with id "342", which setLabel also uses for txtHotWater.
                if (cbHotWater.isChecked()) {
                    countHotWater.setVisibility(View.VISIBLE);
                    edtHotWater.setText("1");
                    nameList.put("HotWater", txtHotWater.getText().toString().trim());
                    itemList.put("HotWater", "342");
                    quantityList.put("HotWater", 1);
                } else {
                    countHotWater.setVisibility(View.INVISIBLE);
                    edtHotWater.setText("1");
                    itemList.remove("HotWater");
                    nameList.remove("HotWater");
                    quantityList.remove("HotWater");
                }
                break;
            case R.id.cbWaterBucket:


                // Same steps, with id "341", which setLabel also uses for txtWaterBucket.
                if (cbWaterBucket.isChecked()) {
                    countWaterBucket.setVisibility(View.VISIBLE);
                    edtWaterBucket.setText("1");
                    nameList.put("WaterBucket", txtWaterBucket.getText().toString().trim());
                    itemList.put("WaterBucket", "341");
                    quantityList.put("WaterBucket", 1);
                } else {
                    countWaterBucket.setVisibility(View.INVISIBLE);
                    edtWaterBucket.setText("1");
                    itemList.remove("WaterBucket");
                    nameList.remove("WaterBucket");
                    quantityList.remove("WaterBucket");
                }
                break;
            case R.id.checkBoxsoap:

                // Soap stores id "22" here, and the cardSoap case passes "22" to cardCheck as
                // well. A change to an item's id has to be made in its checkbox case, its card
                // case and setLabel together.
                if (checkBoxSoap.isChecked()) {
                    countSoap.setVisibility(View.VISIBLE);
                    edtCountSoap.setText("1");
                    nameList.put("Soap", txtItemSoap.getText().toString().trim());
                    // For example, after this click itemList holds Soap=22, quantityList holds
                    // Soap=1, and nameList holds Soap with the trimmed text of txtItemSoap.
                    itemList.put("Soap", "22");
                    quantityList.put("Soap", 1);
                } else {
                    countSoap.setVisibility(View.INVISIBLE);
                    edtCountSoap.setText("1");
                    itemList.remove("Soap");
                    nameList.remove("Soap");
                    quantityList.remove("Soap");
                }
                break;
            case R.id.ShampooCheckBox:

                if (checkBoxShampoo.isChecked()) {
                    countShampoo.setVisibility(View.VISIBLE);
                    edtCountShampoo.setText("1");
                    nameList.put("Shampoo", txtItemShampoo.getText().toString().trim());
                    itemList.put("Shampoo", "23");
                    quantityList.put("Shampoo", 1);
                } else {
                    countShampoo.setVisibility(View.INVISIBLE);
                    edtCountShampoo.setText("1");
                    itemList.remove("Shampoo");
                    nameList.remove("Shampoo");
                    quantityList.remove("Shampoo");
                }
                break;

            case R.id.lotionCheckBox:
                if (checkBoxLotion.isChecked()) {
                    countLotion.setVisibility(View.VISIBLE);
                    edtCountLotion.setText("1");
                    nameList.put("Lotion", txtItemLotion.getText().toString().trim());
                    itemList.put("Lotion", "24");
                    quantityList.put("Lotion", 1);
                } else {
                    countLotion.setVisibility(View.INVISIBLE);
                    edtCountLotion.setText("1");
                    itemList.remove("Lotion");
                    nameList.remove("Lotion");
                    quantityList.remove("Lotion");
                }
                break;
            case R.id.conditionerCheckBox:

                if (checkBoxConditioner.isChecked()) {
                    countConditioner.setVisibility(View.VISIBLE);
                    edtCountCondt.setText("1");
                    nameList.put("Conditioner", txtItemCondt.getText().toString().trim());
                    itemList.put("Conditioner", "25");
                    quantityList.put("Conditioner", 1);
                } else {
                    countConditioner.setVisibility(View.INVISIBLE);
                    edtCountCondt.setText("1");
                    itemList.remove("Conditioner");
                    nameList.remove("Conditioner");
                    quantityList.remove("Conditioner");
                }
                break;
            case R.id.towelCheckBox:

                if (checkBoxTowel.isChecked()) {
                    countTowel.setVisibility(View.VISIBLE);
                    edtCountTowel.setText("1");
                    nameList.put("Towel", txtItemTowel.getText().toString().trim());
                    itemList.put("Towel", "26");
                    quantityList.put("Towel", 1);
                } else {
                    countTowel.setVisibility(View.INVISIBLE);
                    edtCountTowel.setText("1");
                    itemList.remove("Towel");
                    nameList.remove("Towel");
                    quantityList.remove("Towel");
                }
                break;
            case R.id.handtCheckBox:
                if (checkBoxHandTowel.isChecked()) {
                    countHandTowel.setVisibility(View.VISIBLE);
                    edtCountHandTowel.setText("1");
                    nameList.put("HandTowel", txtItemHandTowel.getText().toString().trim());
                    itemList.put("HandTowel", "27");
                    quantityList.put("HandTowel", 1);
                } else {
                    countHandTowel.setVisibility(View.INVISIBLE);
                    edtCountHandTowel.setText("1");
                    itemList.remove("HandTowel");
                    nameList.remove("HandTowel");
                    quantityList.remove("HandTowel");
                }
                break;
            case R.id.capCheckBox:

                if (checkBoxShowerCap.isChecked()) {
                    countShowerCap.setVisibility(View.VISIBLE);
                    edtCountShowerCap.setText("1");
                    nameList.put("ShowerCap", txtItemShowerCap.getText().toString().trim());
                    itemList.put("ShowerCap", "28");
                    quantityList.put("ShowerCap", 1);
                } else {
                    countShowerCap.setVisibility(View.INVISIBLE);
                    edtCountShowerCap.setText("1");
                    itemList.remove("ShowerCap");
                    nameList.remove("ShowerCap");
                    quantityList.remove("ShowerCap");
                }
                break;
            case R.id.toiletPaperCheckBox:

                // Toilet paper takes its stored name from tvPaperNapkin, the view that setLabel
                // fills from key "29".
                if (checkBoxToiletPaper.isChecked()) {
                    countToiletPaper.setVisibility(View.VISIBLE);
                    edtCountToiletPaper.setText("1");
                    nameList.put("ToiletPaper", tvPaperNapkin.getText().toString().trim());
                    itemList.put("ToiletPaper", "29");
                    quantityList.put("ToiletPaper", 1);
                } else {
                    countToiletPaper.setVisibility(View.INVISIBLE);
                    edtCountToiletPaper.setText("1");
                    itemList.remove("ToiletPaper");
                    nameList.remove("ToiletPaper");
                    quantityList.remove("ToiletPaper");
                }
                break;
            case R.id.tissuePaperCheckBox:

                if (checkBoxTissuePaper.isChecked()) {
                    countTissuePaper.setVisibility(View.VISIBLE);
                    edtCountTissuePaper.setText("1");
                    nameList.put("TissuePaper", txtItemTissuePaper.getText().toString().trim());
                    // Tissue paper uses id "37", which the card case and setLabel use too.
                    itemList.put("TissuePaper", "37");
                    quantityList.put("TissuePaper", 1);
                } else {
                    countTissuePaper.setVisibility(View.INVISIBLE);
                    edtCountTissuePaper.setText("1");
                    itemList.remove("TissuePaper");
                    nameList.remove("TissuePaper");
                    quantityList.remove("TissuePaper");
                }
                break;
            case R.id.dentalKitCheckBox:

                if (checkBoxDentalKit.isChecked()) {
                    countDentalKit.setVisibility(View.VISIBLE);
                    edtCountDentalKit.setText("1");
                    nameList.put("DentalKit", txtItemDentalKit.getText().toString().trim());
                    itemList.put("DentalKit", "30");
                    quantityList.put("DentalKit", 1);
                } else {
                    countDentalKit.setVisibility(View.INVISIBLE);
                    edtCountDentalKit.setText("1");
                    itemList.remove("DentalKit");
                    nameList.remove("DentalKit");
                    quantityList.remove("DentalKit");
                }
                break;
            case R.id.shavingKitCheckBox:

                if (checkBoxShavingKit.isChecked()) {
                    countShavingKit.setVisibility(View.VISIBLE);
                    edtCountShavingKit.setText("1");
                    nameList.put("ShavingKit", txtItemShavingKit.getText().toString().trim());
                    itemList.put("ShavingKit", "31");
                    quantityList.put("ShavingKit", 1);
                } else {
                    countShavingKit.setVisibility(View.INVISIBLE);
                    edtCountShavingKit.setText("1");
                    itemList.remove("ShavingKit");
                    nameList.remove("ShavingKit");
                    quantityList.remove("ShavingKit");
                }
                break;
            case R.id.combCheckBox:

                if (checkBoxComb.isChecked()) {
                    countComb.setVisibility(View.VISIBLE);
                    edtCountCimb.setText("1");
                    nameList.put("Comb", txtItemComb.getText().toString().trim());
                    // Comb uses id "96". The matching card case sits lower in the switch, after
                    // the submit case.
                    itemList.put("Comb", "96");
                    quantityList.put("Comb", 1);
                } else {
                    countComb.setVisibility(View.INVISIBLE);
                    edtCountCimb.setText("1");
                    itemList.remove("Comb");
                    nameList.remove("Comb");
                    quantityList.remove("Comb");
                }
                break;
            // Card cases hand the item's checkbox, count row, count field, label, key and id to
            // cardCheck. The key and id must match the checkbox case for the same item, or the two
            // kinds of tap would store different values.
            case R.id.cardSoap:
                cardCheck(checkBoxSoap, countSoap, edtCountSoap, txtItemSoap, "Soap", "22");
                break;
            case R.id.cardShampoo:
                cardCheck(checkBoxShampoo, countShampoo, edtCountShampoo, txtItemShampoo, "Shampoo", "23");
                break;
            case R.id.cardLotion:
                cardCheck(checkBoxLotion, countLotion, edtCountLotion, txtItemLotion, "Lotion", "24");
                break;
            case R.id.cardConditioner:
                cardCheck(checkBoxConditioner, countConditioner, edtCountCondt, txtItemCondt, "Conditioner", "25");
                break;
            case R.id.cardTowel:
                cardCheck(checkBoxTowel, countTowel, edtCountTowel, txtItemTowel, "Towel", "26");
                break;
            case R.id.cardHandTowel:
                cardCheck(checkBoxHandTowel, countHandTowel, edtCountHandTowel, txtItemHandTowel, "HandTowel", "27");
                break;
            case R.id.cardShaworCap:
                cardCheck(checkBoxShowerCap, countShowerCap, edtCountShowerCap, txtItemShowerCap, "ShowerCap", "28");
                break;
            case R.id.cardToiletPaper:
                cardCheck(checkBoxToiletPaper, countToiletPaper, edtCountToiletPaper, tvPaperNapkin, "ToiletPaper", "29");
                break;
            case R.id.cardTissuePaper:
                cardCheck(checkBoxTissuePaper, countTissuePaper, edtCountTissuePaper, txtItemTissuePaper, "TissuePaper", "37");
                break;
            case R.id.cardDentalKit:
                cardCheck(checkBoxDentalKit, countDentalKit, edtCountDentalKit, txtItemDentalKit, "DentalKit", "30");
                break;

            // Minus and plus both open the picker, so neither moves the count directly, and the
            // count can only take a value from quantityChoices.
            case R.id.soapbtnMinus:

                setQuantity("Soap", edtCountSoap);

                break;
            case R.id.soapbtnPlus:

                // The plus case makes the same call as the minus case above.
                setQuantity("Soap", edtCountSoap);

                break;
            case R.id.btnMinusshampoo:

                setQuantity("Shampoo", edtCountShampoo);

                break;
            case R.id.btnPlusshampoo:

                setQuantity("Shampoo", edtCountShampoo);

                break;

            case R.id.btnMinuslotion:

                setQuantity("Lotion", edtCountLotion);

                break;
            case R.id.btnPluslotion:

                setQuantity("Lotion", edtCountLotion);

                break;
            case R.id.btnMinusConditioner:

                setQuantity("Conditioner", edtCountCondt);

                break;
            case R.id.btnPlusConditioner:

                setQuantity("Conditioner", edtCountCondt);

                break;
            case R.id.btnMinusTowel:

                setQuantity("Towel", edtCountTowel);

                break;
            case R.id.btnPlusTowel:

                setQuantity("Towel", edtCountTowel);

                break;

            case R.id.btnMinusHandT:

                setQuantity("HandTowel", edtCountHandTowel);

                break;
            case R.id.btnPlusHandT:

                setQuantity("HandTowel", edtCountHandTowel);

                break;
            case R.id.btnMinusCap:

                setQuantity("ShowerCap", edtCountShowerCap);

                break;


            case R.id.btnPlusCap:

                setQuantity("ShowerCap", edtCountShowerCap);

                break;

            case R.id.btnMinusToiletPaper:

                setQuantity("ToiletPaper", edtCountToiletPaper);

                break;

            case R.id.btnPlusToiletPaper:

                setQuantity("ToiletPaper", edtCountToiletPaper);

                break;

            case R.id.btnMinusTissuePaper:

                setQuantity("TissuePaper", edtCountTissuePaper);

                break;

            case R.id.btnPlusTissuePaper:

                setQuantity("TissuePaper", edtCountTissuePaper);

                break;
            case R.id.btnMinusDentalKit:

                setQuantity("DentalKit", edtCountDentalKit);

                break;

            case R.id.btnPlusDentalKit:

                setQuantity("DentalKit", edtCountDentalKit);

                break;

            case R.id.btnMinusShavingKit:

                setQuantity("ShavingKit", edtCountShavingKit);

                break;

            case R.id.btnPlusShavingKit:

                setQuantity("ShavingKit", edtCountShavingKit);

                break;
            case R.id.btnMinusComb:

                setQuantity("Comb", edtCountCimb);

                break;

            case R.id.btnPlusComb:

                setQuantity("Comb", edtCountCimb);

                break;


            // For the last four items the plus case comes before minus. Order inside a switch does
            // not matter; only the id does.
            case R.id.btnPlusSanitaryPad:

                setQuantity("SanitaryPad", edtSanitaryPad);

                break;

            case R.id.btnMinusSanitaryPad:

                setQuantity("SanitaryPad", edtSanitaryPad);


                break;

            case R.id.btnPlusToiletJet:

                setQuantity("ToiletJet", edtCountToiletJet);

                break;

            case R.id.btnMinusToiletJet:

                setQuantity("ToiletJet", edtCountToiletJet);


                break;

            case R.id.btnPlusHotWater:

                setQuantity("HotWater", edtHotWater);

                break;

            case R.id.btnMinusHotWater:

                setQuantity("HotWater", edtHotWater);

                break;
            case R.id.btnPlusWaterBucket:

                setQuantity("WaterBucket", edtWaterBucket);

                break;

            case R.id.btnMinusWaterBucket:

                setQuantity("WaterBucket", edtWaterBucket);

                break;

            // Count-field taps open the same picker as the buttons for that item.
            case R.id.edtCountsoap:
                setQuantity("Soap", edtCountSoap);
                break;

            case R.id.edtCountshampoo:
                setQuantity("Shampoo", edtCountShampoo);
                break;

            case R.id.edtCountlotion:
                setQuantity("Lotion", edtCountLotion);
                break;

            case R.id.edtCountConditioner:
                setQuantity("Conditioner", edtCountCondt);
                break;

            case R.id.edtCountTowel:
                setQuantity("Towel", edtCountTowel);
                break;

            case R.id.edtCountHandT:
                setQuantity("HandTowel", edtCountHandTowel);
                break;

            case R.id.edtCountCap:
                setQuantity("ShowerCap", edtCountShowerCap);
                break;

            case R.id.edtCountToiletPaper:
                setQuantity("ToiletPaper", edtCountToiletPaper);
                break;

            case R.id.edtCountTissuePaper:
                setQuantity("TissuePaper", edtCountTissuePaper);
                break;

            case R.id.edtCountDentalKit:
                setQuantity("DentalKit", edtCountDentalKit);
                break;

            case R.id.edtCountShavingKit:
                setQuantity("ShavingKit", edtCountShavingKit);
                break;

            case R.id.edtCountComb:
                setQuantity("Comb", edtCountCimb);
                break;

            case R.id.edtSanitaryPad:
                setQuantity("SanitaryPad", edtSanitaryPad);
                break;

            case R.id.edtCountToiletJet:
                setQuantity("ToiletJet", edtCountToiletJet);
                break;
            case R.id.edtHotWater:
                setQuantity("HotWater", edtHotWater);
                break;
            case R.id.edtWaterBucket:
                setQuantity("WaterBucket", edtWaterBucket);
                break;
            // Submitting only builds the lists and the confirmation dialog; the request waits for
            // its positive button.
            case R.id.btnBathsubmit:
                submit();
                break;

            // This card case sits after the submit case, which has no effect on which case runs.
            case R.id.cardComb:
                cardCheck(checkBoxComb, countComb, edtCountCimb, txtItemComb, "Comb", "96");
                break;

            case R.id.cardShavingKit:
                cardCheck(checkBoxShavingKit, countShavingKit, edtCountShavingKit, txtItemShavingKit, "ShavingKit", "31");
                break;


            // The ids here ("343", "338", "342", "341") match the checkbox cases for the same
            // items.
            case R.id.cardToiletJet:
                cardCheck(ToiletJetCheckBox, countToiletJet, edtCountToiletJet, txtToiletJet, "ToiletJet", "343");
                break;

            case R.id.cardSanitaryPad:
                cardCheck(cbSanitaryPad, countSanitaryPad, edtSanitaryPad, txtSanitaryPad, "SanitaryPad", "338");
                break;

            case R.id.cardHotWater:
                cardCheck(cbHotWater, countHotWater, edtHotWater, txtHotWater, "HotWater", "342");
                break;

            case R.id.cardWaterBucket:
                cardCheck(cbWaterBucket, countWaterBucket, edtWaterBucket, txtWaterBucket, "WaterBucket", "341");
                break;

        }

    }

    /**
     * Sets each item label, and the submit button, to the text dbService.getLanguage returns for a
     * key. For items that key is the same string stored as the item id in itemList. Selection
     * copies these texts into nameList, so they must be set before any item is chosen;
     * onCreateView makes sure of that.
     */
    private void setLabel() {

        txtItemSoap.setText(dbService.getLanguage("22"));
        txtItemShampoo.setText(dbService.getLanguage("23"));
        txtItemCondt.setText(dbService.getLanguage("25"));
        txtItemLotion.setText(dbService.getLanguage("24"));
        txtItemTowel.setText(dbService.getLanguage("26"));
        txtItemHandTowel.setText(dbService.getLanguage("27"));
        txtItemShowerCap.setText(dbService.getLanguage("28"));
        tvPaperNapkin.setText(dbService.getLanguage("29"));
        txtItemTissuePaper.setText(dbService.getLanguage("37"));
        txtItemDentalKit.setText(dbService.getLanguage("30"));
        txtItemShavingKit.setText(dbService.getLanguage("31"));
        txtItemComb.setText(dbService.getLanguage("96"));
        txtToiletJet.setText(dbService.getLanguage("343"));
        txtSanitaryPad.setText(dbService.getLanguage("338"));
        txtHotWater.setText(dbService.getLanguage("342"));
        txtWaterBucket.setText(dbService.getLanguage("341"));
        // Key "120" also labels the positive button of the summary dialog in showDialog.
        btnSubmit.setText(dbService.getLanguage("120"));
    }


    /**
     * Turns the three maps into lists by walking their key sets and hands the lists to showDialog;
     * it sends nothing itself. With nothing selected the lists are empty and the summary dialog
     * still opens, and showDialog's positive button then handles the empty case.
     */
    private void submit() {


        // These are raw Iterator types, which is why each next() below needs a (String) cast.
        Iterator itr_item = itemList.keySet().iterator();
        Iterator itr_qty = quantityList.keySet().iterator();
        // Names are collected by walking quantityList's keys and looking each one up in nameList.
        Iterator itr_name = quantityList.keySet().iterator();
        ArrayList<String> listItemid = new ArrayList<>();
        ArrayList<Integer> listquantity = new ArrayList<>();
        ArrayList<String> listName = new ArrayList<>();


        // Ids come out in itemList's HashMap iteration order. For example, a selection of Soap and
        // Towel gives the two strings "22" and "26", in whichever order the map returns those
        // keys.
        while (itr_item.hasNext()) {
            String key = (String) itr_item.next();
            String value = itemList.get(key);
            listItemid.add(value);
        }

        while (itr_qty.hasNext()) {
            String key = (String) itr_qty.next();
            // Each value was stored through put with an int, and the keys come from the map's own
            // key set, so unboxing gets a number for every key.
            int value = quantityList.get(key);
            listquantity.add(value);
        }

        while (itr_name.hasNext()) {
            String key = (String) itr_name.next();
            String value = nameList.get(key);
            listName.add(value);
        }
        // The three lists go to showDialog: names and quantities for the summary rows, and ids and
        // quantities for the request.
        showDialog(listName, listItemid, listquantity);


    }

    /**
     * Shows a summary of the selection that cannot be cancelled by back press or outside tap, and
     * holds the send step behind its positive button, so nothing is posted until the guest
     * confirms. The negative button closes it and leaves the selection on screen for further
     * changes.
     */
    private void showDialog(ArrayList<String> listName, ArrayList<String> listItemid, ArrayList<Integer> listquantity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This local DbService hides the field of the same name; every text key in this method is
        // read through the local one.
        DbService dbService = new DbService(getContext());

        // The title is the text for key "121" followed by ":-".
        builder.setTitle(dbService.getLanguage("121") + ":-");
        builder.setCancelable(false);
        // CustomAdapter receives the name and quantity lists to draw the rows. No item listener is
        // given, so tapping a row runs no code here.
        builder.setAdapter(new CustomAdapter(getActivity(), listName, listquantity), null);
        // Key "122" labels a button that only dismisses, keeping all three maps as they were.
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        // The positive button reads its label from key "120", like the submit button, and is where
        // the order is actually sent.
        builder.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int which) {

                // The joins give comma-separated strings. For example, ids "22","26" and
                // quantities 1,3 become "22,26" and "1,3", which become the itemid and qty request
                // fields.
                String items = TextUtils.join(",", listItemid);
                String qty = TextUtils.join(",", listquantity);

                // The check reads the fragment's nameList, not the listName argument. Zero entries
                // means nothing is selected, so the prompt dialog below opens instead of a
                // request.
                if (nameList.size() != 0) {

                    // Connectivity is checked before sending, so a tap while offline shows the key
                    // "275" text instead of starting a request.
                    boolean isNetworkavail = isNetworkAvailable();
                    if (isNetworkavail) {
                        sentNotificationAgent(items, qty);
                    } else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        // Toasts in this class are centred with zero x and y offset.
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }


                } else {

                    // Both buttons of this prompt only close it. The guest stays on this screen
                    // and can still pick items and submit again.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(dbService.getLanguage("123"))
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
        // The AlertDialog buttons dismiss the summary after their click code runs, so it closes
        // whether or not a request was started.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * Posts the order to "api_request_service.php" under Util.url, using the queue from
     * Util.queue, and shows a SpotsDialog until a reply or an error arrives. A "status" of
     * "success", in any letter case, shows a toast and replaces the R.id.frame container with a
     * new DashboardFragment. Any other status shows the reply's "message" field, and a reply that
     * is not valid JSON shows the parse error's text.
     */
    private void sentNotificationAgent(final String itemid, final String qty) {

        // The SpotsDialog is shown before the request is queued so it covers the whole round trip.
        // Both listeners dismiss it once the fragment is still added.
        final android.app.AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;

                        try {
                            // It is dismissed before parsing, so a JSONException below still
                            // leaves no progress dialog open.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException if "status" is missing, and the catch
                            // below turns that into a toast of the exception message.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // Replacing the fragment in R.id.frame ends this screen after a
                                // successful order, taking its selection maps with it.
                                getFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
                            } else {
                                // The "message" key must be present as well; otherwise getString
                                // throws and the catch shows the exception text instead.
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
                // Same guard as in onResponse: once the fragment is detached, getContext returns
                // null and there is no screen to show a toast on.
                if (!isAdded()) return;
                dialog.dismiss();

                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the request body, so the timestamp is the
                // time of sending. The pattern gives year-month-day hour:minute:second on a
                // 24-hour clock, and Locale.US keeps the digits in ASCII.
                String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                Map<String, String> params = new HashMap<>();
                // deptid is fixed to "2" for every order sent from this screen.
                params.put("deptid", "2");
                // itemid and qty are the comma-joined strings from showDialog, with ids and counts
                // at matching positions in each list.
                params.put("itemid", itemid);
                params.put("qty", qty);
                params.put("type", "order");
                // Hotel, guest and room are read from dbService when the body is built; the room
                // is looked up with the guest id.
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date", stringDate);


                return params;
            }
        };

        // add only queues the request and returns at once; Volley later calls one of the listeners
        // above on the main thread.
        Util.queue(getContext()).add(stringRequest);


    }

    /**
     * Opens a list of quantities for the item key kay that cannot be dismissed by back press. A
     * tap writes the chosen value both to compatEditText and to quantityList under kay, while the
     * cancel button leaves both unchanged. itemList and nameList are not touched, so this changes
     * only how many of an item are ordered, never whether it is ordered.
     */
    private void setQuantity(String kay, AppCompatEditText compatEditText) {

        // A new DbService is created here just to read the title and cancel texts.
        DbService dbService = new DbService(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // The title is the text for key "278" followed by ":-".
        builder.setTitle(dbService.getLanguage("278") + ":-");
        builder.setAdapter(new QuantityAdapter(getContext()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row in QuantityAdapter, and quantityChoices turns
                // it into the quantity: row 0 gives "1", row 2 gives "3". The adapter must list its
                // rows in that order, with no more than eight, to stay inside quantityChoices.
                compatEditText.setText(quantityChoices[which]);
                // Parsing the same CharSequence that was written into the field keeps the field
                // and the map in step: row 4 shows "5" and stores 5.
                quantityList.put(kay, Integer.parseInt(quantityChoices[which].toString()));
                // Closes the picker straight after a pick, so one tap sets the quantity.
                dialog.dismiss();
            }
        });

        // Cancel, labelled from key "122", closes the picker and keeps the earlier quantity.
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Does for a card tap what the checkbox cases in onClick do for a box tap. It reads the state
     * before the change and then flips the box with setChecked; setChecked does not call the box's
     * OnClickListener, so onClick is not entered a second time. Example: tapping an unchecked Soap
     * card checks the box, shows its row with "1", and stores Soap=label text, Soap=22 and Soap=1
     * in the three maps.
     */
    private void cardCheck(AppCompatCheckBox checkbox, LinearLayout linearLayout, AppCompatEditText edt, AppCompatTextView textview, String name, String itemID) {

        if (!checkbox.isChecked()) {
            checkbox.setChecked(true);
            linearLayout.setVisibility(View.VISIBLE);
            edt.setText("1");
            // trim removes surrounding whitespace from the label before it is stored for the
            // summary rows.
            nameList.put(name, textview.getText().toString().trim());
            itemList.put(name, itemID);
            quantityList.put(name, 1);
        } else {
            // Tapping an already selected card clears it, mirroring the unchecked branch of the
            // checkbox cases.
            checkbox.setChecked(false);
            linearLayout.setVisibility(View.INVISIBLE);
            edt.setText("1");
            itemList.remove(name);
            nameList.remove(name);
            quantityList.remove(name);

        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network. It does not check
     * whether the order server itself can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
