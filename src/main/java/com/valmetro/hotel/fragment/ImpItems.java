/*
 * Lets a guest choose stationery and room items, each with a count, and sends them to a server as
 * one order. onCreateView calls initView, which binds the views and registers this fragment as
 * their click listener, and then setLabel, which fills labels from dbService.getLanguage. onClick
 * dispatches by view id. A checkbox or card tap adds or removes one item key in itemList, nameList
 * and quantityList together. A plus, minus or count-field tap opens the setQuantity picker, which
 * overwrites that key's count. Submit goes from submit to showDialog and then to
 * sentNotificationAgent, whose successful reply swaps in DashboardFragment; the three maps are the
 * shared state and must hold the same keys.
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
 * Acts as the one View.OnClickListener for the checkboxes, cards, buttons and count fields bound
 * in initView, so a single switch in onClick handles every tap on those views. The selection lives
 * in three maps keyed by an item key string, and the views only mirror it.
 */
public class ImpItems extends Fragment implements View.OnClickListener {
    /**
     * One checkbox per item row. A checked box should mean its key is present in all three maps:
     * the checkbox cases in onClick and cardCheck both set the box and the maps together.
     * toothCheckBox is the checkbox of the row keyed "Tooth".
     */
    private AppCompatCheckBox checkBoxStepler, checkBoxPunching, checkBoxRubber, checkBoxAlpin, checkBoxGlue,
            checkBoxPen, checkBoxPencil, checkBoxPaper, checkBoxTape, checkBoxSewingKit,
            checkBoxBlackKit, checkBoxBrownKit, checkBoxCarryBag, checkBoxLaundryBag,cbFirstAidBox,cbSafetyPin,
    cbScissor,cbMultiPinSocket,cbMosquitoReplant,cbRoomFreshener,cbBottleOpener,cbIceCubes,cbSaltAdPepper,
            cbMouthFreshener, cbInkPad, cbWine, cbBathrobe, cbCottonPad,cbHairDry,cbHanger,cbSlipper,cbUmbrella,
            cbIron, cbPaperNapkin, cbNewsPaper, cbKnife, cbComb,cbStaplerPin,cbSanitaryPad,
    cbChopSticks,cbHotWater,cbWaterBucket,cbCottonBud,cbNotePad, cbKeyMeker, toothCheckBox;
    /**
     * Row containers holding a row's count controls. They are made VISIBLE when the item is
     * selected and INVISIBLE when it is cleared, so only selected rows show a count.
     */
    private LinearLayout countStepler, countPunching, countRubber, countAlpin, countGlue,
            countPen, countPencil, countPaper, countTape, countSewingKit,
            countBlackKit, countBrownKit, countCarryBag, countLaundryBag,countFirstAidBox,
    countSafetyPin,countScissor,countMultiPinSocket,countMosquitoReplant,countRoomFreshener,
    countBottleOpener,countIceCubes,countSaltAdPepper,countMouthFreshener,countInkPad,
            countTooth, countWine, countBathrobe, countCottonBud,countCottonPad,countHairDry,countHanger,
    countSlipper,countUmbrella,countIron,countPaperNapkin,countNewsPaper,countKnife,countComb,countStaplerPin
    ,countSanitaryPad,countChopSticks,countHotWater,countWaterBucket,countNotePad, countKeyMeker;
    /**
     * The rows' plus and minus buttons, and btnSubmit. A plus and a minus button of the same row
     * call setQuantity with the same arguments, so both open the same picker and neither steps the
     * count by one. btnplusSanitaryPad is bound to the view id btnPlusSanitaryPad.
     */
    private Button btnPlusStepler, btnPlusPunching, btnPlusRubber, btnPlusAlpin, btnPlusGlue,
            btnPlusPen, btnPlusPencil, btnPlusPaper, btnPlusTape, btnPlusSewingKit,
            btnPlusBlackKit, btnPlusBrownKit, btnPlusCarryBag, btnPlusLaundryBag,btnPlusFirstAidBox,
            btnMinusStepler,btnMinusPunching
            , btnMinusRubber, btnMinusAlpin, btnMinusGlue, btnMinusPen, btnMinusPencil, btnMinusPaper,
            btnMinusTape, btnMinusSewingKit, btnMinusBlackKit, btnMinusBrownKit, btnMinusCarryBag,
            btnMinusLaundryBag,btnMinusFirstAidBox,btnPlusSafetyPin,btnMinusSafetyPin,
            btnPlusScissor,btnMinusScissor,btnPlusMultiPinSocket,btnMinusMultiPinSocket,
            btnPlusMosquitoReplant,btnMinusMosquitoReplant,btnPlusRoomFreshener,btnMinusRoomFreshener,
            btnPlusBottleOpener,btnMinusBottleOpener,btnPlusIceCubes,btnMinusIceCubes,
            btnPlusSaltAdPepper,btnMinusSaltAdPepper,btnPlusMouthFreshener,btnMinusMouthFreshener,
            btnMinusInkPad,btnPlusInkPad,btnPlusTooth,btnMinusTooth,btnSubmit,btnPlusChopSticks,btnMinusChopSticks,
            btnplusSanitaryPad,btnMinusSanitaryPad,btnPlusWaterBucket,btnMinusWaterBucket,btnPlusHotWater,btnMinusHotWater;
    /**
     * Count fields that show the chosen quantity as text. The select and clear handlers reset them
     * to "1", and the picker writes the value it stores. submit reads counts from quantityList,
     * not from this text.
     */
    private AppCompatEditText edtCountStepler, edtCountPunching, edtCountRubber, edtCountAlpin, edtCountGlue,
            edtCountPen, edtCountPencil, edtCountPaper, edtCountTape, edtCountSewingKit,
            edtCountBlackKit, edtCountBrownKit, edtCountCarryBag, edtCountLaundryBag,edtFirstAidBox,
            edtSafetyPin,edtScissor,edtMultiPinSocket,edtMosquitoReplant,edtRoomFreshener,edtBottleOpener,
            edtIceCubes,edtSaltAdPepper,edtMouthFreshener,edtInkPad,edtCountTooth,
            edtWine,edtBathrobe,edtCottonBud,edtCottonPad,edtHairDry,edtHanger,edtSlipper,edtUmbrella,
            edtIron,edtPaperNapkin,edtNewsPaper,edtKnife,edtComb,edtStaplerPin,edtSanitaryPad,
            edtChopSticks,edtHotWater,edtWaterBucket,edtNotePad, edtKeyMeker;
    /**
     * Item label views. setLabel fills them from dbService, and the trimmed text is copied into
     * nameList when an item is selected, so the confirmation dialog shows the label as it read at
     * that moment. tvBathWine is the label of the row keyed "Win".
     */
    private AppCompatTextView txtItemStepler, txtItemPunching, txtItemRubber, txtItemAlpin, txtItemGlue,
            txtItemPen, txtItemPencil, txtItemPaper, txtItemTape, txtItemSewingKit,
            txtItemBlackKit, txtItemBrownKit, txtItemCarryBag, txtItemLaundryBag,
            tvFirstAidBox,tvSafetyPin,tvScissor,tvMultiPinSocket,tvMosquitoReplant,tvRoomFreshener,
    tvBottleOpener,tvIceCubes,tvSaltAdPepper,tvMouthFreshener,tvInkPad,tvToothPick,
            tvBathWine,tvBathrobe,tvCottonBud,tvCottonPad,tvHairDry,tvHanger,tvSlipper,tvUmbrella,
            tvIron,tvPaperNapkin,tvNewsPaper,tvKnife,tvComb,tvStaplerPin,tvSanitaryPad,
            tvChopSticks,tvHotWater,tvWaterBucket,tvNotePad, tvKeyMeker;
    /**
     * Tappable cards around the rows. A card tap goes through cardCheck and has the same effect on
     * the maps as tapping that row's checkbox.
     */
    private CardView cardStapler, cardPunching, cardRubber, cardAllPin, cardGlue, cardPen, cardPensil, cardPaper,
            cardTape, cardSewingKit, cardShoeKitBlack, cardShoeKitBrown, cardCarryBag, cardLaundryBag,
    cardFirstAidBox,cardSafetyPin,cardScissor,cardMultiPinSocket,cardMosquitoReplant,cardRoomFreshener,
    cardOpner,cardOpnerWin,cardIceCube,cardSaltAdPepper,cardMouthFreshener,cardInkPad,cardTooth,
            cardBathrobe,cardCottonBud,cardCotton,cardHairDryer,cardHanger,cardSlipper,cardUmbrella,
            cardIron,cardPaperNapkin,cardNewsPaper,cardKnife,cardComb,cardStaplerPin,cardSanitaryPad,
            cardChopSticks,cardWaterBucket,cardHotWater,cardNotePad, cardKeyMeker;
    /**
     * Selected item key to the id string that is sent, for example "Stapler" to "53". A key's
     * presence here is what puts the item into the request; each id is also the key setLabel uses
     * to fetch that row's label.
     */
    private Map<String, String> itemList;
    /**
     * Created in initView and used by setLabel and by the request's getParams for hotel, user and
     * room values. showDialog and setQuantity each build their own local DbService instead of
     * using this one.
     */
    private DbService dbService;
    /**
     * Selected item key to its count. The select handlers set 1, setQuantity overwrites it with
     * the picked value, and submit turns these values into the qty field.
     */
    private Map<String, Integer> quantityList;
    /**
     * Selected item key to the label captured at selection. showDialog treats an empty nameList as
     * "nothing selected", and submit looks labels up here by the keys of quantityList.
     */
    private Map<String,String> nameList;


    /**
     * Choices shown by the quantity picker, indexed by the tapped row's position. Each entry is
     * parsed with Integer.parseInt when stored, so every entry must be a plain decimal integer
     * string.
     */
    private CharSequence[] quantityChoices = {"1", "2", "3", "4", "5", "6", "7", "8"};


    /**
     * The framework re-creates fragments through this no-argument constructor, so setup belongs in
     * onCreateView and not here.
     */
    public ImpItems() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument inflates without attaching to container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_impitems, container, false);
        // initView must run before setLabel, because setLabel writes to the label views and calls
        // dbService, and initView assigns both. In the reverse order setLabel throws
        // NullPointerException on the first label.
        initView(view);
        setLabel();
        return view;

    }

    /**
     * Creates the database helper and fresh maps, then looks up the row views in the inflated
     * layout and registers this fragment as click listener on the checkboxes, cards, buttons and
     * count fields. Count rows and label views get no listener, because the code only shows, hides
     * or writes them.
     */
    private void initView(View view) {
        // DbService is built from getContext(), which is non-null here because onCreateView runs
        // while the fragment is attached.
        dbService = new DbService(getContext());


        // The maps are replaced whenever the view is created, so selections made in an earlier
        // view of this fragment are dropped together with its old checkboxes. This keeps map state
        // and checkbox state matching: both start empty.
        itemList = new HashMap<>();
        quantityList = new HashMap<>();
        nameList=new HashMap<>();

        // Each checkbox sends its taps to onClick. A CompoundButton toggles itself before calling
        // its click listener, so onClick sees the new state in isChecked().
        checkBoxStepler = view.findViewById(R.id.staplercheckBox);
        checkBoxStepler.setOnClickListener(this);
        checkBoxPunching = view.findViewById(R.id.punchingCheckBox);
        checkBoxPunching.setOnClickListener(this);
        checkBoxRubber = view.findViewById(R.id.rubberCheckBox);
        checkBoxRubber.setOnClickListener(this);
        checkBoxAlpin = view.findViewById(R.id.alpinCheckBox);
        checkBoxAlpin.setOnClickListener(this);
        checkBoxGlue = view.findViewById(R.id.glueCheckBox);
        checkBoxGlue.setOnClickListener(this);
        checkBoxPen = view.findViewById(R.id.penCheckBox);
        checkBoxPen.setOnClickListener(this);
        checkBoxPencil = view.findViewById(R.id.pencilCheckBox);
        checkBoxPencil.setOnClickListener(this);
        checkBoxPaper = view.findViewById(R.id.paperCheckBox);
        checkBoxPaper.setOnClickListener(this);
        checkBoxTape = view.findViewById(R.id.tapeCheckBox);
        checkBoxTape.setOnClickListener(this);
        checkBoxSewingKit = view.findViewById(R.id.sewingKitCheckBox);
        checkBoxSewingKit.setOnClickListener(this);
        checkBoxBlackKit = view.findViewById(R.id.shoeKitBlackCheckBox);
        checkBoxBlackKit.setOnClickListener(this);
        checkBoxBrownKit = view.findViewById(R.id.shoeKitBrownCheckBox);
        checkBoxBrownKit.setOnClickListener(this);
        checkBoxCarryBag = view.findViewById(R.id.carryBagCheckBox);
        checkBoxCarryBag.setOnClickListener(this);
        checkBoxLaundryBag = view.findViewById(R.id.laundryBagCheckBox);
        checkBoxLaundryBag.setOnClickListener(this);
        cbFirstAidBox = view.findViewById(R.id.cbFirstAidBox);
        cbFirstAidBox.setOnClickListener(this);
        cbSafetyPin = view.findViewById(R.id.cbSafetyPin);
        cbSafetyPin.setOnClickListener(this);
        cbScissor = view.findViewById(R.id.cbScissor);
        cbScissor.setOnClickListener(this);
        cbMultiPinSocket = view.findViewById(R.id.cbMultiPinSocket);
        cbMultiPinSocket.setOnClickListener(this);
        cbMosquitoReplant = view.findViewById(R.id.cbMosquitoReplant);
        cbMosquitoReplant.setOnClickListener(this);
        cbRoomFreshener = view.findViewById(R.id.cbRoomFreshener);
        cbRoomFreshener.setOnClickListener(this);
        cbBottleOpener=view.findViewById(R.id.cbBottleOpener);
        cbBottleOpener.setOnClickListener(this);
        cbIceCubes=view.findViewById(R.id.cbIceCubes);
        cbIceCubes.setOnClickListener(this);
        cbSaltAdPepper=view.findViewById(R.id.cbSaltAdPepper);
        cbSaltAdPepper.setOnClickListener(this);
        cbMouthFreshener=view.findViewById(R.id.cbMouthFreshener);
        cbMouthFreshener.setOnClickListener(this);
        cbInkPad=view.findViewById(R.id.cbInkPad);
        cbInkPad.setOnClickListener(this);
        toothCheckBox=view.findViewById(R.id.toothCheckBox);
        toothCheckBox.setOnClickListener(this);
        cbWine=view.findViewById(R.id.cbWine);
        cbWine.setOnClickListener(this);
        cbBathrobe=view.findViewById(R.id.cbBathrobe);
        cbBathrobe.setOnClickListener(this);
        cbCottonBud=view.findViewById(R.id.cbCottonBud);
        cbCottonBud.setOnClickListener(this);
        cbCottonPad=view.findViewById(R.id.cbCottonPad);
        cbCottonPad.setOnClickListener(this);
        cbHairDry=view.findViewById(R.id.cbHairDry);
        cbHairDry.setOnClickListener(this);
        cbHanger=view.findViewById(R.id.cbHanger);
        cbHanger.setOnClickListener(this);
        cbSlipper=view.findViewById(R.id.cbSlipper);
        cbSlipper.setOnClickListener(this);
        cbUmbrella=view.findViewById(R.id.cbUmbrella);
        cbUmbrella.setOnClickListener(this);
        cbIron=view.findViewById(R.id.cbIron);
        cbIron.setOnClickListener(this);
        cbPaperNapkin=view.findViewById(R.id.cbPaperNapkin);
        cbPaperNapkin.setOnClickListener(this);
        cbNewsPaper=view.findViewById(R.id.cbNewsPaper);
        cbNewsPaper.setOnClickListener(this);
        cbNotePad = view.findViewById(R.id.cbNotePad);
        cbNotePad.setOnClickListener(this);
        cbKnife=view.findViewById(R.id.cbKnife);
        cbKnife.setOnClickListener(this);
        cbComb=view.findViewById(R.id.cbComb);
        cbComb.setOnClickListener(this);
        cbStaplerPin=view.findViewById(R.id.cbStaplerPin);
        cbStaplerPin.setOnClickListener(this);
        cbSanitaryPad=view.findViewById(R.id.cbSanitaryPad);
        cbSanitaryPad.setOnClickListener(this);
        cbChopSticks=view.findViewById(R.id.cbChopSticks);
        cbChopSticks.setOnClickListener(this);
        cbHotWater=view.findViewById(R.id.cbHotWater);
        cbHotWater.setOnClickListener(this);
        cbWaterBucket=view.findViewById(R.id.cbWaterBucket);
        cbWaterBucket.setOnClickListener(this);
        // Count rows are only shown or hidden by onClick and cardCheck, so they need no click
        // listener.
        countStepler = view.findViewById(R.id.Staplercount);
        countPunching = view.findViewById(R.id.Punchingcount);
        countRubber = view.findViewById(R.id.countRubber);
        countAlpin = view.findViewById(R.id.countAlpin);
        countGlue = view.findViewById(R.id.countGlue);
        countPen = view.findViewById(R.id.countPen);
        countPencil = view.findViewById(R.id.countPencil);
        countPaper = view.findViewById(R.id.countPaper);
        countTape = view.findViewById(R.id.countTape);
        countSewingKit = view.findViewById(R.id.countSewingKit);
        countBlackKit = view.findViewById(R.id.countShoeKitBlack);
        countBrownKit = view.findViewById(R.id.countShoeKitBrown);
        countCarryBag = view.findViewById(R.id.countCarryBag);
        countLaundryBag = view.findViewById(R.id.countLaundryBag);
        countFirstAidBox = view.findViewById(R.id.countFirstAidBox);
        countSafetyPin = view.findViewById(R.id.countSafetyPin);
        countScissor = view.findViewById(R.id.countScissor);
        countMultiPinSocket = view.findViewById(R.id.countMultiPinSocket);
        countMosquitoReplant = view.findViewById(R.id.countMosquitoReplant);
        countRoomFreshener = view.findViewById(R.id.countRoomFreshener);
        countBottleOpener = view.findViewById(R.id.countBottleOpener);
        countIceCubes = view.findViewById(R.id.countIceCubes);
        countSaltAdPepper = view.findViewById(R.id.countSaltAdPepper);
        countMouthFreshener = view.findViewById(R.id.countMouthFreshener);
        countInkPad = view.findViewById(R.id.countInkPad);
        countTooth = view.findViewById(R.id.countTooth);
        countWine=view.findViewById(R.id.countWine);
        countBathrobe=view.findViewById(R.id.countBathrobe);
        countCottonBud=view.findViewById(R.id.countCottonBud);
        countCottonPad=view.findViewById(R.id.countCottonPad);
        countHairDry=view.findViewById(R.id.countHairDry);
        countHanger=view.findViewById(R.id.countHanger);
        countSlipper=view.findViewById(R.id.countSlipper);
        countUmbrella=view.findViewById(R.id.countUmbrella);
        countIron=view.findViewById(R.id.countIron);
        countPaperNapkin=view.findViewById(R.id.countPaperNapkin);
        countNewsPaper=view.findViewById(R.id.countNewsPaper);
        countNotePad=view.findViewById(R.id.countNotePad);
        countKnife=view.findViewById(R.id.countKnife);
        countComb=view.findViewById(R.id.countComb);
        countStaplerPin=view.findViewById(R.id.countStaplerPin);
        countSanitaryPad=view.findViewById(R.id.countSanitaryPad);
        countChopSticks=view.findViewById(R.id.countChopSticks);
        countHotWater=view.findViewById(R.id.countHotWater);
        countWaterBucket=view.findViewById(R.id.countWaterBucket);
        // Plus buttons. A tap reaches setQuantity, which opens the picker; the chosen value
        // replaces the count.
        btnPlusStepler = view.findViewById(R.id.btnPlusStapler);
        btnPlusStepler.setOnClickListener(this);
        btnPlusPunching = view.findViewById(R.id.btnPlusPunching);
        btnPlusPunching.setOnClickListener(this);
        btnPlusRubber = view.findViewById(R.id.btnPlusRubber);
        btnPlusRubber.setOnClickListener(this);
        btnPlusAlpin = view.findViewById(R.id.btnPlusAlpin);
        btnPlusAlpin.setOnClickListener(this);
        btnPlusGlue = view.findViewById(R.id.btnPlusGlue);
        btnPlusGlue.setOnClickListener(this);
        btnPlusPen = view.findViewById(R.id.btnPlusPen);
        btnPlusPen.setOnClickListener(this);
        btnPlusPencil = view.findViewById(R.id.btnPlusPencil);
        btnPlusPencil.setOnClickListener(this);
        btnPlusPaper = view.findViewById(R.id.btnPlusPaper);
        btnPlusPaper.setOnClickListener(this);
        btnPlusTape = view.findViewById(R.id.btnPlusTape);
        btnPlusTape.setOnClickListener(this);
        btnPlusSewingKit = view.findViewById(R.id.btnPlusSewingKit);
        btnPlusSewingKit.setOnClickListener(this);
        btnPlusBlackKit = view.findViewById(R.id.btnPlusShoeKitBlack);
        btnPlusBlackKit.setOnClickListener(this);
        btnPlusBrownKit = view.findViewById(R.id.btnPlusShoeKitBrown);
        btnPlusBrownKit.setOnClickListener(this);
        btnPlusCarryBag = view.findViewById(R.id.btnPlusCarryBag);
        btnPlusCarryBag.setOnClickListener(this);
        btnPlusLaundryBag = view.findViewById(R.id.btnPlusLaundryBag);
        btnPlusLaundryBag.setOnClickListener(this);
        // The field is spelled btnplusSanitaryPad but bound to the id btnPlusSanitaryPad, and
        // onClick switches on that id, so the case label uses the capitalised form.
        btnplusSanitaryPad=view.findViewById(R.id.btnPlusSanitaryPad);
        btnplusSanitaryPad.setOnClickListener(this);
        //BTN MINUS
        btnMinusStepler = view.findViewById(R.id.btnMinusStapler);
        btnMinusStepler.setOnClickListener(this);
        btnMinusPunching = view.findViewById(R.id.btnMinusPunching);
        btnMinusPunching.setOnClickListener(this);
        btnMinusRubber = view.findViewById(R.id.btnMinusRubber);
        btnMinusRubber.setOnClickListener(this);
        btnMinusAlpin = view.findViewById(R.id.btnMinusAlpin);
        btnMinusAlpin.setOnClickListener(this);
        btnMinusGlue = view.findViewById(R.id.btnMinusGlue);
        btnMinusGlue.setOnClickListener(this);
        btnMinusPen = view.findViewById(R.id.btnMinusPen);
        btnMinusPen.setOnClickListener(this);
        btnMinusPencil = view.findViewById(R.id.btnMinusPencil);
        btnMinusPencil.setOnClickListener(this);
        btnMinusPaper = view.findViewById(R.id.btnMinusPaper);
        btnMinusPaper.setOnClickListener(this);
        btnMinusTape = view.findViewById(R.id.btnMinusTape);
        btnMinusTape.setOnClickListener(this);
        btnMinusSewingKit = view.findViewById(R.id.btnMinusSewingKit);
        btnMinusSewingKit.setOnClickListener(this);
        btnMinusBlackKit = view.findViewById(R.id.btnMinusShoeKitBlack);
        btnMinusBlackKit.setOnClickListener(this);
        btnMinusBrownKit = view.findViewById(R.id.btnMinusShoeKitBrown);
        btnMinusBrownKit.setOnClickListener(this);
        btnMinusCarryBag = view.findViewById(R.id.btnMinusCarryBag);
        btnMinusCarryBag.setOnClickListener(this);
        btnMinusLaundryBag = view.findViewById(R.id.btnMinusLaundryBag);
        btnMinusLaundryBag.setOnClickListener(this);
        // From the first-aid row on, the minus button is looked up before the plus one. The lookup
        // order has no effect, since dispatch depends only on each view's id.
        btnMinusFirstAidBox = view.findViewById(R.id.btnMinusFirstAidBox);
        btnMinusFirstAidBox.setOnClickListener(this);
        btnPlusFirstAidBox = view.findViewById(R.id.btnPlusFirstAidBox);
        btnPlusFirstAidBox.setOnClickListener(this);
        btnMinusSafetyPin = view.findViewById(R.id.btnMinusSafetyPin);
        btnMinusSafetyPin.setOnClickListener(this);
        btnPlusSafetyPin = view.findViewById(R.id.btnPlusSafetyPin);
        btnPlusSafetyPin.setOnClickListener(this);
        btnMinusScissor = view.findViewById(R.id.btnMinusScissor);
        btnMinusScissor.setOnClickListener(this);
        btnPlusScissor = view.findViewById(R.id.btnPlusScissor);
        btnPlusScissor.setOnClickListener(this);
        btnMinusMultiPinSocket = view.findViewById(R.id.btnMinusMultiPinSocket);
        btnMinusMultiPinSocket.setOnClickListener(this);
        btnPlusMultiPinSocket = view.findViewById(R.id.btnPlusMultiPinSocket);
        btnPlusMultiPinSocket.setOnClickListener(this);
        btnMinusMosquitoReplant = view.findViewById(R.id.btnMinusMosquitoReplant);
        btnMinusMosquitoReplant.setOnClickListener(this);
        btnPlusMosquitoReplant = view.findViewById(R.id.btnPlusMosquitoReplant);
        btnPlusMosquitoReplant.setOnClickListener(this);
        btnMinusRoomFreshener = view.findViewById(R.id.btnMinusRoomFreshener);
        btnMinusRoomFreshener.setOnClickListener(this);
        btnPlusRoomFreshener = view.findViewById(R.id.btnPlusRoomFreshener);
        btnPlusRoomFreshener.setOnClickListener(this);
        btnMinusBottleOpener=view.findViewById(R.id.btnMinusBottleOpener);
        btnMinusBottleOpener.setOnClickListener(this);
        btnPlusBottleOpener=view.findViewById(R.id.btnPlusBottleOpener);
        btnPlusBottleOpener.setOnClickListener(this);
        btnMinusIceCubes=view.findViewById(R.id.btnMinusIceCubes);
        btnMinusIceCubes.setOnClickListener(this);
        btnPlusIceCubes=view.findViewById(R.id.btnPlusIceCubes);
        btnPlusIceCubes.setOnClickListener(this);
        btnMinusSaltAdPepper=view.findViewById(R.id.btnMinusSaltAdPepper);
        btnMinusSaltAdPepper.setOnClickListener(this);
        btnPlusSaltAdPepper=view.findViewById(R.id.btnPlusSaltAdPepper);
        btnPlusSaltAdPepper.setOnClickListener(this);
        btnMinusMouthFreshener=view.findViewById(R.id.btnMinusMouthFreshener);
        btnMinusMouthFreshener.setOnClickListener(this);
        btnPlusMouthFreshener=view.findViewById(R.id.btnPlusMouthFreshener);
        btnPlusMouthFreshener.setOnClickListener(this);
        btnMinusInkPad=view.findViewById(R.id.btnMinusInkPad);
        btnMinusInkPad.setOnClickListener(this);
        btnPlusInkPad=view.findViewById(R.id.btnPlusInkPad);
        btnPlusInkPad.setOnClickListener(this);
        btnMinusTooth=view.findViewById(R.id.btnMinusTooth);
        btnMinusTooth.setOnClickListener(this);
        // Only the minus button of the sanitary-pad row is bound here; its plus button was bound
        // in the earlier group of plus buttons. Both go to the same setQuantity call in onClick.
        btnMinusSanitaryPad= view.findViewById(R.id.btnMinusSanitaryPad);
        btnMinusSanitaryPad.setOnClickListener(this);
        btnPlusChopSticks=view.findViewById(R.id.btnPlusChopSticks);
        btnPlusChopSticks.setOnClickListener(this);
        btnMinusChopSticks=view.findViewById(R.id.btnMinusChopSticks);
        btnMinusChopSticks.setOnClickListener(this);
        btnPlusHotWater=view.findViewById(R.id.btnPlusHotWater);
        btnPlusHotWater.setOnClickListener(this);
        btnMinusHotWater=view.findViewById(R.id.btnMinusHotWater);
        btnMinusHotWater.setOnClickListener(this);
        btnPlusWaterBucket=view.findViewById(R.id.btnPlusWaterBucket);
        btnPlusWaterBucket.setOnClickListener(this);
        btnMinusWaterBucket=view.findViewById(R.id.btnMinusWaterBucket);
        btnMinusWaterBucket.setOnClickListener(this);
        btnPlusTooth=view.findViewById(R.id.btnPlusTooth);
        btnPlusTooth.setOnClickListener(this);


        // Count fields also take clicks, so tapping the number opens the same picker. For rows
        // with no plus or minus button bound here, such as Bathrobe, Iron, Comb, Wine or KeyMeker,
        // tapping the field is the only way to change the count.
        edtCountStepler = view.findViewById(R.id.edtCountStapler);
        edtCountStepler.setOnClickListener(this);
        edtCountPunching = view.findViewById(R.id.edtCountPunching);
        edtCountPunching.setOnClickListener(this);
        edtCountRubber = view.findViewById(R.id.edtCountRubber);
        edtCountRubber.setOnClickListener(this);
        edtCountAlpin = view.findViewById(R.id.edtCountAlpin);
        edtCountAlpin.setOnClickListener(this);
        edtCountGlue = view.findViewById(R.id.edtCountGlue);
        edtCountGlue.setOnClickListener(this);
        edtCountPen = view.findViewById(R.id.edtCountPen);
        edtCountPen.setOnClickListener(this);
        edtCountPencil = view.findViewById(R.id.edtCountPencil);
        edtCountPencil.setOnClickListener(this);
        edtCountPaper = view.findViewById(R.id.edtCountPaper);
        edtCountPaper.setOnClickListener(this);
        edtCountTape = view.findViewById(R.id.edtCountTape);
        edtCountTape.setOnClickListener(this);
        edtCountSewingKit = view.findViewById(R.id.edtCountSewingKit);
        edtCountSewingKit.setOnClickListener(this);
        edtCountBlackKit = view.findViewById(R.id.edtCountShoeKitBlack);
        edtCountBlackKit.setOnClickListener(this);
        edtCountBrownKit = view.findViewById(R.id.edtCountShoeKitBrown);
        edtCountBrownKit.setOnClickListener(this);
        edtCountCarryBag = view.findViewById(R.id.edtCountCarryBag);
        edtCountCarryBag.setOnClickListener(this);
        edtCountLaundryBag = view.findViewById(R.id.edtCountLaundryBag);
        edtCountLaundryBag.setOnClickListener(this);
        edtFirstAidBox = view.findViewById(R.id.edtFirstAidBox);
        edtFirstAidBox.setOnClickListener(this);
        edtSafetyPin = view.findViewById(R.id.edtSafetyPin);
        edtSafetyPin.setOnClickListener(this);
        edtScissor = view.findViewById(R.id.edtScissor);
        edtScissor.setOnClickListener(this);
        edtMultiPinSocket = view.findViewById(R.id.edtMultiPinSocket);
        edtMultiPinSocket.setOnClickListener(this);
        edtMosquitoReplant = view.findViewById(R.id.edtMosquitoReplant);
        edtMosquitoReplant.setOnClickListener(this);
        edtRoomFreshener = view.findViewById(R.id.edtRoomFreshener);
        edtRoomFreshener.setOnClickListener(this);
        edtBottleOpener=view.findViewById(R.id.edtBottleOpener);
        edtBottleOpener.setOnClickListener(this);
        edtIceCubes=view.findViewById(R.id.edtIceCubes);
        edtIceCubes.setOnClickListener(this);
        edtSaltAdPepper=view.findViewById(R.id.edtSaltAdPepper);
        edtSaltAdPepper.setOnClickListener(this);
        edtMouthFreshener=view.findViewById(R.id.edtMouthFreshener);
        edtMouthFreshener.setOnClickListener(this);
        edtInkPad=view.findViewById(R.id.edtInkPad);
        edtInkPad.setOnClickListener(this);
        // The tooth row's count field is named edtCountTooth, and its onClick case passes the key
        // "Tooth", which has to match the key its select handlers write.
        edtCountTooth = view.findViewById(R.id.edtCountTooth);
        edtCountTooth.setOnClickListener(this);
        // The count field of the row keyed "Win". Its onClick case calls setQuantity with "Win",
        // the key the cbWine and cardOpnerWin cases use.
        edtWine=view.findViewById(R.id.edtWine);
        edtWine.setOnClickListener(this);
        edtBathrobe=view.findViewById(R.id.edtBathrobe);
        edtBathrobe.setOnClickListener(this);
        edtCottonBud=view.findViewById(R.id.edtCottonBud);
        edtCottonBud.setOnClickListener(this);
        edtCottonPad=view.findViewById(R.id.edtCottonPad);
        edtCottonPad.setOnClickListener(this);
        edtHairDry=view.findViewById(R.id.edtHairDry);
        edtHairDry.setOnClickListener(this);
        edtHanger=view.findViewById(R.id.edtHanger);
        edtHanger.setOnClickListener(this);
        edtSlipper=view.findViewById(R.id.edtSlipper);
        edtSlipper.setOnClickListener(this);
        edtUmbrella=view.findViewById(R.id.edtUmbrella);
        edtUmbrella.setOnClickListener(this);
        edtIron=view.findViewById(R.id.edtIron);
        edtIron.setOnClickListener(this);
        edtPaperNapkin=view.findViewById(R.id.edtPaperNapkin);
        edtPaperNapkin.setOnClickListener(this);
        edtNewsPaper=view.findViewById(R.id.edtNewsPaper);
        edtNewsPaper.setOnClickListener(this);
        edtNotePad=view.findViewById(R.id.edtNotePad);
        edtNotePad.setOnClickListener(this);
        edtKnife=view.findViewById(R.id.edtKnife);
        edtKnife.setOnClickListener(this);
        edtComb=view.findViewById(R.id.edtComb);
        edtComb.setOnClickListener(this);
        edtStaplerPin=view.findViewById(R.id.edtStaplerPin);
        edtStaplerPin.setOnClickListener(this);
        edtSanitaryPad=view.findViewById(R.id.edtSanitaryPad);
        edtSanitaryPad.setOnClickListener(this);
        edtChopSticks=view.findViewById(R.id.edtChopSticks);
        edtChopSticks.setOnClickListener(this);
        edtHotWater=view.findViewById(R.id.edtHotWater);
        edtHotWater.setOnClickListener(this);
        edtWaterBucket=view.findViewById(R.id.edtWaterBucket);
        edtWaterBucket.setOnClickListener(this);

        // Label views are written by setLabel right after initView returns; until then they show
        // whatever text the layout gives them. The select handlers read these views back to fill
        // nameList.
        txtItemStepler = view.findViewById(R.id.txtItemNameStapler);
        txtItemPunching = view.findViewById(R.id.punchingtxtItemName);
        txtItemRubber = view.findViewById(R.id.txtItemNameRubber);
        txtItemAlpin = view.findViewById(R.id.txtItemNamealpin);
        txtItemGlue = view.findViewById(R.id.txtItemNameglue);
        txtItemPen = view.findViewById(R.id.txtItemNamePen);
        txtItemPencil = view.findViewById(R.id.txtItemNamePencil);
        txtItemPaper = view.findViewById(R.id.txtItemNamePaper);
        txtItemTape = view.findViewById(R.id.txtItemNameTape);
        txtItemSewingKit = view.findViewById(R.id.txtItemNameSewingKit);
        txtItemBlackKit = view.findViewById(R.id.txtItemNameShoeKitBlack);
        txtItemBrownKit = view.findViewById(R.id.txtItemNameShoeKitBrown);
        txtItemCarryBag = view.findViewById(R.id.txtItemNameCarryBag);
        txtItemLaundryBag = view.findViewById(R.id.txtItemNameLaundryBag);
        tvFirstAidBox=view.findViewById(R.id.tvFirstAidBox);
        tvSafetyPin=view.findViewById(R.id.tvSafetyPin);
        tvScissor=view.findViewById(R.id.tvScissor);
        tvMultiPinSocket=view.findViewById(R.id.tvMultiPinSocket);
        tvMosquitoReplant=view.findViewById(R.id.tvMosquitoReplant);
        tvRoomFreshener=view.findViewById(R.id.tvRoomFreshener);
        tvBottleOpener=view.findViewById(R.id.tvBottleOpener);
        tvIceCubes=view.findViewById(R.id.tvIceCubes);
        tvSaltAdPepper=view.findViewById(R.id.tvSaltAdPepper);
        tvMouthFreshener=view.findViewById(R.id.tvMouthFreshener);
        tvInkPad=view.findViewById(R.id.tvInkPad);
        // tvToothPick is the label read by the "Tooth" select handlers and cardCheck call, and
        // setLabel fills it with key "129".
        tvToothPick=view.findViewById(R.id.tvToothPick);
        tvBathWine=view.findViewById(R.id.tvBathWine);
        tvBathrobe=view.findViewById(R.id.tvBathrobe);
        tvCottonBud=view.findViewById(R.id.tvCottonBud);
        tvCottonPad=view.findViewById(R.id.tvCottonPad);
        tvHairDry=view.findViewById(R.id.tvHairDry);
        tvHanger=view.findViewById(R.id.tvHanger);
        tvSlipper=view.findViewById(R.id.tvSlipper);
        tvUmbrella=view.findViewById(R.id.tvUmbrella);
        tvIron=view.findViewById(R.id.tvIron);
        tvPaperNapkin=view.findViewById(R.id.tvPaperNapkin);
        tvNewsPaper=view.findViewById(R.id.tvNewsPaper);
        tvNotePad=view.findViewById(R.id.tvNotePad);
        tvKnife=view.findViewById(R.id.tvKnife);
        tvComb=view.findViewById(R.id.tvComb);
        tvStaplerPin=view.findViewById(R.id.tvStaplerPin);
        tvSanitaryPad=view.findViewById(R.id.tvSanitaryPad);
        tvChopSticks=view.findViewById(R.id.tvChopSticks);
        tvHotWater=view.findViewById(R.id.tvHotWater);
        tvWaterBucket=view.findViewById(R.id.tvWaterBucket);

        // Cards register this fragment as well. Their onClick cases call cardCheck, which flips
        // the matching checkbox and updates the maps.
        cardAllPin = view.findViewById(R.id.cardAllPin);
        cardAllPin.setOnClickListener(this);
        cardOpner = view.findViewById(R.id.cardOpner);
        cardOpner.setOnClickListener(this);
        cardOpnerWin = view.findViewById(R.id.cardOpnerWin);
        cardOpnerWin.setOnClickListener(this);
        cardBathrobe = view.findViewById(R.id.cardBathrobe);
        cardBathrobe.setOnClickListener(this);
        cardCarryBag = view.findViewById(R.id.cardCarryBag);
        cardCarryBag.setOnClickListener(this);
        cardCottonBud = view.findViewById(R.id.cardCottonBud);
        cardCottonBud.setOnClickListener(this);
        cardCotton = view.findViewById(R.id.cardCotton);
        cardCotton.setOnClickListener(this);
        cardFirstAidBox = view.findViewById(R.id.cardFirstAidBox);
        cardFirstAidBox.setOnClickListener(this);
        cardGlue = view.findViewById(R.id.cardGlue);
        cardGlue.setOnClickListener(this);
        cardHairDryer = view.findViewById(R.id.cardHairDryer);
        cardHairDryer.setOnClickListener(this);
        cardHanger = view.findViewById(R.id.cardHanger);
        cardHanger.setOnClickListener(this);
        cardPunching = view.findViewById(R.id.cardPunching);
        cardPunching.setOnClickListener(this);
        cardIceCube = view.findViewById(R.id.cardIceCube);
        cardIceCube.setOnClickListener(this);
        cardLaundryBag = view.findViewById(R.id.cardLaundryBag);
        cardLaundryBag.setOnClickListener(this);
        cardMultiPinSocket = view.findViewById(R.id.cardMultiPinSocket);
        cardMultiPinSocket.setOnClickListener(this);
        cardMosquitoReplant = view.findViewById(R.id.cardMosquitoReplant);
        cardMosquitoReplant.setOnClickListener(this);
        cardMouthFreshener = view.findViewById(R.id.cardMouthFreshener);
        cardMouthFreshener.setOnClickListener(this);
        cardPen = view.findViewById(R.id.cardPen);
        cardPen.setOnClickListener(this);
        cardPensil = view.findViewById(R.id.cardPensil);
        cardPensil.setOnClickListener(this);
        cardPaper = view.findViewById(R.id.cardPaper);
        cardPaper.setOnClickListener(this);
        cardTape = view.findViewById(R.id.cardTape);
        cardTape.setOnClickListener(this);
        cardRubber = view.findViewById(R.id.cardRubber);
        cardRubber.setOnClickListener(this);
        cardRoomFreshener = view.findViewById(R.id.cardRoomFreshener);
        cardRoomFreshener.setOnClickListener(this);
        cardStapler = view.findViewById(R.id.cardStapler);
        cardStapler.setOnClickListener(this);
        cardSewingKit = view.findViewById(R.id.cardSewingKit);
        cardSewingKit.setOnClickListener(this);
        // cardAllPin is looked up again here and gets the same listener, which leaves it bound to
        // the same view and listener as before.
        cardAllPin = view.findViewById(R.id.cardAllPin);
        cardAllPin.setOnClickListener(this);
        cardAllPin = view.findViewById(R.id.cardAllPin);
        cardAllPin.setOnClickListener(this);
        cardAllPin = view.findViewById(R.id.cardAllPin);
        cardAllPin.setOnClickListener(this);
        cardSafetyPin = view.findViewById(R.id.cardSafetyPin);
        cardSafetyPin.setOnClickListener(this);
        cardScissor = view.findViewById(R.id.cardScissor);
        cardScissor.setOnClickListener(this);
        cardSaltAdPepper = view.findViewById(R.id.cardSaltAdPepper);
        cardSaltAdPepper.setOnClickListener(this);
        cardSlipper = view.findViewById(R.id.cardSlipper);
        cardSlipper.setOnClickListener(this);
        cardShoeKitBlack = view.findViewById(R.id.cardShoeKitBlack);
        cardShoeKitBlack.setOnClickListener(this);
        cardTooth = view.findViewById(R.id.cardTooth);
        cardTooth.setOnClickListener(this);
        cardShoeKitBrown = view.findViewById(R.id.cardShoeKitBrown);
        cardShoeKitBrown.setOnClickListener(this);
        cardUmbrella = view.findViewById(R.id.cardUmbrella);
        cardUmbrella.setOnClickListener(this);
        cardInkPad = view.findViewById(R.id.cardInkPad);
        cardInkPad.setOnClickListener(this);
        cardIron=view.findViewById(R.id.cardIron);
        cardIron.setOnClickListener(this);
        cardPaperNapkin=view.findViewById(R.id.cardPaperNapkin);
        cardPaperNapkin.setOnClickListener(this);
        cardNewsPaper=view.findViewById(R.id.cardNewsPaper);
        cardNewsPaper.setOnClickListener(this);
        cardNotePad=view.findViewById(R.id.cardNotePad);
        cardNotePad.setOnClickListener(this);
        cardKnife=view.findViewById(R.id.cardKnife);
        cardKnife.setOnClickListener(this);
        cardComb=view.findViewById(R.id.cardComb);
        cardComb.setOnClickListener(this);
        cardStaplerPin=view.findViewById(R.id.cardStaplerPin);
        cardStaplerPin.setOnClickListener(this);
        cardSanitaryPad=view.findViewById(R.id.cardSanitaryPad);
        cardSanitaryPad.setOnClickListener(this);
        cardChopSticks = view.findViewById(R.id.cardChopSticks);
        cardChopSticks.setOnClickListener(this);
        cardHotWater= view.findViewById(R.id.cardHotWater);
        cardHotWater.setOnClickListener(this);
        cardWaterBucket = view.findViewById(R.id.cardWaterBucket);
        cardWaterBucket.setOnClickListener(this);

        // The submit button has the id IMPitemsubmit. Its label comes from setLabel with key
        // "120", the same key as the confirm button in showDialog.
        btnSubmit = view.findViewById(R.id.IMPitemsubmit);
        btnSubmit.setOnClickListener(this);
        // The KeyMeker row is bound here, after the submit button. Its checkbox, card and count
        // field register this fragment like the other rows, and its key "KeyMeker" carries id
        // "339".
        tvKeyMeker = view.findViewById(R.id.tvKeyMeker);
        cbKeyMeker = view.findViewById(R.id.cbKeyMeker);
        cardKeyMeker=view.findViewById(R.id.cardKeyMeker);
        countKeyMeker=view.findViewById(R.id.countKeyMeker);
        edtKeyMeker=view.findViewById(R.id.edtKeyMeker);
        edtKeyMeker.setOnClickListener(this);
        cardKeyMeker.setOnClickListener(this);
        cbKeyMeker.setOnClickListener(this);

    }

    /**
     * Routes a tap by view id to one of four kinds of handler: submit; a checkbox case that reads
     * the new checked state and adds or removes the row's key; a card case that calls cardCheck;
     * and plus, minus or count-field cases that call setQuantity. A row's key string must be
     * spelled the same in all of its cases, since a different spelling creates a separate map
     * entry.
     */
    @Override
    public void onClick(View view) {
        // Only ids of views bound in initView reach this switch. An id with no case, or a view
        // with no matching case, falls through and the tap does nothing.
        switch (view.getId()) {
            // Submit opens the confirmation with the current selection; nothing is sent until that
            // dialog's confirm button is pressed.
            case R.id.IMPitemsubmit:
                submit();
                break;
            // Stapler row: key "Stapler", id "53". The checkbox has already toggled itself, so a
            // true isChecked() means this tap selected it and a false one means it cleared it.
            case R.id.staplercheckBox:
                if (checkBoxStepler.isChecked()) {
                    // Showing the row and writing "1" makes the visible count equal to the count
                    // of 1 stored in quantityList just below.
                    countStepler.setVisibility(View.VISIBLE);

                    edtCountStepler.setText("1");
                    // The label is read now from txtItemStepler, which setLabel filled, so
                    // nameList holds the localized name shown later in the confirmation list.
                    nameList.put("Stapler",txtItemStepler.getText().toString().trim());
                    // The id "53" is also the key setLabel uses for this row's label. The
                    // cardStapler case passes the same pair and must stay equal to it.
                    itemList.put("Stapler", "53");
                    quantityList.put("Stapler", 1);
                } else {
                    // INVISIBLE rather than GONE keeps the row's height, so the rows below do not
                    // move when an item is cleared.
                    countStepler.setVisibility(View.INVISIBLE);
                    // The count text is reset to "1" on clearing too, so the field never shows a
                    // stale count for an item that is no longer selected.
                    edtCountStepler.setText("1");
                    // Removing the key from all three maps is what drops the item from the order.
                    // HashMap.remove on an absent key does nothing, so clearing twice causes no
                    // error.
                    itemList.remove("Stapler");
                    nameList.remove("Stapler");
                    quantityList.remove("Stapler");

                }
                break;
            // Punching row: key "Punching", id "54". The cardPunching case and the picker cases
            // use the same key.
            case R.id.punchingCheckBox:
                if (checkBoxPunching.isChecked()) {
                    countPunching.setVisibility(View.VISIBLE);

                    edtCountPunching.setText("1");
                    nameList.put("Punching",txtItemPunching.getText().toString().trim());
                    itemList.put("Punching", "54");
                    quantityList.put("Punching", 1);
                } else {
                    countPunching.setVisibility(View.INVISIBLE);
                    edtCountPunching.setText("1");
                    itemList.remove("Punching");
                    nameList.remove("Punching");
                    quantityList.remove("Punching");

                }
                break;
            // Rubber row: key "Rubber", id "55". For example, after selecting Rubber and then Pen,
            // itemList holds "Rubber" to "55" and "Pen" to "58", and quantityList holds 1 for
            // both.
            case R.id.rubberCheckBox:
                if (checkBoxRubber.isChecked()) {
                    countRubber.setVisibility(View.VISIBLE);

                    edtCountRubber.setText("1");
                    nameList.put("Rubber",txtItemRubber.getText().toString().trim());
                    itemList.put("Rubber", "55");
                    quantityList.put("Rubber", 1);
                } else {
                    countRubber.setVisibility(View.INVISIBLE);
                    edtCountRubber.setText("1");
                    itemList.remove("Rubber");
                    nameList.remove("Rubber");
                    quantityList.remove("Rubber");

                }
                break;
            // Alpin row: the key is spelled "Allpin", with two l's, and the id is "56". The
            // cardAllPin case and the btnPlusAlpin, btnMinusAlpin and edtCountAlpin cases all use
            // "Allpin", so the picker updates this entry.
            case R.id.alpinCheckBox:
                if (checkBoxAlpin.isChecked()) {
                    countAlpin.setVisibility(View.VISIBLE);

                    edtCountAlpin.setText("1");
                    nameList.put("Allpin",txtItemAlpin.getText().toString().trim());
                    itemList.put("Allpin", "56");
                    quantityList.put("Allpin", 1);
                } else {
                    countAlpin.setVisibility(View.INVISIBLE);
                    edtCountAlpin.setText("1");
                    itemList.remove("Allpin");
                    nameList.remove("Allpin");
                    quantityList.remove("Allpin");

                }
                break;
            // Glue row: key "Glue", id "57". The layout id glueCheckBox differs in style from the
            // cb ids of later rows, but only the R.id constant matters here.
            case R.id.glueCheckBox:
                if (checkBoxGlue.isChecked()) {
                    countGlue.setVisibility(View.VISIBLE);

                    edtCountGlue.setText("1");
                    nameList.put("Glue",txtItemGlue.getText().toString().trim());
                    itemList.put("Glue", "57");
                    quantityList.put("Glue", 1);
                } else {
                    countGlue.setVisibility(View.INVISIBLE);
                    edtCountGlue.setText("1");
                    itemList.remove("Glue");
                    nameList.remove("Glue");
                    quantityList.remove("Glue");

                }
                break;
            // Pen row: key "Pen", id "58". Selecting it again after clearing starts from count 1,
            // because the select branch rewrites both the field and quantityList.
            case R.id.penCheckBox:
                if (checkBoxPen.isChecked()) {
                    countPen.setVisibility(View.VISIBLE);

                    edtCountPen.setText("1");
                    nameList.put("Pen",txtItemPen.getText().toString().trim());
                    itemList.put("Pen", "58");
                    quantityList.put("Pen", 1);
                } else {
                    countPen.setVisibility(View.INVISIBLE);
                    edtCountPen.setText("1");
                    itemList.remove("Pen");
                    nameList.remove("Pen");
                    quantityList.remove("Pen");

                }
                break;
            // Pencil row: key "Pencil", id "59". Its card's field is named cardPensil, and that
            // card's case passes the same "Pencil" key.
            case R.id.pencilCheckBox:
                if (checkBoxPencil.isChecked()) {
                    countPencil.setVisibility(View.VISIBLE);

                    edtCountPencil.setText("1");
                    nameList.put("Pencil",txtItemPencil.getText().toString().trim());
                    itemList.put("Pencil", "59");
                    quantityList.put("Pencil", 1);
                } else {
                    countPencil.setVisibility(View.INVISIBLE);
                    edtCountPencil.setText("1");
                    itemList.remove("Pencil");
                    nameList.remove("Pencil");
                    quantityList.remove("Pencil");

                }
                break;
            // Paper row: key "Paper", id "60". The ids of this first group of rows run from "53"
            // for Stapler to "66" for LaundryBag, matching setLabel's first fourteen keys.
            case R.id.paperCheckBox:
                if (checkBoxPaper.isChecked()) {
                    countPaper.setVisibility(View.VISIBLE);

                    edtCountPaper.setText("1");
                    nameList.put("Paper",txtItemPaper.getText().toString().trim());
                    itemList.put("Paper", "60");
                    quantityList.put("Paper", 1);
                } else {
                    countPaper.setVisibility(View.INVISIBLE);
                    edtCountPaper.setText("1");
                    itemList.remove("Paper");
                    nameList.remove("Paper");
                    quantityList.remove("Paper");

                }
                break;
            // Tape row: key "Tape", id "61"; its picker cases are btnPlusTape, btnMinusTape and
            // edtCountTape.
            case R.id.tapeCheckBox:
                if (checkBoxTape.isChecked()) {
                    countTape.setVisibility(View.VISIBLE);

                    edtCountTape.setText("1");
                    nameList.put("Tape",txtItemTape.getText().toString().trim());
                    itemList.put("Tape", "61");
                    quantityList.put("Tape", 1);
                } else {
                    countTape.setVisibility(View.INVISIBLE);
                    edtCountTape.setText("1");
                    itemList.remove("Tape");
                    nameList.remove("Tape");
                    quantityList.remove("Tape");

                }
                break;
            // Sewing kit row: key "SewingKit", id "62".
            case R.id.sewingKitCheckBox:
                if (checkBoxSewingKit.isChecked()) {
                    countSewingKit.setVisibility(View.VISIBLE);

                    edtCountSewingKit.setText("1");
                    nameList.put("SewingKit",txtItemSewingKit.getText().toString().trim());
                    itemList.put("SewingKit", "62");
                    quantityList.put("SewingKit", 1);
                } else {
                    countSewingKit.setVisibility(View.INVISIBLE);
                    edtCountSewingKit.setText("1");
                    itemList.remove("SewingKit");
                    nameList.remove("SewingKit");
                    quantityList.remove("SewingKit");

                }
                break;
            // Black shoe kit row: key "BlackKit", id "63". The view ids say shoeKitBlack, while
            // the map key is "BlackKit"; the card and picker cases use "BlackKit".
            case R.id.shoeKitBlackCheckBox:
                if (checkBoxBlackKit.isChecked()) {
                    countBlackKit.setVisibility(View.VISIBLE);

                    edtCountBlackKit.setText("1");
                    nameList.put("BlackKit",txtItemBlackKit.getText().toString().trim());
                    itemList.put("BlackKit", "63");
                    quantityList.put("BlackKit", 1);
                } else {
                    countBlackKit.setVisibility(View.INVISIBLE);
                    edtCountBlackKit.setText("1");
                    itemList.remove("BlackKit");
                    nameList.remove("BlackKit");
                    quantityList.remove("BlackKit");

                }
                break;
            // Brown shoe kit row: key "BrownKit", id "64", set up the same way as the black kit
            // row.
            case R.id.shoeKitBrownCheckBox:
                if (checkBoxBrownKit.isChecked()) {
                    countBrownKit.setVisibility(View.VISIBLE);

                    edtCountBrownKit.setText("1");
                    nameList.put("BrownKit",txtItemBrownKit.getText().toString().trim());
                    itemList.put("BrownKit", "64");
                    quantityList.put("BrownKit", 1);
                } else {
                    countBrownKit.setVisibility(View.INVISIBLE);
                    edtCountBrownKit.setText("1");
                    itemList.remove("BrownKit");
                    nameList.remove("BrownKit");
                    quantityList.remove("BrownKit");

                }
                break;
            // Carry bag row: key "CarryBag", id "65".
            case R.id.carryBagCheckBox:
                if (checkBoxCarryBag.isChecked()) {
                    countCarryBag.setVisibility(View.VISIBLE);

                    edtCountCarryBag.setText("1");
                    nameList.put("CarryBag",txtItemCarryBag.getText().toString().trim());
                    itemList.put("CarryBag", "65");
                    quantityList.put("CarryBag", 1);
                } else {
                    countCarryBag.setVisibility(View.INVISIBLE);
                    edtCountCarryBag.setText("1");
                    itemList.remove("CarryBag");
                    nameList.remove("CarryBag");
                    quantityList.remove("CarryBag");

                }
                break;
            // Laundry bag row: key "LaundryBag", id "66", the last row of the first group.
            case R.id.laundryBagCheckBox:
                if (checkBoxLaundryBag.isChecked()) {
                    countLaundryBag.setVisibility(View.VISIBLE);

                    edtCountLaundryBag.setText("1");
                    nameList.put("LaundryBag",txtItemLaundryBag.getText().toString().trim());
                    itemList.put("LaundryBag", "66");
                    quantityList.put("LaundryBag", 1);
                } else {
                    countLaundryBag.setVisibility(View.INVISIBLE);
                    edtCountLaundryBag.setText("1");
                    itemList.remove("LaundryBag");
                    nameList.remove("LaundryBag");
                    quantityList.remove("LaundryBag");
                }
                break;
            // Safety pin card: the key is spelled "SaftyPin" and the id is "80". The cbSafetyPin
            // case and the btnPlusSafetyPin, btnMinusSafetyPin and edtSafetyPin cases use that
            // spelling too, so all four refer to one map entry.
            case R.id.cardSafetyPin:
                cardCheck(cbSafetyPin, countSafetyPin,edtSafetyPin,tvSafetyPin,"SaftyPin","80");
                break;
            // Card cases pass the row's checkbox, count row, count field, label, key and id to
            // cardCheck. setChecked does not fire the checkbox's OnClickListener, so cardCheck
            // updates the maps itself rather than through the checkbox case.
            case R.id.cardLaundryBag:
                cardCheck(checkBoxLaundryBag, countLaundryBag,edtCountLaundryBag,txtItemLaundryBag,"LaundryBag","66");
                break;
            case R.id.cardCarryBag:
                cardCheck(checkBoxCarryBag, countCarryBag,edtCountCarryBag,txtItemCarryBag,"CarryBag","65");
                break;
            case R.id.cardShoeKitBrown:
                cardCheck(checkBoxBrownKit, countBrownKit,edtCountBrownKit,txtItemBrownKit,"BrownKit","64");
                break;
            case R.id.cardShoeKitBlack:
                cardCheck(checkBoxBlackKit, countBlackKit,edtCountBlackKit,txtItemBlackKit,"BlackKit","63");
                break;
            case R.id.cardSewingKit:
                cardCheck(checkBoxSewingKit, countSewingKit,edtCountSewingKit,txtItemSewingKit,"SewingKit","62");
                break;
            case R.id.cardTape:
                cardCheck(checkBoxTape, countTape,edtCountTape,txtItemTape,"Tape","61");
                break;
            case R.id.cardPaper:
                cardCheck(checkBoxPaper, countPaper,edtCountPaper,txtItemPaper,"Paper","60");
                break;
            case R.id.cardPensil:
                // The card named cardPensil drives the "Pencil" key with id "59", the same pair as
                // the pencilCheckBox case.
                cardCheck(checkBoxPencil, countPencil,edtCountPencil,txtItemPencil,"Pencil","59");
                break;
            case R.id.cardPen:
                cardCheck(checkBoxPen, countPen,edtCountPen,txtItemPen,"Pen","58");
                break;
            case R.id.cardGlue:
                cardCheck(checkBoxGlue, countGlue,edtCountGlue,txtItemGlue,"Glue","57");
                break;
            case R.id.cardAllPin:
                // A tap on cardAllPin uses key "Allpin" and id "56", the same pair as the
                // alpinCheckBox case.
                cardCheck(checkBoxAlpin, countAlpin,edtCountAlpin,txtItemAlpin,"Allpin","56");
                break;
            case R.id.cardRubber:
                cardCheck(checkBoxRubber, countRubber,edtCountRubber,txtItemRubber,"Rubber","55");
                break;
            case R.id.cardPunching:
                cardCheck(checkBoxPunching, countPunching,edtCountPunching,txtItemPunching,"Punching","54");
                break;
            case R.id.cardStapler:
                cardCheck(checkBoxStepler, countStepler,edtCountStepler,txtItemStepler,"Stapler","53");
                break;
            case R.id.cardFirstAidBox:
                // First aid card: key "FirstAidBag", id "79". The cbFirstAidBox case and the
                // first-aid picker cases use "FirstAidBag" as well.
                cardCheck(cbFirstAidBox, countFirstAidBox,edtFirstAidBox,tvFirstAidBox,"FirstAidBag","79");
                break;
            case R.id.cardScissor:
                cardCheck(cbScissor, countScissor,edtScissor,tvScissor,"Scissor","81");
                break;
            case R.id.cardMultiPinSocket:
                cardCheck(cbMultiPinSocket, countMultiPinSocket,edtMultiPinSocket,tvMultiPinSocket,"MultiPinSocket","82");
                break;
            case R.id.cardMosquitoReplant:
                cardCheck(cbMosquitoReplant, countMosquitoReplant,edtMosquitoReplant,tvMosquitoReplant,"MosquitoReplant","83");
                break;
            case R.id.cardRoomFreshener:
                cardCheck(cbRoomFreshener, countRoomFreshener,edtRoomFreshener,tvRoomFreshener,"RoomFreshener","84");
                break;
            case R.id.cardOpner:
                // cardOpner drives the bottle opener row, key "BottleOpener" with id "85",
                // matching the cbBottleOpener case.
                cardCheck(cbBottleOpener, countBottleOpener,edtBottleOpener,tvBottleOpener,"BottleOpener","85");
                break;
            case R.id.cardIceCube:
                cardCheck(cbIceCubes, countIceCubes,edtIceCubes,tvIceCubes,"IceCubes","86");
                break;
            case R.id.cardSaltAdPepper:
                cardCheck(cbSaltAdPepper, countSaltAdPepper,edtSaltAdPepper,tvSaltAdPepper,"SaltAdPepper","87");
                break;
            case R.id.cardMouthFreshener:
                cardCheck(cbMouthFreshener, countMouthFreshener,edtMouthFreshener,tvMouthFreshener,"MouthFreshener","88");
                break;
            case R.id.cardInkPad:
                // Ink pad card: key "InkPad", id "95". The ids of this group are not consecutive,
                // so each card's id has to be copied from its checkbox case.
                cardCheck(cbInkPad, countInkPad,edtInkPad,tvInkPad,"InkPad","95");
                break;
            case R.id.cardTooth:
                // The tooth card drives toothCheckBox with key "Tooth" and id "129", and reads its
                // label from tvToothPick.
                cardCheck(toothCheckBox, countTooth,edtCountTooth,tvToothPick,"Tooth","129");
                break;
            case R.id.cardOpnerWin:
                // cardOpnerWin toggles the cbWine row under the key "Win" with id "186", the same
                // pair the cbWine case uses.
                cardCheck(cbWine, countWine,edtWine,tvBathWine,"Win","186");
                break;
            case R.id.cardBathrobe:
                cardCheck(cbBathrobe, countBathrobe,edtBathrobe,tvBathrobe,"Bathrobe","187");
                break;
            case R.id.cardCottonBud:
                cardCheck(cbCottonBud, countCottonBud,edtCottonBud,tvCottonBud,"CottonBud","188");
                break;
            case R.id.cardCotton:
                cardCheck(cbCottonPad, countCottonPad,edtCottonPad,tvCottonPad,"CottonPad","189");
                break;
            case R.id.cardHairDryer:
                cardCheck(cbHairDry, countHairDry,edtHairDry,tvHairDry,"HairDry","190");
                break;
            case R.id.cardHanger:
                cardCheck(cbHanger, countHanger,edtHanger,tvHanger,"Hanger","191");
                break;
            case R.id.cardSlipper:
                cardCheck(cbSlipper, countSlipper,edtSlipper,tvSlipper,"Slipper","192");
                break;
            case R.id.cardUmbrella:
                cardCheck(cbUmbrella, countUmbrella,edtUmbrella,tvUmbrella,"Umbrella","193");
                break;
            case R.id.cardIron:
                // The iron row's key is lower-case "iron", and its id is "75". The cbIron and
                // edtIron cases use the same lower-case key.
                cardCheck(cbIron, countIron,edtIron,tvIron,"iron","75");
                break;
            case R.id.cardPaperNapkin:
                // Paper napkin card: key "PaperNapkin", id "29". Ids are strings, so "29" is sent
                // as is, with no padding.
                cardCheck(cbPaperNapkin, countPaperNapkin,edtPaperNapkin,tvPaperNapkin,"PaperNapkin","29");
                break;
            case R.id.cardNewsPaper:
                cardCheck(cbNewsPaper, countNewsPaper,edtNewsPaper,tvNewsPaper,"NewsPaper","290");
                break;
            case R.id.cardNotePad:
                cardCheck(cbNotePad, countNotePad,edtNotePad,tvNotePad,"NotePad","291");
                break;
            case R.id.cardKnife:
                // The knife row's key is spelled "Knif", and its id is "42". The cbKnife and
                // edtKnife cases use the same spelling.
                cardCheck(cbKnife, countKnife,edtKnife,tvKnife,"Knif","42");
                break;
            case R.id.cardComb:
                cardCheck(cbComb, countComb,edtComb,tvComb,"Comb","96");
                break;
            case R.id.cardStaplerPin:
                // Stapler pin row: key "StaplerPin", id "297". It is a separate row from "Stapler"
                // with id "53", with its own map entry.
                cardCheck(cbStaplerPin, countStaplerPin,edtStaplerPin,tvStaplerPin,"StaplerPin","297");
                break;
            case R.id.cardSanitaryPad:
                // Sanitary pad card: key "SanitaryPad", id "338".
                cardCheck(cbSanitaryPad, countSanitaryPad,edtSanitaryPad,tvSanitaryPad,"SanitaryPad","338");
                break;
            case R.id.cardChopSticks:
                cardCheck(cbChopSticks, countChopSticks,edtChopSticks,tvChopSticks,"ChopSticks","340");
                break;
            case R.id.cardHotWater:
                // The hot water id is "342" and the water bucket id is "341". The two cases are
                // not in id order, so each card must keep the id its checkbox case uses.
                cardCheck(cbHotWater, countHotWater,edtHotWater,tvHotWater,"HotWater","342");
                break;
            case R.id.cardWaterBucket:
                cardCheck(cbWaterBucket, countWaterBucket,edtWaterBucket,tvWaterBucket,"WaterBucket","341");
                break;





            // Plus and minus call setQuantity with the same arguments, and the picked value
            // replaces the count outright. For example, a count of 3, a tap on minus and a pick of
            // "2" store 2; a tap on plus and then cancel leaves 3.
            case R.id.btnPlusStapler:
                setQuantity("Stapler",edtCountStepler);
                break;
            case R.id.btnMinusStapler:
                setQuantity("Stapler",edtCountStepler);
                break;
            case R.id.btnPlusPunching:
                setQuantity("Punching",edtCountPunching);
                break;
            case R.id.btnMinusPunching:
                setQuantity("Punching",edtCountPunching);
                break;
            case R.id.btnPlusRubber:
                setQuantity("Rubber",edtCountRubber);
                break;
            case R.id.btnMinusRubber:
                setQuantity("Rubber",edtCountRubber);
                break;
            case R.id.btnPlusAlpin:
                setQuantity("Allpin",edtCountAlpin);
                break;
            case R.id.btnMinusAlpin:
                setQuantity("Allpin",edtCountAlpin);
                break;
            case R.id.btnPlusGlue:
                setQuantity("Glue",edtCountGlue);
                break;
            case R.id.btnMinusGlue:
                setQuantity("Glue",edtCountGlue);
                break;
            case R.id.btnPlusPen:
                setQuantity("Pen",edtCountPen);
                break;
            case R.id.btnMinusPen:
                setQuantity("Pen",edtCountPen);
                break;
            case R.id.btnPlusPencil:
                setQuantity("Pencil",edtCountPencil);
                break;
            case R.id.btnMinusPencil:
                setQuantity("Pencil",edtCountPencil);
                break;
            case R.id.btnPlusPaper:
                setQuantity("Paper",edtCountPaper);
                break;
            case R.id.btnMinusPaper:
                setQuantity("Paper",edtCountPaper);
                break;
            case R.id.btnPlusTape:
                setQuantity("Tape",edtCountTape);
                break;
            case R.id.btnMinusTape:
                setQuantity("Tape",edtCountTape);
                break;
            case R.id.btnPlusSewingKit:
                setQuantity("SewingKit",edtCountSewingKit);
                break;
            case R.id.btnMinusSewingKit:
                setQuantity("SewingKit",edtCountSewingKit);
                break;
            case R.id.btnPlusShoeKitBlack:
                setQuantity("BlackKit",edtCountBlackKit);
                break;
            case R.id.btnMinusShoeKitBlack:
                setQuantity("BlackKit",edtCountBlackKit);
                break;
            case R.id.btnPlusShoeKitBrown:
                setQuantity("BrownKit",edtCountBrownKit);
                break;
            case R.id.btnMinusShoeKitBrown:
                setQuantity("BrownKit",edtCountBrownKit);
                break;
            case R.id.btnPlusCarryBag:
                setQuantity("CarryBag",edtCountCarryBag);
                break;
            case R.id.btnMinusCarryBag:
                setQuantity("CarryBag",edtCountCarryBag);
                break;
            case R.id.btnPlusLaundryBag:
                setQuantity("LaundryBag",edtCountLaundryBag);
                break;
            case R.id.btnMinusLaundryBag:
                setQuantity("LaundryBag",edtCountLaundryBag);
                break;
            // Tapping a count field opens the same picker as its plus and minus buttons, with the
            // same key.
            case R.id.edtCountStapler:
                setQuantity("Stapler",edtCountStepler);
                break;
            case R.id.edtCountPunching:
                setQuantity("Punching",edtCountPunching);
                break;
            case R.id.edtCountRubber:
                setQuantity("Rubber",edtCountRubber);
                break;
            case R.id.edtCountAlpin:
                setQuantity("Allpin",edtCountAlpin);
                break;
            case R.id.edtCountGlue:
                setQuantity("Glue",edtCountGlue);
                break;
            case R.id.edtCountPen:
                setQuantity("Pen",edtCountPen);
                break;
            case R.id.edtCountPencil:
                setQuantity("Pencil",edtCountPencil);
                break;
            case R.id.edtCountPaper:
                setQuantity("Paper",edtCountPaper);
                break;
            case R.id.edtCountTape:
                setQuantity("Tape",edtCountTape);
                break;
            case R.id.edtCountSewingKit:
                setQuantity("SewingKit",edtCountSewingKit);
                break;
            case R.id.edtCountShoeKitBlack:
                setQuantity("BlackKit",edtCountBlackKit);
                break;
            case R.id.edtCountShoeKitBrown:
                setQuantity("BrownKit",edtCountBrownKit);
                break;
            case R.id.edtCountCarryBag:
                setQuantity("CarryBag",edtCountCarryBag);
                break;
            case R.id.edtCountLaundryBag:
                setQuantity("LaundryBag",edtCountLaundryBag);
                break;
            // The first aid checkbox case sits among the picker cases but works like the other
            // checkbox cases, with key "FirstAidBag" and id "79".
            case R.id.cbFirstAidBox:
                if (cbFirstAidBox.isChecked()) {
                    countFirstAidBox.setVisibility(View.VISIBLE);
                    edtFirstAidBox.setText("1");
                    nameList.put("FirstAidBag",tvFirstAidBox.getText().toString().trim());
                    itemList.put("FirstAidBag", "79");
                    quantityList.put("FirstAidBag", 1);
                } else {
                    countFirstAidBox.setVisibility(View.INVISIBLE);
                    edtFirstAidBox.setText("1");
                    itemList.remove("FirstAidBag");
                    nameList.remove("FirstAidBag");
                    quantityList.remove("FirstAidBag");

                }
                break;
            case R.id.btnPlusFirstAidBox:
                setQuantity("FirstAidBag",edtFirstAidBox);
                break;
            // The safety pin picker uses the key "SaftyPin", the spelling its select handlers
            // write.
            case R.id.btnPlusSafetyPin:
                setQuantity("SaftyPin",edtSafetyPin);
                break;
            case R.id.btnMinusFirstAidBox:
                setQuantity("FirstAidBag",edtFirstAidBox);
                break;
            case R.id.btnMinusSafetyPin:
                setQuantity("SaftyPin",edtSafetyPin);
                break;
            case R.id.edtFirstAidBox:
                setQuantity("FirstAidBag",edtFirstAidBox);
                break;
            case R.id.edtSafetyPin:
                setQuantity("SaftyPin",edtSafetyPin);
                break;
            case R.id.btnPlusScissor:
                setQuantity("Scissor",edtScissor);
                break;
            case R.id.btnMinusScissor:
                setQuantity("Scissor",edtScissor);
                break;
            case R.id.btnPlusMultiPinSocket:
                setQuantity("MultiPinSocket",edtMultiPinSocket);
                break;
            case R.id.btnMinusMultiPinSocket:
                setQuantity("MultiPinSocket",edtMultiPinSocket);
                break;
            case R.id.btnPlusMosquitoReplant:
                setQuantity("MosquitoReplant",edtMosquitoReplant);
                break;
            case R.id.btnMinusMosquitoReplant:
                setQuantity("MosquitoReplant",edtMosquitoReplant);
                break;
            case R.id.btnPlusRoomFreshener:
                setQuantity("RoomFreshener",edtRoomFreshener);
                break;
            case R.id.btnMinusRoomFreshener:
                setQuantity("RoomFreshener",edtRoomFreshener);
                break;
            case R.id.btnPlusBottleOpener:
                setQuantity("BottleOpener",edtBottleOpener);
                break;
            case R.id.btnMinusBottleOpener:
                setQuantity("BottleOpener",edtBottleOpener);
                break;
            case R.id.btnPlusIceCubes:
                setQuantity("IceCubes",edtIceCubes);
                break;
            case R.id.btnMinusIceCubes:
                setQuantity("IceCubes",edtIceCubes);
                break;
            case R.id.btnPlusSaltAdPepper:
                setQuantity("SaltAdPepper",edtSaltAdPepper);
                break;
            case R.id.btnMinusSaltAdPepper:
                setQuantity("SaltAdPepper",edtSaltAdPepper);
                break;
            case R.id.btnPlusMouthFreshener:
                setQuantity("MouthFreshener",edtMouthFreshener);
                break;
            case R.id.btnMinusMouthFreshener:
                setQuantity("MouthFreshener",edtMouthFreshener);
                break;
            case R.id.btnPlusInkPad:
                setQuantity("InkPad",edtInkPad);
                break;
            case R.id.btnMinusInkPad:
                setQuantity("InkPad",edtInkPad);
                break;
            // Tooth picker cases use key "Tooth", the key toothCheckBox and cardTooth write.
            case R.id.btnPlusTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            case R.id.btnMinusTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            case R.id.edtScissor:
                setQuantity("Scissor",edtScissor);
                break;
            case R.id.edtMultiPinSocket:
                setQuantity("MultiPinSocket",edtMultiPinSocket);
                break;
            case R.id.edtMosquitoReplant:
                setQuantity("MosquitoReplant",edtMosquitoReplant);
                break;
            case R.id.edtRoomFreshener:
                setQuantity("RoomFreshener",edtRoomFreshener);
                break;
            case R.id.edtBottleOpener:
                setQuantity("BottleOpener",edtBottleOpener);
                break;
            case R.id.edtIceCubes:
                setQuantity("IceCubes",edtIceCubes);
                break;
            case R.id.edtSaltAdPepper:
                setQuantity("SaltAdPepper",edtSaltAdPepper);
                break;
            case R.id.edtMouthFreshener:
                setQuantity("MouthFreshener",edtMouthFreshener);
                break;
            case R.id.edtInkPad:
                setQuantity("InkPad",edtInkPad);
                break;
            case R.id.edtCountTooth:
                setQuantity("Tooth",edtCountTooth);
                break;
            // edtWine passes "Win". No plus or minus button is bound for this row, so the field is
            // its only picker entry point.
            case R.id.edtWine:
                setQuantity("Win",edtWine);
                break;
            // Bathrobe row: key "Bathrobe", id "187". Its count changes only through edtBathrobe,
            // since no plus or minus button is bound for it.
            case R.id.cbBathrobe:
                if (cbBathrobe.isChecked()) {
                    countBathrobe.setVisibility(View.VISIBLE);

                    edtBathrobe.setText("1");
                    nameList.put("Bathrobe",tvBathrobe.getText().toString().trim());
                    itemList.put("Bathrobe", "187");
                    quantityList.put("Bathrobe", 1);
                } else {
                    countBathrobe.setVisibility(View.INVISIBLE);
                    edtBathrobe.setText("1");
                    itemList.remove("Bathrobe");
                    nameList.remove("Bathrobe");
                    quantityList.remove("Bathrobe");

                }
                break;
            // Comb row: key "Comb", id "96". The cardComb case and edtComb use the same key.
            case R.id.cbComb:
                if (cbComb.isChecked()) {
                    countComb.setVisibility(View.VISIBLE);

                    edtComb.setText("1");
                    nameList.put("Comb",tvComb.getText().toString().trim());
                    itemList.put("Comb", "96");
                    quantityList.put("Comb", 1);
                } else {
                    countComb.setVisibility(View.INVISIBLE);
                    edtComb.setText("1");
                    itemList.remove("Comb");
                    nameList.remove("Comb");
                    quantityList.remove("Comb");

                }
                break;
            // Cotton bud row: key "CottonBud", id "188".
            case R.id.cbCottonBud:
                if (cbCottonBud.isChecked()) {
                    countCottonBud.setVisibility(View.VISIBLE);

                    edtCottonBud.setText("1");
                    nameList.put("CottonBud",tvCottonBud.getText().toString().trim());
                    itemList.put("CottonBud", "188");
                    quantityList.put("CottonBud", 1);
                } else {
                    countCottonBud.setVisibility(View.INVISIBLE);
                    edtCottonBud.setText("1");
                    itemList.remove("CottonBud");
                    nameList.remove("CottonBud");
                    quantityList.remove("CottonBud");

                }
                break;
            // Cotton pad row: key "CottonPad", id "189". Its card field is named cardCotton, and
            // that card's case passes the same pair.
            case R.id.cbCottonPad:
                if (cbCottonPad.isChecked()) {
                    countCottonPad.setVisibility(View.VISIBLE);

                    edtCottonPad.setText("1");
                    nameList.put("CottonPad",tvCottonPad.getText().toString().trim());
                    itemList.put("CottonPad", "189");
                    quantityList.put("CottonPad", 1);
                } else {
                    countCottonPad.setVisibility(View.INVISIBLE);
                    edtCottonPad.setText("1");
                    itemList.remove("CottonPad");
                    nameList.remove("CottonPad");
                    quantityList.remove("CottonPad");

                }
                break;
            // Hair dryer row: key "HairDry", id "190", with the card named cardHairDryer.
            case R.id.cbHairDry:
                if (cbHairDry.isChecked()) {
                    countHairDry.setVisibility(View.VISIBLE);

                    edtHairDry.setText("1");
                    nameList.put("HairDry",tvHairDry.getText().toString().trim());
                    itemList.put("HairDry", "190");
                    quantityList.put("HairDry", 1);
                } else {
                    countHairDry.setVisibility(View.INVISIBLE);
                    edtHairDry.setText("1");
                    itemList.remove("HairDry");
                    nameList.remove("HairDry");
                    quantityList.remove("HairDry");

                }
                break;
            // Hanger row: key "Hanger", id "191".
            case R.id.cbHanger:
                if (cbHanger.isChecked()) {
                    countHanger.setVisibility(View.VISIBLE);

                    edtHanger.setText("1");
                    nameList.put("Hanger",tvHanger.getText().toString().trim());
                    itemList.put("Hanger", "191");
                    quantityList.put("Hanger", 1);
                } else {
                    countHanger.setVisibility(View.INVISIBLE);
                    edtHanger.setText("1");
                    itemList.remove("Hanger");
                    nameList.remove("Hanger");
                    quantityList.remove("Hanger");

                }
                break;
            // The iron checkbox writes lower-case "iron" and id "75", matching cardIron and
            // edtIron.
            case R.id.cbIron:
                if (cbIron.isChecked()) {
                    countIron.setVisibility(View.VISIBLE);

                    edtIron.setText("1");
                    nameList.put("iron",tvIron.getText().toString().trim());
                    itemList.put("iron", "75");
                    quantityList.put("iron", 1);
                } else {
                    countIron.setVisibility(View.INVISIBLE);
                    edtIron.setText("1");
                    itemList.remove("iron");
                    nameList.remove("iron");
                    quantityList.remove("iron");

                }
                break;
            // KeyMeker row: key "KeyMeker", id "339". Its label comes from tvKeyMeker, which
            // setLabel fills with the same "339".
            case R.id.cbKeyMeker:
                if (cbKeyMeker.isChecked()) {
                    countKeyMeker.setVisibility(View.VISIBLE);

                    edtKeyMeker.setText("1");
                    nameList.put("KeyMeker",tvKeyMeker.getText().toString().trim());
                    itemList.put("KeyMeker", "339");
                    quantityList.put("KeyMeker", 1);
                } else {
                    countKeyMeker.setVisibility(View.INVISIBLE);
                    edtKeyMeker.setText("1");
                    itemList.remove("KeyMeker");
                    nameList.remove("KeyMeker");
                    quantityList.remove("KeyMeker");

                }
                break;
            // Mosquito row: key "MosquitoReplant", id "83", matching its card and picker cases.
            case R.id.cbMosquitoReplant:
                if (cbMosquitoReplant.isChecked()) {
                    countMosquitoReplant.setVisibility(View.VISIBLE);

                    edtMosquitoReplant.setText("1");
                    nameList.put("MosquitoReplant",tvMosquitoReplant.getText().toString().trim());
                    itemList.put("MosquitoReplant", "83");
                    quantityList.put("MosquitoReplant", 1);
                } else {
                    countMosquitoReplant.setVisibility(View.INVISIBLE);
                    edtMosquitoReplant.setText("1");
                    itemList.remove("MosquitoReplant");
                    nameList.remove("MosquitoReplant");
                    quantityList.remove("MosquitoReplant");

                }
                break;
            // Knife row: key "Knif", id "42".
            case R.id.cbKnife:
                if (cbKnife.isChecked()) {
                    countKnife.setVisibility(View.VISIBLE);

                    edtKnife.setText("1");
                    nameList.put("Knif",tvKnife.getText().toString().trim());
                    itemList.put("Knif", "42");
                    quantityList.put("Knif", 1);
                } else {
                    countKnife.setVisibility(View.INVISIBLE);
                    edtKnife.setText("1");
                    itemList.remove("Knif");
                    nameList.remove("Knif");
                    quantityList.remove("Knif");

                }
                break;
            // Mouth freshener row: key "MouthFreshener", id "88".
            case R.id.cbMouthFreshener:
                if (cbMouthFreshener.isChecked()) {
                    countMouthFreshener.setVisibility(View.VISIBLE);

                    edtMouthFreshener.setText("1");
                    nameList.put("MouthFreshener",tvMouthFreshener.getText().toString().trim());
                    itemList.put("MouthFreshener", "88");
                    quantityList.put("MouthFreshener", 1);
                } else {
                    countMouthFreshener.setVisibility(View.INVISIBLE);
                    edtMouthFreshener.setText("1");
                    itemList.remove("MouthFreshener");
                    nameList.remove("MouthFreshener");
                    quantityList.remove("MouthFreshener");

                }
                break;
            // Multi-pin socket row: key "MultiPinSocket", id "82".
            case R.id.cbMultiPinSocket:
                if (cbMultiPinSocket.isChecked()) {
                    countMultiPinSocket.setVisibility(View.VISIBLE);

                    edtMultiPinSocket.setText("1");
                    nameList.put("MultiPinSocket",tvMultiPinSocket.getText().toString().trim());
                    itemList.put("MultiPinSocket", "82");
                    quantityList.put("MultiPinSocket", 1);
                } else {
                    countMultiPinSocket.setVisibility(View.INVISIBLE);
                    edtMultiPinSocket.setText("1");
                    itemList.remove("MultiPinSocket");
                    nameList.remove("MultiPinSocket");
                    quantityList.remove("MultiPinSocket");

                }
                break;
            // Newspaper row: key "NewsPaper", id "290".
            case R.id.cbNewsPaper:
                if (cbNewsPaper.isChecked()) {
                    countNewsPaper.setVisibility(View.VISIBLE);

                    edtNewsPaper.setText("1");
                    nameList.put("NewsPaper",tvNewsPaper.getText().toString().trim());
                    itemList.put("NewsPaper", "290");
                    quantityList.put("NewsPaper", 1);
                } else {
                    countNewsPaper.setVisibility(View.INVISIBLE);
                    edtNewsPaper.setText("1");
                    itemList.remove("NewsPaper");
                    nameList.remove("NewsPaper");
                    quantityList.remove("NewsPaper");

                }
                break;
            // Note pad row: key "NotePad", id "291". Its views are bound with the NewsPaper ones
            // in initView, and its card, checkbox and field cases all use "NotePad".
            case R.id.cbNotePad:
                if (cbNotePad.isChecked()) {
                    countNotePad.setVisibility(View.VISIBLE);

                    edtNotePad.setText("1");
                    nameList.put("NotePad",tvNotePad.getText().toString().trim());
                    itemList.put("NotePad", "291");
                    quantityList.put("NotePad", 1);
                } else {
                    countNotePad.setVisibility(View.INVISIBLE);
                    edtNotePad.setText("1");
                    itemList.remove("NotePad");
                    nameList.remove("NotePad");
                    quantityList.remove("NotePad");

                }
                break;
            // Paper napkin row: key "PaperNapkin", id "29".
            case R.id.cbPaperNapkin:
                if (cbPaperNapkin.isChecked()) {
                    countPaperNapkin.setVisibility(View.VISIBLE);

                    edtPaperNapkin.setText("1");
                    nameList.put("PaperNapkin",tvPaperNapkin.getText().toString().trim());
                    itemList.put("PaperNapkin", "29");
                    quantityList.put("PaperNapkin", 1);
                } else {
                    countPaperNapkin.setVisibility(View.INVISIBLE);
                    edtPaperNapkin.setText("1");
                    itemList.remove("PaperNapkin");
                    nameList.remove("PaperNapkin");
                    quantityList.remove("PaperNapkin");

                }
                break;
            // Room freshener row: key "RoomFreshener", id "84".
            case R.id.cbRoomFreshener:
                if (cbRoomFreshener.isChecked()) {
                    countRoomFreshener.setVisibility(View.VISIBLE);

                    edtRoomFreshener.setText("1");
                    nameList.put("RoomFreshener",tvRoomFreshener.getText().toString().trim());
                    itemList.put("RoomFreshener", "84");
                    quantityList.put("RoomFreshener", 1);
                } else {
                    countRoomFreshener.setVisibility(View.INVISIBLE);
                    edtRoomFreshener.setText("1");
                    itemList.remove("RoomFreshener");
                    nameList.remove("RoomFreshener");
                    quantityList.remove("RoomFreshener");

                }
                break;
            // Safety pin row: key "SaftyPin", id "80", the same spelling as cardSafetyPin and the
            // picker cases.
            case R.id.cbSafetyPin:
                if (cbSafetyPin.isChecked()) {
                    countSafetyPin.setVisibility(View.VISIBLE);

                    edtSafetyPin.setText("1");
                    nameList.put("SaftyPin",tvSafetyPin.getText().toString().trim());
                    itemList.put("SaftyPin", "80");
                    quantityList.put("SaftyPin", 1);
                } else {
                    countSafetyPin.setVisibility(View.INVISIBLE);
                    edtSafetyPin.setText("1");
                    itemList.remove("SaftyPin");
                    nameList.remove("SaftyPin");
                    quantityList.remove("SaftyPin");

                }
                break;
            // Salt and pepper row: key "SaltAdPepper", id "87".
            case R.id.cbSaltAdPepper:
                if (cbSaltAdPepper.isChecked()) {
                    countSaltAdPepper.setVisibility(View.VISIBLE);

                    edtSaltAdPepper.setText("1");
                    nameList.put("SaltAdPepper",tvSaltAdPepper.getText().toString().trim());
                    itemList.put("SaltAdPepper", "87");
                    quantityList.put("SaltAdPepper", 1);
                } else {
                    countSaltAdPepper.setVisibility(View.INVISIBLE);
                    edtSaltAdPepper.setText("1");
                    itemList.remove("SaltAdPepper");
                    nameList.remove("SaltAdPepper");
                    quantityList.remove("SaltAdPepper");

                }
                break;
            // Sanitary pad row: key "SanitaryPad", id "338".
            case R.id.cbSanitaryPad:
                if (cbSanitaryPad.isChecked()) {
                    countSanitaryPad.setVisibility(View.VISIBLE);

                    edtSanitaryPad.setText("1");
                    nameList.put("SanitaryPad",tvSanitaryPad.getText().toString().trim());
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
            // Scissor row: key "Scissor", id "81".
            case R.id.cbScissor:
                if (cbScissor.isChecked()) {
                    countScissor.setVisibility(View.VISIBLE);

                    edtScissor.setText("1");
                    nameList.put("Scissor",tvScissor.getText().toString().trim());
                    itemList.put("Scissor", "81");
                    quantityList.put("Scissor", 1);
                } else {
                    countScissor.setVisibility(View.INVISIBLE);
                    edtScissor.setText("1");
                    itemList.remove("Scissor");
                    nameList.remove("Scissor");
                    quantityList.remove("Scissor");

                }
                break;
            // Slipper row: key "Slipper", id "192".
            case R.id.cbSlipper:
                if (cbSlipper.isChecked()) {
                    countSlipper.setVisibility(View.VISIBLE);

                    edtSlipper.setText("1");
                    nameList.put("Slipper",tvSlipper.getText().toString().trim());
                    itemList.put("Slipper", "192");
                    quantityList.put("Slipper", 1);
                } else {
                    countSlipper.setVisibility(View.INVISIBLE);
                    edtSlipper.setText("1");
                    itemList.remove("Slipper");
                    nameList.remove("Slipper");
                    quantityList.remove("Slipper");

                }
                break;
            // Stapler pin row: key "StaplerPin", id "297". Only edtStaplerPin opens its picker,
            // since no plus or minus button is bound for it.
            case R.id.cbStaplerPin:
                if (cbStaplerPin.isChecked()) {
                    countStaplerPin.setVisibility(View.VISIBLE);

                    edtStaplerPin.setText("1");
                    nameList.put("StaplerPin",tvStaplerPin.getText().toString().trim());
                    itemList.put("StaplerPin", "297");
                    quantityList.put("StaplerPin", 1);
                } else {
                    countStaplerPin.setVisibility(View.INVISIBLE);
                    edtStaplerPin.setText("1");
                    itemList.remove("StaplerPin");
                    nameList.remove("StaplerPin");
                    quantityList.remove("StaplerPin");

                }
                break;
            // Umbrella row: key "Umbrella", id "193".
            case R.id.cbUmbrella:
                if (cbUmbrella.isChecked()) {
                    countUmbrella.setVisibility(View.VISIBLE);

                    edtUmbrella.setText("1");
                    nameList.put("Umbrella",tvUmbrella.getText().toString().trim());
                    itemList.put("Umbrella", "193");
                    quantityList.put("Umbrella", 1);
                } else {
                    countUmbrella.setVisibility(View.INVISIBLE);
                    edtUmbrella.setText("1");
                    itemList.remove("Umbrella");
                    nameList.remove("Umbrella");
                    quantityList.remove("Umbrella");

                }
                break;

            // Water bucket row: key "WaterBucket", id "341".
            case R.id.cbWaterBucket:
                if (cbWaterBucket.isChecked()) {
                    countWaterBucket.setVisibility(View.VISIBLE);

                    edtWaterBucket.setText("1");
                    nameList.put("WaterBucket",tvWaterBucket.getText().toString().trim());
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
            // Chopsticks row: key "ChopSticks", id "340".
            case R.id.cbChopSticks:
                if (cbChopSticks.isChecked()) {
                    countChopSticks.setVisibility(View.VISIBLE);

                    edtChopSticks.setText("1");
                    nameList.put("ChopSticks",tvChopSticks.getText().toString().trim());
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
            // Hot water row: key "HotWater", id "342".
            case R.id.cbHotWater:
                if (cbHotWater.isChecked()) {
                    countHotWater.setVisibility(View.VISIBLE);

                    edtHotWater.setText("1");
                    nameList.put("HotWater",tvHotWater.getText().toString().trim());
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
            // Tooth row: key "Tooth", id "129". The label is read from tvToothPick.
            case R.id.toothCheckBox:
                if (toothCheckBox.isChecked()) {
                    countTooth.setVisibility(View.VISIBLE);

                    edtCountTooth.setText("1");
                    nameList.put("Tooth",tvToothPick.getText().toString().trim());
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
            // The key "Win" with id "186". Its label is read from tvBathWine.
            case R.id.cbWine:
                if (cbWine.isChecked()) {
                    countWine.setVisibility(View.VISIBLE);

                    edtWine.setText("1");
                    nameList.put("Win",tvBathWine.getText().toString().trim());
                    itemList.put("Win", "186");
                    quantityList.put("Win", 1);
                } else {
                    countWine.setVisibility(View.INVISIBLE);
                    edtWine.setText("1");
                    itemList.remove("Win");
                    nameList.remove("Win");
                    quantityList.remove("Win");

                }
                break;
            // Bottle opener row: key "BottleOpener", id "85". Its card is cardOpner, and
            // cardOpnerWin belongs to the "Win" row instead.
            case R.id.cbBottleOpener:
                if (cbBottleOpener.isChecked()) {
                    countBottleOpener.setVisibility(View.VISIBLE);

                    edtBottleOpener.setText("1");
                    nameList.put("BottleOpener",tvBottleOpener.getText().toString().trim());
                    itemList.put("BottleOpener", "85");
                    quantityList.put("BottleOpener", 1);
                } else {
                    countBottleOpener.setVisibility(View.INVISIBLE);
                    edtBottleOpener.setText("1");
                    itemList.remove("BottleOpener");
                    nameList.remove("BottleOpener");
                    quantityList.remove("BottleOpener");

                }
                break;
            // Ice cubes row: key "IceCubes", id "86".
            case R.id.cbIceCubes:
                if (cbIceCubes.isChecked()) {
                    countIceCubes.setVisibility(View.VISIBLE);

                    edtIceCubes.setText("1");
                    nameList.put("IceCubes",tvIceCubes.getText().toString().trim());
                    itemList.put("IceCubes", "86");
                    quantityList.put("IceCubes", 1);
                } else {
                    countIceCubes.setVisibility(View.INVISIBLE);
                    edtIceCubes.setText("1");
                    itemList.remove("IceCubes");
                    nameList.remove("IceCubes");
                    quantityList.remove("IceCubes");

                }
                break;
            // Ink pad row: key "InkPad", id "95".
            case R.id.cbInkPad:
                if (cbInkPad.isChecked()) {
                    countInkPad.setVisibility(View.VISIBLE);

                    edtInkPad.setText("1");
                    nameList.put("InkPad",tvInkPad.getText().toString().trim());
                    itemList.put("InkPad", "95");
                    quantityList.put("InkPad", 1);
                } else {
                    countInkPad.setVisibility(View.INVISIBLE);
                    edtInkPad.setText("1");
                    itemList.remove("InkPad");
                    nameList.remove("InkPad");
                    quantityList.remove("InkPad");

                }
                break;
            // The sanitary pad's minus and plus buttons both open the picker for "SanitaryPad";
            // the plus case label uses the view id btnPlusSanitaryPad.
            case R.id.btnMinusSanitaryPad:
                setQuantity("SanitaryPad",edtSanitaryPad);
                break;
            case R.id.btnPlusSanitaryPad:
                setQuantity("SanitaryPad",edtSanitaryPad);
                break;
            case R.id.btnPlusChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;
            case R.id.btnMinusChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;
            case R.id.btnPlusHotWater:
                setQuantity("HotWater",edtHotWater);
                break;
            case R.id.btnMinusHotWater:
                setQuantity("HotWater",edtHotWater);
                break;
            case R.id.btnPlusWaterBucket:
                setQuantity("WaterBucket",edtWaterBucket);
                break;
            case R.id.btnMinusWaterBucket:
                setQuantity("WaterBucket",edtWaterBucket);
                break;
            // Count-field taps for the last rows open the picker with each row's key, the same key
            // its checkbox case writes.
            case R.id.edtChopSticks:
                setQuantity("ChopSticks",edtChopSticks);
                break;
            case R.id.edtHotWater:
                setQuantity("HotWater",edtHotWater);
                break;
            case R.id.edtWaterBucket:
                setQuantity("WaterBucket",edtWaterBucket);
                break;
            case R.id.edtSanitaryPad:
                setQuantity("SanitaryPad",edtSanitaryPad);
                break;
            case R.id.edtStaplerPin:
                setQuantity("StaplerPin",edtStaplerPin);
                break;
            case R.id.edtComb:
                setQuantity("Comb",edtComb);
                break;
            case R.id.edtKnife:
                setQuantity("Knif",edtKnife);
                break;
            case R.id.edtNotePad:
                setQuantity("NotePad",edtNotePad);
                break;
            case R.id.edtNewsPaper:
                setQuantity("NewsPaper",edtNewsPaper);
                break;
            case R.id.edtPaperNapkin:
                setQuantity("PaperNapkin",edtPaperNapkin);
                break;
            case R.id.edtUmbrella:
                setQuantity("Umbrella",edtUmbrella);
                break;
            case R.id.edtSlipper:
                setQuantity("Slipper",edtSlipper);
                break;
            case R.id.edtHanger:
                setQuantity("Hanger",edtHanger);
                break;
            case R.id.edtHairDry:
                setQuantity("HairDry",edtHairDry);
                break;
            case R.id.edtCottonPad:
                setQuantity("CottonPad",edtCottonPad);
                break;
            case R.id.edtCottonBud:
                setQuantity("CottonBud",edtCottonBud);
                break;
            case R.id.edtBathrobe:
                setQuantity("Bathrobe",edtBathrobe);
                break;
            // The KeyMeker count field opens the picker for "KeyMeker"; no plus or minus button is
            // bound for this row.
            case R.id.edtKeyMeker:
                setQuantity("KeyMeker",edtKeyMeker);
                break;
            case R.id.edtIron:
                setQuantity("iron",edtIron);
                break;
            // The KeyMeker card toggles cbKeyMeker through cardCheck with key "KeyMeker" and id
            // "339", the same pair as the cbKeyMeker case.
            case R.id.cardKeyMeker:
                cardCheck(cbKeyMeker, countKeyMeker,edtKeyMeker,tvKeyMeker,"KeyMeker","339");
                break;
        }
    }


    /**
     * Writes each label, and the submit button text, from dbService.getLanguage(key). The item
     * label keys are the same strings later stored as ids in itemList, so one number both names a
     * row and identifies it in the request; for example "53" labels txtItemStepler and is the id
     * sent for "Stapler".
     */
    private void setLabel() {
        // This has to run before any select handler, because those handlers copy these label texts
        // into nameList.
        txtItemStepler.setText(dbService.getLanguage("53"));
        txtItemPunching.setText(dbService.getLanguage("54"));
        txtItemRubber.setText(dbService.getLanguage("55"));
        txtItemAlpin.setText(dbService.getLanguage("56"));
        txtItemGlue.setText(dbService.getLanguage("57"));
        txtItemPen.setText(dbService.getLanguage("58"));
        txtItemPencil.setText(dbService.getLanguage("59"));
        txtItemPaper.setText(dbService.getLanguage("60"));
        txtItemTape.setText(dbService.getLanguage("61"));
        txtItemSewingKit.setText(dbService.getLanguage("62"));
        txtItemBlackKit.setText(dbService.getLanguage("63"));
        txtItemBrownKit.setText(dbService.getLanguage("64"));
        txtItemCarryBag.setText(dbService.getLanguage("65"));
        txtItemLaundryBag.setText(dbService.getLanguage("66"));
        tvFirstAidBox.setText(dbService.getLanguage("79"));
        tvSafetyPin.setText(dbService.getLanguage("80"));
        tvScissor.setText(dbService.getLanguage("81"));
        tvMultiPinSocket.setText(dbService.getLanguage("82"));
        tvMosquitoReplant.setText(dbService.getLanguage("83"));
        tvRoomFreshener.setText(dbService.getLanguage("84"));
        tvBottleOpener.setText(dbService.getLanguage("85"));
        tvIceCubes.setText(dbService.getLanguage("86"));
        tvSaltAdPepper.setText(dbService.getLanguage("87"));
        tvMouthFreshener.setText(dbService.getLanguage("88"));
        tvInkPad.setText(dbService.getLanguage("95"));
        tvToothPick.setText(dbService.getLanguage("129"));
        // tvBathWine gets key "186", the same string the "Win" row stores as its id.
        tvBathWine.setText(dbService.getLanguage("186"));
        tvBathrobe.setText(dbService.getLanguage("187"));
        tvCottonBud.setText(dbService.getLanguage("188"));
        tvCottonPad.setText(dbService.getLanguage("189"));
        tvHairDry.setText(dbService.getLanguage("190"));
        tvHanger.setText(dbService.getLanguage("191"));
        tvSlipper.setText(dbService.getLanguage("192"));
        tvUmbrella.setText(dbService.getLanguage("193"));
        tvIron.setText(dbService.getLanguage("75"));
        tvPaperNapkin.setText(dbService.getLanguage("29"));
        tvNewsPaper.setText(dbService.getLanguage("290"));
        tvNotePad.setText(dbService.getLanguage("291"));
        tvKnife.setText(dbService.getLanguage("42"));
        tvComb.setText(dbService.getLanguage("96"));
        tvStaplerPin.setText(dbService.getLanguage("297"));
        // The KeyMeker label uses "339", matching the id its select handlers store.
        tvKeyMeker.setText(dbService.getLanguage("339"));
        tvSanitaryPad.setText(dbService.getLanguage("338"));
        tvChopSticks.setText(dbService.getLanguage("340"));
        tvHotWater.setText(dbService.getLanguage("342"));
        tvWaterBucket.setText(dbService.getLanguage("341"));
        // Key "120" also labels the confirm button in showDialog, so the submit button and the
        // confirm button show the same text.
        btnSubmit.setText(dbService.getLanguage("120"));
    }

    /**
     * Flattens the maps into three lists and opens the confirmation dialog. Items come from
     * itemList's keys, while counts and names both come from quantityList's keys, with each name
     * looked up in nameList. The dialog rows and the comma-joined request fields pair entries by
     * position, so the maps must hold the same keys and yield them in matching order.
     */
    private void submit() {
        // HashMap iteration order follows key hashes, not the order in which the guest picked the
        // items, so the request lists items in that hash order.
        Iterator<String> itemIterator = itemList.keySet().iterator();
        Iterator<String> quantityIterator = quantityList.keySet().iterator();
        // nameIterator walks quantityList's keys, not nameList's. While both maps hold the same
        // keys, this gives the labels in the same order as the counts.
        Iterator<String> nameIterator = quantityList.keySet().iterator();
        ArrayList<String> items=new ArrayList<>();
        ArrayList<Integer> quantities=new ArrayList<>();
        ArrayList<String> names=new ArrayList<>();
        // Collects ids: with "Pen" to "58" and "Glue" to "57" selected, items holds "58" and "57"
        // in the map's iteration order.
        while (itemIterator.hasNext()){
            String key = itemIterator.next();
            items.add(itemList.get(key));
        }
        // Each count is 1 unless it was changed through setQuantity. It is always a value from
        // quantityChoices, so it lies in 1 to 8.
        while (quantityIterator.hasNext()){
            String key = quantityIterator.next();
            quantities.add(quantityList.get(key));
        }
        // If a key is in quantityList but not in nameList, nameList.get returns null, and that
        // null is added to names.
        while (nameIterator.hasNext()){
            String key = nameIterator.next();
            names.add(nameList.get(key));
        }
        // showDialog takes names first, then ids, then counts. With nothing selected, all three
        // lists are empty.
        showDialog(names,items,quantities);
    }

    /**
     * Builds a non-cancelable confirmation that lists names with counts through CustomAdapter. The
     * back key and outside taps do not close it, so it ends only through its two buttons. The maps
     * are not changed here, so cancelling keeps the selection.
     */
    private void showDialog(ArrayList<String> names, ArrayList<String> Item, ArrayList<Integer> Quantity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // This local DbService hides the field. The button listener below captures it, so it is
        // declared final.
        final DbService dbService = new DbService(getContext());
        // The title is the text for key "121" with ":-" appended.
        alertDialog.setTitle(dbService.getLanguage("121")+":-");

        alertDialog.setCancelable(false);

        // CustomAdapter receives names and counts, and the row at each position pairs the name and
        // count at that position.
        CustomAdapter customAdapter=new CustomAdapter(getActivity(),names,Quantity);
        // No row listener is passed, so tapping a row does nothing.
        alertDialog.setAdapter(customAdapter,null);


        // Cancel, labelled with key "122", only closes the dialog; the selection and the maps stay
        // as they were.
        alertDialog.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /* action button by user */
                dialog.dismiss();
            }
        });

        // Confirm, labelled with key "120", builds the request fields and sends them, or explains
        // that nothing is selected.
        alertDialog.setPositiveButton(dbService.getLanguage("120"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /* action button by user */
                String validItems = TextUtils.join(",", Item);
                String validQuantity = TextUtils.join(",", Quantity);
                // Whether anything is selected is decided by nameList, not by the lists passed in;
                // an empty selection never reaches the network code.
                if (nameList.size()!=0){
                    // The request is sent only with a connected network. Offline, a short centered
                    // toast with the text for key "275" appears and the selection stays, so the
                    // guest can confirm again.
                    if (isNetworkAvailable()){
                        sentNotificationAgent(validItems, validQuantity);
                    }else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }else {
                    // With nothing selected, a second non-cancelable dialog appears, titled with
                    // key "123" and with key "124" plus "?" as its message. Both buttons only
                    // close it, and the "137" button closes through the builder's default
                    // dismissal for a null listener.
                    new AlertDialog.Builder(getContext())
                            .setTitle(dbService.getLanguage("123"))
                            .setCancelable(false)
                            .setMessage(dbService.getLanguage("124") + "?")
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
        // show() displays the dialog and returns at once; the work happens later in the button
        // listeners.
        alertDialog.show();
    }

    /**
     * Shows a SpotsDialog spinner, queues a form POST, and handles the JSON reply. itemid and qty
     * are the comma-joined strings from showDialog; getParams captures them and reads them only
     * when Volley builds the request body.
     */
    private void sentNotificationAgent(String itemid, String qty) {
        // The spinner is shown before the request is queued. The response and error handlers
        // dismiss it when the fragment is still added.
        final android.app.AlertDialog dialog = new SpotsDialog(getActivity());
        dialog.show();
        // The endpoint is Util.url followed by "api_request_service.php", sent with the POST
        // method, so getParams supplies a form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        try {
                            // Dismissing before parsing closes the spinner even when the body is
                            // not valid JSON and the catch runs.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared without regard to case, so "SUCCESS" also
                            // counts. A body without "status" throws JSONException and ends in the
                            // catch, which shows the error.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // A centered long toast reading "Success." confirms the order
                                // before the screen changes.
                                Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // On success DashboardFragment replaces this fragment in
                                // R.id.frame, and the maps and selections go with this fragment.
                                // commit() schedules the transaction and does not run it at once.
                                getFragmentManager().beginTransaction().replace(R.id.frame,new DashboardFragment()).commit();
                            } else {
                                // Any other status shows the server's "message" field in a short
                                // centered toast, and the selection stays for another try. A reply
                                // without "message" throws JSONException here and ends in the
                                // catch.
                                Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            // A parse failure prints the stack trace and shows the exception text
                            // as a long toast; the selection is kept.
                            e.printStackTrace();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The same isAdded guard as the success path, so a late error does not
                        // touch a detached fragment.
                        if (!isAdded()) return;
                        dialog.dismiss();
                        // Shows the VolleyError's message as a long toast; the selection is kept,
                        // so the guest can confirm again.
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String strDate = sdfDate.format(new Date());
                Map<String, String> params = new HashMap<String, String>();
                // The department id "9" and type "order" are fixed for every request this screen
                // sends.
                params.put("deptid", "9");
                // itemid and qty are the two comma-joined strings, and their entries pair up by
                // position.
                params.put("itemid", itemid);
                params.put("qty", qty);
                params.put("type", "order");
                // Hotel, guest and room come from the fragment's dbService field; the room is
                // looked up by the user id, so getUserid is read twice.
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date", strDate);
                return params;
            }
        };

        // The request goes to the queue that Util.queue returns for this context, and Volley sends
        // it off the main thread and delivers the callbacks on it.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a non-cancelable list picker titled with key "278" plus ":-". Choosing a row writes
     * the value into the count field txt and into quantityList under str; cancelling, labelled
     * "122", changes nothing. str must be the key that the row's select handlers use.
     */
    private void setQuantity(final String str, final AppCompatEditText txt){
        // This local DbService is only used for the picker's title and button texts.
        final DbService dbService=new DbService(getContext());
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(dbService.getLanguage("278")+":-");
        alertDialog.setCancelable(false);
        // QuantityAdapter supplies the rows, and their positions are used as indexes into
        // quantityChoices.
        QuantityAdapter arrayAdapter=new QuantityAdapter(getContext());
        alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, used as an index into quantityChoices.
                // QuantityAdapter must not show more than eight rows, or this throws
                // ArrayIndexOutOfBoundsException. For example, the third row gives which = 2,
                // which gives "3".
                txt.setText(quantityChoices[which]);
                // toString and parseInt turn the picked CharSequence into an Integer; for example
                // the fifth row gives which = 4, the text "5", and stores 5 under str. put
                // replaces any earlier count for that key.
                quantityList.put(str,Integer.parseInt(quantityChoices[which].toString()));
                // Closing the dialog here ends the pick; the count field already shows the new
                // value.
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Card version of a checkbox case. It reads the checkbox before changing it and then sets it
     * in code, and because setChecked does not call the OnClickListener, the map updates are done
     * once, here. key and value must match the row's checkbox case, for example "Stapler" and
     * "53".
     */
    private void cardCheck(AppCompatCheckBox compatCheckBox, LinearLayout linearLayout, AppCompatEditText editText, AppCompatTextView textView, String key,String value){

        // Here the checkbox has not changed yet, so unchecked means this tap selects the row. The
        // checkbox cases in onClick read the state after the toggle, so the two tests are reversed
        // on purpose.
        if (!compatCheckBox.isChecked()) {
            compatCheckBox.setChecked(true);
            linearLayout.setVisibility(View.VISIBLE);
            editText.setText("1");
            // The label is captured now, as in the checkbox cases, so the confirmation shows the
            // current localized text.
            nameList.put(key,textView.getText().toString().trim());
            itemList.put(key, value);
            quantityList.put(key, 1);
        } else {
            compatCheckBox.setChecked(false);
            linearLayout.setVisibility(View.INVISIBLE);
            // Clearing resets the field to "1" and removes the key from all three maps, the same
            // as the checkbox clear branch.
            editText.setText("1");
            itemList.remove(key);
            nameList.remove(key);
            quantityList.remove(key);

        }
    }
    /**
     * True only when there is an active network and it reports itself connected.
     * getActiveNetworkInfo returns null with no default network, so the null test must come first.
     * getActivity() is dereferenced, so the fragment must be attached when this is called.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
