/*
 * Lets a guest pick tableware items, set a count for each, and send them as one order request to
 * the hotel server. Tapping an item's check box or its card selects it and writes its label, item
 * id and a count of 1 into three maps under one shared key; unselecting removes that key from all
 * three. Taps on the plus button, the minus button or the count field open a chooser that
 * overwrites that key's count. The submit button turns the maps into lists and shows them in a
 * confirmation dialog. On confirmation it posts comma-joined ids and counts with Volley, and on
 * success it swaps in DashboardFragment.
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

import androidx.appcompat.app.AlertDialog;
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
 * Every check box, card, plus and minus button, count field and the submit button registers this
 * fragment as its click listener, so every interaction on the screen arrives in one onClick and is
 * dispatched by view id.
 */
public class Crockery extends Fragment implements View.OnClickListener {

    private AppCompatCheckBox checkBoxFPlate, checkBoxSPlate, checkBoxSpoon, checkBoxServingSpoon, checkBoxFork, checkBoxKnife, checkBoxMug, checkBoxglass, checkBoxSmallBowl, checkBoxServingBowl;
    private AppCompatCheckBox checkBoxTeaCup, checkBoxWaterGlass, checkBoxOpener,cbIceCubes,cbSaltAdPepper,cbChopSticks;
    private AppCompatCheckBox toothCheckBox,cbWine;
    private AppCompatEditText edtCountFPlate, edtCountMug, edtCountglass, edtCountServingSpoon;
    private AppCompatEditText edtCountServingBowl, edtCountSPlate, edtCountSpoon, edtCountFork;
    private AppCompatEditText edtCountKnife, edtCountSmallBowl, edtCountTeaCup;
    private AppCompatEditText edtCountWaterGlass, edtCountOpener, edtCountTooth,edtWine,edtIceCubes,edtSaltAdPepper,edtChopSticks;
    private AppCompatTextView tvMug, tvGlass, tvSlidePlate, tvFullPlate;
    private AppCompatTextView tvSpoon, tvServingSpoon, tvFork, tvKnife;
    private AppCompatTextView tvSmallBowl, tvServingBowl, tvTeaCup, tvWaterGlass;
    private AppCompatTextView tvOpener, tvToothPick,tvBathWine,tvIceCubes,tvSaltAdPepper,tvChopSticks;
    private LinearLayout countFPlate, countSPlate, countSpoon, countServingSpoon, countFork, countKnife;
    private LinearLayout countMug, countglass, countServingBowl, countSmallBowl, countTeaCup, countWaterGlass;
    private LinearLayout countOpener, countTooth,countWine,countIceCubes,countSaltAdPepper,countChopSticks;
    private Button btnPlusMug, btnPlusglass, btnPlusOpener, btnPlusFPalte, btnPlusSPlate, btnPlusSpoon;
    private Button btnPlusServingSpoon, btnPlusFork, btnPlusKnife, btnPlusSmallBowl;
    private Button btnPlusTeaCup,btnPlusChopSticks,btnPlusTooth, btnPlusWaterGlass,btnPlusServingBowl;
    private Button btnMinusMug, btnMinusglass, btnMinusOpener, btnMinusFPlate, btnMinusSPlate, btnMinusSpoon;
    private Button btnMinusServingSpoon, btnMinusFork, btnMinusKnife, btnMinusSmallBowl;
    private Button btnMinusTeaCup,btnMinusTooth,btnMinusChopSticks, btnMinusWaterGlass,btnMinusServingBowl;
    private Button btnSubmit;
    /**
     * Maps an item key such as "FullPlate" or "wine" to the item id string that is sent to the
     * server. It holds an entry only while that item is selected.
     */
    private Map<String, String> itemList;
    /**
     * Maps the same item keys to the chosen count. A selection starts at 1, and setQuantity
     * replaces the count with the value picked from quantityChoices.
     */
    private Map<String, Integer> quantityList;
    /**
     * Maps the same item keys to the label text read from the item's text view at selection time.
     * submit uses these labels for the confirmation list, and showDialog checks whether the map is
     * empty to tell if anything was selected.
     */
    private Map<String, String> nameList;
    /**
     * The counts the chooser offers, as text. The chooser row index is used directly as an index
     * into this array, so row 0 gives "1" and row 7 gives "8".
     */
    private CharSequence[] quantityChoices = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private CardView cardChopSticks,cardSaltAdPepper,cardIceCube,cardOpnerWin,cardWinGlass,cardWaterGlass,cardToothPick,cardTeaCup;
    private CardView cardServingBowl,cardSmallBowl,cardServingSpoon,cardSpoon,cardSidePlate,cardKnife,cardFork;
    private CardView cardFullPlate,cardBeerMug,cardBottle;
    /**
     * Assigned in initView and read by setLabel and by the request parameters, so initView has to
     * run before either of them.
     */
    private DbService dbService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment manager attaches
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_crockery, container, false);
        // initView must come before setLabel. setLabel writes into the text views and uses
        // dbService, and both of those are only assigned inside initView.
        initView(view);
        setLabel();
        return view;
    }

    /**
     * Looks up every widget in the inflated layout and registers this fragment as the click
     * listener on the ones that react. It also creates the DbService and the three selection maps.
     */
    private void initView(View view) {

        // One DbService for the fragment's lifetime. It supplies the label texts and the hotel,
        // guest and room values sent with the request.
        dbService=new DbService(getContext());
        // The maps are created fresh each time the view is built, so every time the view is
        // created the screen starts with nothing selected.
        itemList = new HashMap<>();
        quantityList = new HashMap<>();
        nameList = new HashMap<>();

        // The check boxes drive selection. onClick reads each box's state after the tap to decide
        // whether to add or remove the item.
        checkBoxFPlate = view.findViewById(R.id.fullPlatecheckBox);
        checkBoxFPlate.setOnClickListener(this);
        checkBoxSPlate = view.findViewById(R.id.sidePlatecheckBox);
        checkBoxSPlate.setOnClickListener(this);
        checkBoxSpoon = view.findViewById(R.id.spoonCheckBox);
        checkBoxSpoon.setOnClickListener(this);
        checkBoxServingSpoon = view.findViewById(R.id.servingCheckBox);
        checkBoxServingSpoon.setOnClickListener(this);
        checkBoxFork = view.findViewById(R.id.forkCheckBox);
        checkBoxFork.setOnClickListener(this);
        checkBoxKnife = view.findViewById(R.id.knifeCheckBox);
        checkBoxKnife.setOnClickListener(this);
        checkBoxMug = view.findViewById(R.id.mugCheckBox);
        checkBoxMug.setOnClickListener(this);
        checkBoxglass = view.findViewById(R.id.glassCheckBox);
        checkBoxglass.setOnClickListener(this);
        checkBoxSmallBowl = view.findViewById(R.id.smallBowlCheckBox);
        checkBoxSmallBowl.setOnClickListener(this);
        checkBoxServingBowl = view.findViewById(R.id.servingBowlCheckBox);
        checkBoxServingBowl.setOnClickListener(this);
        checkBoxTeaCup = view.findViewById(R.id.teaCupCheckBox);
        checkBoxTeaCup.setOnClickListener(this);
        checkBoxWaterGlass = view.findViewById(R.id.WaterGlassCheckBox);
        checkBoxWaterGlass.setOnClickListener(this);
        checkBoxOpener = view.findViewById(R.id.OpenerCheckBox);
        checkBoxOpener.setOnClickListener(this);
        toothCheckBox = view.findViewById(R.id.toothCheckBox);
        toothCheckBox.setOnClickListener(this);
        cbWine = view.findViewById(R.id.cbWine);
        cbWine.setOnClickListener(this);
        cbIceCubes = view.findViewById(R.id.cbIceCubes);
        cbIceCubes.setOnClickListener(this);
        cbSaltAdPepper = view.findViewById(R.id.cbSaltAdPepper);
        cbSaltAdPepper.setOnClickListener(this);
        cbChopSticks = view.findViewById(R.id.cbChopSticks);
        cbChopSticks.setOnClickListener(this);

        // The count rows are only shown or hidden. They start hidden or shown according to the
        // layout, and a row is made visible when its item is selected.
        countFPlate = view.findViewById(R.id.FullPlatecount);
        countSPlate = view.findViewById(R.id.SidePlatecount);
        countSpoon = view.findViewById(R.id.Spooncount);
        countServingSpoon = view.findViewById(R.id.countServing);
        countFork = view.findViewById(R.id.countFork);
        countKnife = view.findViewById(R.id.countKnife);
        countMug = view.findViewById(R.id.countMug);
        countglass = view.findViewById(R.id.countGlass);
        countSmallBowl = view.findViewById(R.id.countSmallBowl);
        countServingBowl = view.findViewById(R.id.countServingBowl);
        countTeaCup = view.findViewById(R.id.countTeaCup);
        countWaterGlass = view.findViewById(R.id.countWaterGlass);
        countOpener = view.findViewById(R.id.countOpener);
        countTooth = view.findViewById(R.id.countTooth);
        countWine = view.findViewById(R.id.countWine);
        countIceCubes = view.findViewById(R.id.countIceCubes);
        countSaltAdPepper= view.findViewById(R.id.countSaltAdPepper);
        countChopSticks= view.findViewById(R.id.countChopSticks);

        // The plus and minus buttons exist only for the items handled inline in onClick. For wine,
        // ice cubes and salt, the count field itself is the only control that reaches setQuantity.
        btnPlusFPalte = view.findViewById(R.id.btnPlusFullPlate);
        btnPlusFPalte.setOnClickListener(this);
        btnPlusSPlate = view.findViewById(R.id.btnPlusSidePlate);
        btnPlusSPlate.setOnClickListener(this);
        btnPlusSpoon = view.findViewById(R.id.btnPlusSpoon);
        btnPlusSpoon.setOnClickListener(this);
        btnPlusServingSpoon = view.findViewById(R.id.btnPlusServing);
        btnPlusServingSpoon.setOnClickListener(this);
        btnPlusFork = view.findViewById(R.id.btnPlusFork);
        btnPlusFork.setOnClickListener(this);
        btnPlusKnife = view.findViewById(R.id.btnPlusKnife);
        btnPlusKnife.setOnClickListener(this);
        btnPlusMug = view.findViewById(R.id.btnPlusMug);
        btnPlusMug.setOnClickListener(this);
        btnPlusglass = view.findViewById(R.id.btnPlusGlass);
        btnPlusglass.setOnClickListener(this);
        btnPlusSmallBowl = view.findViewById(R.id.btnPlusSmallBowl);
        btnPlusSmallBowl.setOnClickListener(this);
        btnPlusServingBowl = view.findViewById(R.id.btnPlusServingBowl);
        btnPlusServingBowl.setOnClickListener(this);
        btnPlusTeaCup = view.findViewById(R.id.btnPlusTeaCup);
        btnPlusTeaCup.setOnClickListener(this);
        btnPlusWaterGlass = view.findViewById(R.id.btnPlusWaterGlass);
        btnPlusWaterGlass.setOnClickListener(this);
        btnPlusOpener = view.findViewById(R.id.btnPlusOpener);
        btnPlusOpener.setOnClickListener(this);
        btnMinusFPlate = view.findViewById(R.id.btnMinusFullPlate);
        btnMinusFPlate.setOnClickListener(this);
        btnMinusSPlate = view.findViewById(R.id.btnMinusSidePlate);
        btnMinusSPlate.setOnClickListener(this);
        btnMinusSpoon = view.findViewById(R.id.btnMinusSpoon);
        btnMinusSpoon.setOnClickListener(this);
        btnMinusServingSpoon = view.findViewById(R.id.btnMinusServing);
        btnMinusServingSpoon.setOnClickListener(this);
        btnMinusFork = view.findViewById(R.id.btnMinusFork);
        btnMinusFork.setOnClickListener(this);
        btnMinusKnife = view.findViewById(R.id.btnMinusKnife);
        btnMinusKnife.setOnClickListener(this);
        btnMinusMug = view.findViewById(R.id.btnMinusMug);
        btnMinusMug.setOnClickListener(this);
        btnMinusglass = view.findViewById(R.id.btnMinusGlass);
        btnMinusglass.setOnClickListener(this);
        btnMinusSmallBowl = view.findViewById(R.id.btnMinusSmallBowl);
        btnMinusSmallBowl.setOnClickListener(this);
        btnMinusServingBowl = view.findViewById(R.id.btnMinusServingBowl);
        btnMinusServingBowl.setOnClickListener(this);
        btnMinusTeaCup = view.findViewById(R.id.btnMinusTeaCup);
        btnMinusTeaCup.setOnClickListener(this);
        btnMinusWaterGlass = view.findViewById(R.id.btnMinusWaterGlass);
        btnMinusWaterGlass.setOnClickListener(this);
        btnMinusOpener = view.findViewById(R.id.btnMinusOpener);
        btnMinusOpener.setOnClickListener(this);
        btnMinusTooth = view.findViewById(R.id.btnMinusTooth);
        btnMinusTooth.setOnClickListener(this);
        btnPlusTooth = view.findViewById(R.id.btnPlusTooth);
        btnPlusTooth.setOnClickListener(this);
        btnMinusChopSticks = view.findViewById(R.id.btnMinusChopSticks);
        btnMinusChopSticks.setOnClickListener(this);
        btnPlusChopSticks = view.findViewById(R.id.btnPlusChopSticks);
        btnPlusChopSticks.setOnClickListener(this);

        // A click listener is set on each count field, so a tap opens the same count chooser as
        // the buttons. Within this class, quantityList changes only on selection or through
        // setQuantity, never from text typed into the field.
        edtCountFPlate = view.findViewById(R.id.edtCountFullPlate);
        edtCountFPlate.setOnClickListener(this);
        edtCountSPlate = view.findViewById(R.id.edtCountSidePlate);
        edtCountSPlate.setOnClickListener(this);
        edtCountSpoon = view.findViewById(R.id.edtCountSpoon);
        edtCountSpoon.setOnClickListener(this);
        edtCountServingSpoon = view.findViewById(R.id.edtCountServing);
        edtCountServingSpoon.setOnClickListener(this);
        edtCountFork = view.findViewById(R.id.edtCountFork);
        edtCountFork.setOnClickListener(this);
        edtCountKnife = view.findViewById(R.id.edtCountKnife);
        edtCountKnife.setOnClickListener(this);
        edtCountMug = view.findViewById(R.id.edtCountMug);
        edtCountMug.setOnClickListener(this);
        edtCountglass = view.findViewById(R.id.edtCountGlass);
        edtCountglass.setOnClickListener(this);
        edtCountSmallBowl = view.findViewById(R.id.edtCountSmallBowl);
        edtCountSmallBowl.setOnClickListener(this);
        edtCountServingBowl = view.findViewById(R.id.edtCountServingBowl);
        edtCountServingBowl.setOnClickListener(this);
        edtCountTeaCup = view.findViewById(R.id.edtCountTeaCup);
        edtCountTeaCup.setOnClickListener(this);
        edtCountWaterGlass = view.findViewById(R.id.edtCountWaterGlass);
        edtCountWaterGlass.setOnClickListener(this);
        edtCountOpener = view.findViewById(R.id.edtCountOpener);
        edtCountOpener.setOnClickListener(this);
        edtCountTooth = view.findViewById(R.id.edtCountTooth);
        edtCountTooth.setOnClickListener(this);
        edtWine = view.findViewById(R.id.edtWine);
        edtWine.setOnClickListener(this);
        edtIceCubes = view.findViewById(R.id.edtIceCubes);
        edtIceCubes.setOnClickListener(this);
        edtSaltAdPepper = view.findViewById(R.id.edtSaltAdPepper);
        edtSaltAdPepper.setOnClickListener(this);
        edtChopSticks= view.findViewById(R.id.edtChopSticks);
        edtChopSticks.setOnClickListener(this);

        // These text views supply both the visible labels and, at selection time, the names stored
        // in nameList. They are filled by setLabel, which runs after initView.
        tvFullPlate = view.findViewById(R.id.fullPlatetxtItemName);
        tvSlidePlate = view.findViewById(R.id.sidePlatetxtItemName);
        tvSpoon = view.findViewById(R.id.spoontxtItemName);
        tvServingSpoon = view.findViewById(R.id.txtItemNameServing);
        tvFork = view.findViewById(R.id.txtItemNameFork);
        tvKnife = view.findViewById(R.id.txtItemNameKnife);
        tvMug = view.findViewById(R.id.txtItemNameMug);
        tvGlass = view.findViewById(R.id.txtItemNameglass);
        tvSmallBowl = view.findViewById(R.id.txtItemNamesmallBowl);
        tvServingBowl = view.findViewById(R.id.txtItemNameservingBowl);
        tvTeaCup = view.findViewById(R.id.txtItemNameTeaCup);
        tvWaterGlass = view.findViewById(R.id.txtItemNamewaterGlass);
        tvOpener = view.findViewById(R.id.txtItemOpener);
        tvToothPick = view.findViewById(R.id.tvToothPick);
        tvBathWine= view.findViewById(R.id.tvBathWine);
        tvIceCubes= view.findViewById(R.id.tvIceCubes);
        tvSaltAdPepper= view.findViewById(R.id.tvSaltAdPepper);
        tvChopSticks= view.findViewById(R.id.tvChopSticks);
        //card View
        cardBottle= view.findViewById(R.id.cardBottle);
        // Each card toggles the same item as its check box, with the same key and id. Selecting by
        // card or by box therefore ends in identical map entries.
        cardBottle.setOnClickListener(this);
        cardBeerMug= view.findViewById(R.id.cardBeerMug);
        cardBeerMug.setOnClickListener(this);
        cardFork= view.findViewById(R.id.cardFork);
        cardFork.setOnClickListener(this);
        cardFullPlate= view.findViewById(R.id.cardFullPlate);
        cardFullPlate.setOnClickListener(this);
        cardKnife= view.findViewById(R.id.cardKnife);
        cardKnife.setOnClickListener(this);
        cardSidePlate= view.findViewById(R.id.cardSidePlate);
        cardSidePlate.setOnClickListener(this);
        cardSpoon= view.findViewById(R.id.cardSpoon);
        cardSpoon.setOnClickListener(this);
        cardServingSpoon= view.findViewById(R.id.cardServingSpoon);
        cardServingSpoon.setOnClickListener(this);
        cardSmallBowl= view.findViewById(R.id.cardSmallBowl);
        cardSmallBowl.setOnClickListener(this);
        cardServingBowl= view.findViewById(R.id.cardServingBowl);
        cardServingBowl.setOnClickListener(this);
        cardTeaCup= view.findViewById(R.id.cardTeaCup);
        cardTeaCup.setOnClickListener(this);
        cardToothPick= view.findViewById(R.id.cardToothPick);
        cardToothPick.setOnClickListener(this);
        cardWaterGlass= view.findViewById(R.id.cardWaterGlass);
        cardWaterGlass.setOnClickListener(this);
        cardWinGlass= view.findViewById(R.id.cardWinGlass);
        cardWinGlass.setOnClickListener(this);
        cardOpnerWin= view.findViewById(R.id.cardOpnerWin);
        cardOpnerWin.setOnClickListener(this);
        cardIceCube= view.findViewById(R.id.cardIceCube);
        cardIceCube.setOnClickListener(this);
        cardSaltAdPepper= view.findViewById(R.id.cardSaltAdPepper);
        cardSaltAdPepper.setOnClickListener(this);
        cardChopSticks= view.findViewById(R.id.cardChopSticks);
        cardChopSticks.setOnClickListener(this);

        // The submit button gathers the current selections and opens the confirmation dialog. Its
        // label is set in setLabel.
        btnSubmit = view.findViewById(R.id.crokerybtnsubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id. Ids that have no case, such as the count rows and
        // text views, fall through and do nothing.
        switch (v.getId()) {
            // For a check box, Android flips the checked state before the click listener runs, so
            // isChecked here already gives the new state: true means the guest just selected the
            // item.
            case R.id.fullPlatecheckBox:
                if (checkBoxFPlate.isChecked()) {
                    // On selection, the count row is shown, the field is reset to "1", and all
                    // three maps get an entry under the same key, with count 1 to match the field.
                    countFPlate.setVisibility(View.VISIBLE);
                    edtCountFPlate.setText("1");
                    nameList.put("FullPlate", tvFullPlate.getText().toString().trim());
                    // The item id sent to the server is the same string that setLabel uses as the
                    // language key for this item's label, here "36". Every other item in this
                    // switch follows the same pattern.
                    itemList.put("FullPlate", "36");
                    quantityList.put("FullPlate", 1);
                } else {
                    // On deselection, INVISIBLE hides the row but keeps its space in the layout,
                    // so the cards do not shift. The key is removed from all three maps, so a
                    // deselected item sends nothing.
                    countFPlate.setVisibility(View.INVISIBLE);
                    // The field is reset to "1" even while it is hidden, so a later re-selection
                    // shows a count that matches the 1 stored in quantityList.
                    edtCountFPlate.setText("1");
                    itemList.remove("FullPlate");
                    nameList.remove("FullPlate");
                    quantityList.remove("FullPlate");
                }
                break;
            case R.id.sidePlatecheckBox:
                if (checkBoxSPlate.isChecked()) {
                    countSPlate.setVisibility(View.VISIBLE);
                    edtCountSPlate.setText("1");
                    nameList.put("SidePlate", tvSlidePlate.getText().toString().trim());
                    // Same pattern as the full plate, under the key "SidePlate" with id "38".
                    // Every inline case below differs only in its widgets, key and id.
                    itemList.put("SidePlate", "38");
                    quantityList.put("SidePlate", 1);
                } else {
                    countSPlate.setVisibility(View.INVISIBLE);
                    edtCountSPlate.setText("1");
                    itemList.remove("SidePlate");
                    nameList.remove("SidePlate");
                    quantityList.remove("SidePlate");
                }
                break;
            case R.id.spoonCheckBox:
                if (checkBoxSpoon.isChecked()) {
                    countSpoon.setVisibility(View.VISIBLE);
                    edtCountSpoon.setText("1");
                    nameList.put("Spoon", tvSpoon.getText().toString().trim());
                    itemList.put("Spoon", "39");
                    quantityList.put("Spoon", 1);
                } else {
                    countSpoon.setVisibility(View.INVISIBLE);
                    edtCountSpoon.setText("1");
                    itemList.remove("Spoon");
                    nameList.remove("Spoon");
                    quantityList.remove("Spoon");
                }
                break;
            case R.id.servingCheckBox:
                if (checkBoxServingSpoon.isChecked()) {
                    countServingSpoon.setVisibility(View.VISIBLE);
                    edtCountServingSpoon.setText("1");
                    nameList.put("ServingSpoon", tvServingSpoon.getText().toString().trim());
                    itemList.put("ServingSpoon", "40");
                    quantityList.put("ServingSpoon", 1);
                } else {
                    countServingSpoon.setVisibility(View.INVISIBLE);
                    edtCountServingSpoon.setText("1");
                    itemList.remove("ServingSpoon");
                    nameList.remove("ServingSpoon");
                    quantityList.remove("ServingSpoon");
                }
                break;
            case R.id.forkCheckBox:
                if (checkBoxFork.isChecked()) {
                    countFork.setVisibility(View.VISIBLE);
                    edtCountFork.setText("1");
                    nameList.put("Fork", tvFork.getText().toString().trim());
                    itemList.put("Fork", "41");
                    quantityList.put("Fork", 1);
                } else {
                    countFork.setVisibility(View.INVISIBLE);
                    edtCountFork.setText("1");
                    itemList.remove("Fork");
                    nameList.remove("Fork");
                    quantityList.remove("Fork");
                }
                break;
            case R.id.knifeCheckBox:
                if (checkBoxKnife.isChecked()) {
                    countKnife.setVisibility(View.VISIBLE);
                    edtCountKnife.setText("1");
                    nameList.put("Knife", tvKnife.getText().toString().trim());
                    itemList.put("Knife", "42");
                    quantityList.put("Knife", 1);
                } else {
                    countKnife.setVisibility(View.INVISIBLE);
                    edtCountKnife.setText("1");
                    itemList.remove("Knife");
                    nameList.remove("Knife");
                    quantityList.remove("Knife");
                }
                break;
            case R.id.mugCheckBox:
                if (checkBoxMug.isChecked()) {
                    countMug.setVisibility(View.VISIBLE);
                    edtCountMug.setText("1");
                    nameList.put("Mug", tvMug.getText().toString().trim());
                    itemList.put("Mug", "43");
                    quantityList.put("Mug", 1);
                } else {
                    countMug.setVisibility(View.INVISIBLE);
                    edtCountMug.setText("1");
                    itemList.remove("Mug");
                    nameList.remove("Mug");
                    quantityList.remove("Mug");
                }
                break;
            case R.id.glassCheckBox:
                if (checkBoxglass.isChecked()) {
                    countglass.setVisibility(View.VISIBLE);
                    edtCountglass.setText("1");
                    nameList.put("Glass", tvGlass.getText().toString().trim());
                    itemList.put("Glass", "44");
                    quantityList.put("Glass", 1);
                } else {
                    countglass.setVisibility(View.INVISIBLE);
                    edtCountglass.setText("1");
                    itemList.remove("Glass");
                    nameList.remove("Glass");
                    quantityList.remove("Glass");
                }
                break;
            case R.id.smallBowlCheckBox:
                if (checkBoxSmallBowl.isChecked()) {
                    countSmallBowl.setVisibility(View.VISIBLE);
                    edtCountSmallBowl.setText("1");
                    nameList.put("SmallBowl", tvSmallBowl.getText().toString().trim());
                    itemList.put("SmallBowl", "45");
                    quantityList.put("SmallBowl", 1);
                } else {
                    countSmallBowl.setVisibility(View.INVISIBLE);
                    edtCountSmallBowl.setText("1");
                    itemList.remove("SmallBowl");
                    nameList.remove("SmallBowl");
                    quantityList.remove("SmallBowl");
                }
                break;
            case R.id.servingBowlCheckBox:
                if (checkBoxServingBowl.isChecked()) {
                    countServingBowl.setVisibility(View.VISIBLE);
                    edtCountServingBowl.setText("1");
                    nameList.put("ServingBowl", tvServingBowl.getText().toString().trim());
                    itemList.put("ServingBowl", "46");
                    quantityList.put("ServingBowl", 1);
                } else {
                    countServingBowl.setVisibility(View.INVISIBLE);
                    edtCountServingBowl.setText("1");
                    itemList.remove("ServingBowl");
                    nameList.remove("ServingBowl");
                    quantityList.remove("ServingBowl");
                }
                break;
            case R.id.teaCupCheckBox:
                if (checkBoxTeaCup.isChecked()) {
                    countTeaCup.setVisibility(View.VISIBLE);
                    edtCountTeaCup.setText("1");
                    nameList.put("TeaCup", tvTeaCup.getText().toString().trim());
                    // Tea cup and water glass use ids "76" and "77". These match their label keys
                    // in setLabel, just like the lower ids above.
                    itemList.put("TeaCup", "76");
                    quantityList.put("TeaCup", 1);
                } else {
                    countTeaCup.setVisibility(View.INVISIBLE);
                    edtCountTeaCup.setText("1");
                    itemList.remove("TeaCup");
                    nameList.remove("TeaCup");
                    quantityList.remove("TeaCup");
                }
                break;
            case R.id.WaterGlassCheckBox:
                if (checkBoxWaterGlass.isChecked()) {
                    countWaterGlass.setVisibility(View.VISIBLE);
                    edtCountWaterGlass.setText("1");
                    nameList.put("WaterGlass", tvWaterGlass.getText().toString().trim());
                    itemList.put("WaterGlass", "77");
                    quantityList.put("WaterGlass", 1);
                } else {
                    countWaterGlass.setVisibility(View.INVISIBLE);
                    edtCountWaterGlass.setText("1");
                    itemList.remove("WaterGlass");
                    nameList.remove("WaterGlass");
                    quantityList.remove("WaterGlass");
                }
                break;
            case R.id.OpenerCheckBox:
                if (checkBoxOpener.isChecked()) {
                    countOpener.setVisibility(View.VISIBLE);
                    edtCountOpener.setText("1");
                    nameList.put("Opener", tvOpener.getText().toString().trim());
                    itemList.put("Opener", "85");
                    quantityList.put("Opener", 1);
                } else {
                    countOpener.setVisibility(View.INVISIBLE);
                    edtCountOpener.setText("1");
                    itemList.remove("Opener");
                    nameList.remove("Opener");
                    quantityList.remove("Opener");
                }
                break;
            case R.id.toothCheckBox:
                if (toothCheckBox.isChecked()) {
                    countTooth.setVisibility(View.VISIBLE);
                    edtCountTooth.setText("1");
                    nameList.put("Tooth", tvToothPick.getText().toString().trim());
                    // The tooth pick is stored under the key "Tooth". Its plus and minus buttons,
                    // its count field and its card all pass that same key.
                    itemList.put("Tooth", "129");
                    quantityList.put("Tooth", 1);
                } else {
                    countTooth.setVisibility(View.INVISIBLE);
                    edtCountTooth.setText("1");
                    itemList.remove("Tooth");
                    nameList.remove("Tooth");
                    quantityList.remove("Tooth");
                }
                break;
            case R.id.cbChopSticks:
                if (cbChopSticks.isChecked()) {
                    countChopSticks.setVisibility(View.VISIBLE);
                    edtChopSticks.setText("1");
                    nameList.put("ChopSticks", tvChopSticks.getText().toString().trim());
                    // Chopsticks use the key "ChopSticks" and id "340". The card, the buttons and
                    // the count field use the same key, so their entries always line up.
                    itemList.put("ChopSticks", "340");
                    quantityList.put("ChopSticks", 1);
                } else {
                    countChopSticks.setVisibility(View.INVISIBLE);
                    edtChopSticks.setText("1");
                    itemList.remove("ChopSticks");
                    nameList.remove("ChopSticks");
                    quantityList.remove("ChopSticks");
                }
                break;
            case R.id.cbWine:
                // Wine, ice cubes and salt go through addItem under the lower-case keys "wine",
                // "ice" and "salt". Their count fields and cards use the same keys. The label is
                // passed untrimmed, unlike the inline cases, which trim it.
                addItem(cbWine,countWine,edtWine,tvBathWine.getText().toString(),"186","wine");
                break;
            case R.id.cbIceCubes:
                addItem(cbIceCubes,countIceCubes,edtIceCubes,tvIceCubes.getText().toString(),"86","ice");
                break;
            case R.id.cbSaltAdPepper:
                addItem(cbSaltAdPepper,countSaltAdPepper,edtSaltAdPepper,tvSaltAdPepper.getText().toString(),"87","salt");
                break;


            // A plus button does not add one. Like every quantity control here, it opens the
            // chooser, and the picked value replaces the count. For example, picking row 4 for
            // "FullPlate" stores 5.
            case R.id.btnPlusFullPlate:
                setQuantity("FullPlate",edtCountFPlate);
                break;
            case R.id.btnPlusSidePlate:
                setQuantity("SidePlate",edtCountSPlate);
                break;
            case R.id.btnPlusSpoon:
                setQuantity("Spoon",edtCountSpoon);
                break;
            case R.id.btnPlusServing:
                setQuantity("ServingSpoon",edtCountServingSpoon);
                break;
            case R.id.btnPlusFork:
                setQuantity("Fork",edtCountFork);
                break;
            case R.id.btnPlusKnife:
                setQuantity("Knife",edtCountKnife);
                break;
            case R.id.btnPlusMug:
                setQuantity("Mug",edtCountMug);
                break;
            case R.id.btnPlusGlass:
                setQuantity("Glass",edtCountglass);
                break;
            case R.id.btnPlusSmallBowl:
                setQuantity("SmallBowl",edtCountSmallBowl);
                break;
            case R.id.btnPlusServingBowl:
                setQuantity("ServingBowl",edtCountServingBowl);
                break;

            case R.id.btnPlusTeaCup:
                setQuantity("TeaCup",edtCountTeaCup);
                break;
            case R.id.btnPlusWaterGlass:
                setQuantity("WaterGlass",edtCountWaterGlass);
                break;
            case R.id.btnPlusOpener:
                setQuantity("Opener",edtCountOpener);
                break;
            case R.id.btnPlusTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            case R.id.btnPlusChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;


            // The minus buttons pass exactly the same key and field as the matching plus buttons.
            // Both therefore open the same chooser rather than stepping the count.
            case R.id.btnMinusFullPlate:
                setQuantity("FullPlate",edtCountFPlate);
                break;
            case R.id.btnMinusSidePlate:
                setQuantity("SidePlate",edtCountSPlate);
                break;
            case R.id.btnMinusSpoon:
                setQuantity("Spoon",edtCountSpoon);
                break;
            case R.id.btnMinusServing:
                setQuantity("ServingSpoon",edtCountServingSpoon);
                break;
            case R.id.btnMinusFork:
                setQuantity("Fork",edtCountFork);
                break;
            case R.id.btnMinusKnife:
                setQuantity("Knife",edtCountKnife);
                break;
            case R.id.btnMinusMug:
                setQuantity("Mug",edtCountMug);
                break;
            case R.id.btnMinusGlass:
                setQuantity("Glass",edtCountglass);
                break;
            case R.id.btnMinusSmallBowl:
                setQuantity("SmallBowl",edtCountSmallBowl);
                break;
            case R.id.btnMinusServingBowl:
                setQuantity("ServingBowl",edtCountServingBowl);
                break;
            case R.id.btnMinusTeaCup:
                setQuantity("TeaCup",edtCountTeaCup);
                break;
            case R.id.btnMinusWaterGlass:
                setQuantity("WaterGlass",edtCountWaterGlass);
                break;
            case R.id.btnMinusOpener:
                setQuantity("Opener",edtCountOpener);
                break;
            case R.id.btnMinusTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            case R.id.btnMinusChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;



            // A tap on a count field also opens the chooser, for the same key as that item's
            // buttons. This is the only quantity control for "wine", "ice" and "salt".
            case R.id.edtCountFullPlate:
                setQuantity("FullPlate",edtCountFPlate);
                break;
            case R.id.edtCountSidePlate:
                setQuantity("SidePlate",edtCountSPlate);
                break;
            case R.id.edtCountSpoon:
                setQuantity("Spoon",edtCountSpoon);
                break;
            case R.id.edtCountServing:
                setQuantity("ServingSpoon",edtCountServingSpoon);
                break;
            case R.id.edtCountFork:
                setQuantity("Fork",edtCountFork);
                break;
            case R.id.edtCountKnife:
                setQuantity("Knife",edtCountKnife);
                break;
            case R.id.edtCountMug:
                setQuantity("Mug",edtCountMug);
                break;
            case R.id.edtCountGlass:
                setQuantity("Glass",edtCountglass);
                break;
            case R.id.edtCountSmallBowl:
                setQuantity("SmallBowl",edtCountSmallBowl);
                break;
            case R.id.edtCountServingBowl:
                setQuantity("ServingBowl",edtCountServingBowl);
                break;
            case R.id.edtCountTeaCup:
                setQuantity("TeaCup",edtCountTeaCup);
                break;
            case R.id.edtCountWaterGlass:
                setQuantity("WaterGlass",edtCountWaterGlass);
                break;
            case R.id.edtCountOpener:
                setQuantity("Opener",edtCountOpener);
                break;
            case R.id.edtCountTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            case R.id.edtWine:
                setQuantity("wine",edtWine);
                break;
            case R.id.edtIceCubes:
                setQuantity("ice",edtIceCubes);
                break;
            case R.id.edtSaltAdPepper:
                setQuantity("salt",edtSaltAdPepper);
                break;
            case R.id.edtChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;

            case R.id.crokerybtnsubmit:
                // Nothing is checked here: submit always opens the confirmation dialog. Whether
                // anything was selected is decided only when the guest confirms.
                submit();
                break;

            // Card clicks go through cardCheck with the same check box, row, field, label, key and
            // id as the matching inline check box case, so both paths keep the maps in the same
            // state.
            case R.id.cardBottle://opener
                cardCheck(checkBoxOpener,countOpener,edtCountOpener,tvOpener,"Opener","85");
                break;
            case R.id.cardBeerMug://beer mug
                cardCheck(checkBoxMug,countMug,edtCountMug,tvMug,"Mug","43");
                break;
            case R.id.cardFork://fork
                cardCheck(checkBoxFork,countFork,edtCountFork,tvFork,"Fork","41");
                break;
            case R.id.cardFullPlate://full plate
                cardCheck(checkBoxFPlate,countFPlate,edtCountFPlate,tvFullPlate,"FullPlate","36");
                break;
            case R.id.cardKnife://knife
                cardCheck(checkBoxKnife,countKnife,edtCountKnife,tvKnife,"Knife","42");
                break;
            case R.id.cardSidePlate://side plate
                cardCheck(checkBoxSPlate,countSPlate,edtCountSPlate,tvSlidePlate,"SidePlate","38");
                break;
            case R.id.cardSpoon://spoon
                cardCheck(checkBoxSpoon,countSpoon,edtCountSpoon,tvSpoon,"Spoon","39");
                break;
            case R.id.cardServingSpoon://serving spoon
                cardCheck(checkBoxServingSpoon,countServingSpoon,edtCountServingSpoon,tvServingSpoon,"ServingSpoon","40");
                break;
            case R.id.cardSmallBowl://small bowl
                cardCheck(checkBoxSmallBowl,countSmallBowl,edtCountSmallBowl,tvSmallBowl,"SmallBowl","45");
                break;
            case R.id.cardServingBowl://serving bowl
                cardCheck(checkBoxServingBowl,countServingBowl,edtCountServingBowl,tvServingBowl,"ServingBowl","46");
                break;
            case R.id.cardTeaCup://tea cup
                cardCheck(checkBoxTeaCup,countTeaCup,edtCountTeaCup,tvTeaCup,"TeaCup","76");
                break;
            case R.id.cardToothPick://tooth pick
                cardCheck(toothCheckBox,countTooth,edtCountTooth,tvToothPick,"Tooth","129");
                break;
            case R.id.cardWaterGlass://water glass
                cardCheck(checkBoxWaterGlass,countWaterGlass,edtCountWaterGlass,tvWaterGlass,"WaterGlass","77");
                break;
            case R.id.cardWinGlass://glass
                cardCheck(checkBoxglass,countglass,edtCountglass,tvGlass,"Glass","44");
                break;
            case R.id.cardOpnerWin://wine
                // The wine card passes key "wine" and id "186". These match what addItem stores
                // when the wine check box is tapped, so the two paths replace or remove each
                // other's entry.
                cardCheck(cbWine,countWine,edtWine,tvBathWine,"wine","186");
                break;
            case R.id.cardIceCube://ice cubes
                cardCheck(cbIceCubes,countIceCubes,edtIceCubes,tvIceCubes,"ice","86");
                break;
            case R.id.cardSaltAdPepper://salt and pepper
                cardCheck(cbSaltAdPepper,countSaltAdPepper,edtSaltAdPepper,tvSaltAdPepper,"salt","87");
                break;
            case R.id.cardChopSticks://chop sticks
                cardCheck(cbChopSticks,countChopSticks,edtChopSticks,tvChopSticks,"ChopSticks","340");
                break;

        }
    }

    //    Dialog showing the selected items and their quantities
    private void showDialog(ArrayList<String> itemName, ArrayList<String> Item, ArrayList<Integer> Quantity) {
        // Builds a confirmation dialog that lists each selected label with its count. The item ids
        // in Item are not shown; they are used only when the guest confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A local DbService is created here for the dialog texts. It shadows the field inside this
        // method and inside the button callbacks.
        final DbService dbService = new DbService(getContext());
        builder.setTitle(dbService.getLanguage("121")+":-");
        // Not cancelable, so back or an outside tap cannot close it; the guest has to press one of
        // the two buttons.
        builder.setCancelable(false);
        // The list rows get no click listener, so tapping a row does nothing. Only the buttons
        // act.
        builder.setAdapter(new CustomAdapter(getActivity(), itemName, Quantity), null);
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins ids and counts into parallel comma-separated strings. For example, ids
                // ["36","41"] with counts [2,1] become "36,41" and "2,1", and the server pairs
                // them up by position.
                String item = TextUtils.join(",", Item);
                String quantity = TextUtils.join(",", Quantity);

                // An empty nameList means nothing is selected. In that case no request is made and
                // a second dialog is shown whose buttons only close it.
                if (nameList.size() != 0) {
                    // The request is sent only if a network is connected. Otherwise a centred
                    // toast shows the offline text and the selection stays as it was.
                    if (isNetworkAvailable()) {
                        sentNotificationAgent(item, quantity);
                    }else{
                        Toast toast=Toast.makeText(getContext(),dbService.getLanguage("275"),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }

                } else {
                    new AlertDialog.Builder(getContext()).setTitle(dbService.getLanguage("123"))
                            .setCancelable(false)
                            .setMessage(dbService.getLanguage("124")+"?")
                            .setPositiveButton(dbService.getLanguage("136"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(dbService.getLanguage("137"), null).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts the order to the server and reacts to the JSON reply. A progress dialog covers the
     * screen until either listener runs.
     */
    private void sentNotificationAgent(final String itemid, final String qty) {
        // The progress dialog is closed only in the callbacks below, so it stays open for the
        // whole round trip.
        final android.app.AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();

        // A form-encoded POST to the service script at Util.url. The body comes from getParams
        // below, and Volley runs the listeners on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                try {
                    // Dismissed before parsing, so a malformed response still closes the progress
                    // dialog. In that case the catch shows the error.
                    dialog.dismiss();
                    JSONObject obj=new JSONObject(response);

                    // getString throws JSONException if "status" is missing, and the catch handles
                    // that case. The comparison ignores case, so "SUCCESS" also counts as success.
                    if(obj.getString("status").equalsIgnoreCase("success")){
                        Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // On success this fragment is replaced in the R.id.frame container by
                        // DashboardFragment, which discards the selection maps along with this
                        // fragment.
                        getFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).commit();
                    }else{
                        // A non-success response must carry "message"; if it does not, getString
                        // throws and the catch shows the error.
                        Toast toast = Toast.makeText(getContext(), obj.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    // Any parse failure, a missing key included, ends up here. The exception
                    // message is shown to the guest in a long toast.
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same guard as in onResponse. If the fragment has already left, the method
                // returns before dismissing or toasting.
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Local time in Latin digits, formatted as four-digit year,
                // month, day, then 24-hour hours, minutes and seconds. Volley calls getParams when
                // it builds the body, so the time is when the request is sent, not when the user
                // confirmed.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date date = new Date();
                String str = spf.format(date);

                Map<String, String> map = new HashMap<>();
                // The department id is fixed at "5" and the type at "order" for every request from
                // this screen. itemid and qty are the comma-joined strings built in showDialog.
                map.put("deptid", "5");
                map.put("itemid", itemid);
                map.put("qty", qty);
                map.put("type",  "order");
                // Hotel, guest and room come from DbService at send time. The room is looked up by
                // the guest id returned just before.
                map.put("hotelid", dbService.getHotelID());
                map.put("guestid", dbService.getUserid());
                map.put("roomno",dbService.getRoom( dbService.getUserid()));
                map.put("date", str);

                return map;
            }
        };
        // The request is queued on the queue returned by Util.queue and runs asynchronously. The
        // method returns at once, and only the listeners above finish the flow.
        RequestQueue queue = Util.queue(getContext());
        queue.add(stringRequest);
    }

    /**
     * Fills every item label and the submit button from DbService. Each item's language key equals
     * the item id that onClick stores for that item, for example "36" for the full plate.
     */
    private void setLabel(){
        //Item Name
        tvFullPlate.setText(dbService.getLanguage("36"));
        tvSlidePlate.setText(dbService.getLanguage("38"));
        tvSpoon.setText(dbService.getLanguage("39"));
        tvServingSpoon.setText(dbService.getLanguage("40"));
        tvFork.setText(dbService.getLanguage("41"));
        tvKnife.setText(dbService.getLanguage("42"));
        tvMug.setText(dbService.getLanguage("43"));
        tvGlass.setText(dbService.getLanguage("44"));
        tvSmallBowl.setText(dbService.getLanguage("45"));
        tvServingBowl.setText(dbService.getLanguage("46"));
        tvTeaCup.setText(dbService.getLanguage("76"));
        tvWaterGlass.setText(dbService.getLanguage("77"));
        tvOpener.setText(dbService.getLanguage("85"));
        tvToothPick.setText(dbService.getLanguage("129"));
        tvBathWine.setText(dbService.getLanguage("186"));
        tvIceCubes.setText(dbService.getLanguage("86"));
        tvSaltAdPepper.setText(dbService.getLanguage("87"));
        tvChopSticks.setText(dbService.getLanguage("340"));
        //Submit
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * Copies the selection maps into three lists and hands them to showDialog. An empty selection
     * gives three empty lists, and the dialog still opens.
     */
    private void submit(){

        Iterator itemIterator = itemList.keySet().iterator();
        Iterator quantityIterator = quantityList.keySet().iterator();
        // The labels are gathered by walking quantityList's keys and looking each one up in
        // nameList. Every toggle path writes both maps under the same key.
        Iterator nameIterator = quantityList.keySet().iterator();

        ArrayList<String> itemIds = new ArrayList<>();
        ArrayList<Integer> quantities = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        // Each loop follows its map's HashMap order, not the order in which items were selected.
        // For example, {FullPlate:"36", Fork:"41"} gives ["36","41"] or ["41","36"].
        while (itemIterator.hasNext()) {
            String key = (String) itemIterator.next();
            itemIds.add(itemList.get(key));
        }
        while (quantityIterator.hasNext()) {
            String key = (String) quantityIterator.next();
            quantities.add(quantityList.get(key));
        }
        while (nameIterator.hasNext()) {
            String key = (String) nameIterator.next();
            names.add(nameList.get(key));
        }
        // The order matters: names, then ids, then counts, matching showDialog's parameters.
        // Swapping the two string lists would show ids as labels and post labels as ids.
        showDialog(names, itemIds, quantities);
    }
    //set quantity
    private void setQuantity(final String kay, final AppCompatEditText compatEditText){
        // A separate DbService is used only to look up the chooser title and the cancel text.
        final DbService dbService=new DbService(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The chooser cannot be dismissed by back or an outside tap. It closes only on a pick or
        // the negative button.
        builder.setCancelable(false);
        builder.setTitle(dbService.getLanguage("278")+":-");
        // QuantityAdapter provides the rows. The listener maps the tapped row to quantityChoices,
        // updating the visible field and the stored count together.
        builder.setAdapter(new QuantityAdapter(getContext()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row index which picks the entry from quantityChoices. For example, row 2 gives "3", so
                // the field shows "3" and the count becomes 3.
                compatEditText.setText(quantityChoices[which]);
                // put overwrites any earlier count for this key. The row index must stay below
                // quantityChoices.length.
                quantityList.put(kay,(Integer.parseInt(quantityChoices[which].toString())));
                // The dialog is dismissed explicitly after a pick, so the chooser closes as soon
                // as a count is chosen.
                dialog.dismiss();
            }
        });
        // Cancelling closes the chooser and leaves both the field and quantityList as they were.
        builder.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Toggles an item from a card tap. A card is not a check box, so this method flips the box
     * itself. setChecked does not fire the box's click listener, so onClick is not entered a
     * second time.
     */
    private void cardCheck(AppCompatCheckBox cardCheckBox,LinearLayout cardLinearLayout,AppCompatEditText cardEdtCount,AppCompatTextView cardTv,String title,String Keyno){
        // The state is read before toggling, so the test is the reverse of the check box path: an
        // unchecked box here means the item is being selected.
        if (!cardCheckBox.isChecked()) {
            cardCheckBox.setChecked(true);
            cardLinearLayout.setVisibility(View.VISIBLE);
            cardEdtCount.setText("1");
            // title is the map key and Keyno the item id. Label, id and count 1 are written under
            // that key, exactly as a direct check box tap would write them.
            nameList.put(title,cardTv.getText().toString().trim());
            itemList.put(title,Keyno);
            quantityList.put(title,1);
        } else {
            cardCheckBox.setChecked(false);
            // Deselecting hides the row, resets the field and removes the key from all three maps,
            // leaving no trace of the item in the submitted lists.
            cardLinearLayout.setVisibility(View.INVISIBLE);
            cardEdtCount.setText("1");
            itemList.remove(title);
            nameList.remove(title);
            quantityList.remove(title);
        }
    }

    /**
     * Reports whether the device currently has a connected active network. When no active network
     * exists, getActiveNetworkInfo returns null and this returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The check box path for wine, ice cubes and salt. The box is already toggled when this runs,
     * so isChecked gives the new state. The arguments come in the order label, id, key, unlike
     * cardCheck, which takes the key before the id.
     */
    private void addItem(AppCompatCheckBox addCheckBox,LinearLayout addLinearLayout,AppCompatEditText addEdtCount,String addTv,String Keyno,String title){

        if (addCheckBox.isChecked()) {
            addLinearLayout.setVisibility(View.VISIBLE);
            addEdtCount.setText("1");
            // The label is stored exactly as passed, without trimming, so any surrounding
            // whitespace in the text view reaches the confirmation list.
            nameList.put(title,addTv);
            itemList.put(title,Keyno);
            quantityList.put(title,1);
        } else {
            // As on the other paths, deselection hides the row, resets the field and clears the
            // key from every map, so the three maps keep the same set of keys.
            addLinearLayout.setVisibility(View.INVISIBLE);
            addEdtCount.setText("1");
            itemList.remove(title);
            nameList.remove(title);
            quantityList.remove(title);

        }
    }
}
