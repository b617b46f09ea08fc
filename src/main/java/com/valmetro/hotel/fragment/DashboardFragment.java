/*
 * Shows the guest's home screen of hotel services. Labels come from stored language strings, and
 * when the device is online with a stored hotel ID the screen fetches hotel details from the
 * server to fill in the name, room, checkout time and banner. A tap on a card swaps in another
 * fragment on the activity's frame, opens an activity or external app, or opens one of two in-code
 * dialogs for checkout timing and taxi booking. Those dialogs check the choices and POST them
 * through the shared Volley queue. A confirm dialog can check the guest out, clear stored hotel
 * data and return to login. The taxi date field is a static shared with two nested picker
 * fragments, which write a date and then a time into it.
 */
package com.valmetro.hotel.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.LoginActivity;
import com.valmetro.hotel.activity.ReminderActivity;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.model.Hotel;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.grantland.widget.AutofitTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every card and for the tappable labels: initView registers them,
 * and onClick routes each tap by view ID.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Tile cards, each wired to this fragment's onClick in initView; the view ID, not the field,
     * decides what a tap does.
     */
    private CardView cardEat,cardBath,cardRepair,cardCrockery,cardExtraItems,cardService,cardImpItem,
            cardCheckOut,cardTaxiService,cardImpNumber,cardLaundry,cardRoom,cardReminder,cardRating,cardFacilities;
    /**
     * Created in onCreateView before any other method uses it. It is read for language strings by
     * numeric key and for the user, hotel and room values sent with requests.
     */
    private DbService dbService;
    /**
     * Holds whichever of the taxi or checkout dialogs was built last; their OK and Cancel handlers
     * dismiss through this field, not through a local.
     */
    private AlertDialog alertDialog;
    /**
     * Set by the taxi spinner, and emptied when the dialog opens or the prompt is chosen, so only
     * this dialog's choice satisfies the null check in the OK handler.
     */
    private String vehicle;
    // shared with the static date and time picker fragments
    private static EditText edtStartDateTime;
    private AppCompatTextView tvNavigation;
    /**
     * tvCtime only ever gets label text (key 197), while tvRoomNum and tvTime receive server
     * values prefixed with ": " in getHotelDetail.
     */
    private AppCompatTextView tvCtime,tvRoomNum, tvTime;
    private AutofitTextView tvHotelName;
    private AppCompatImageView hotelBaner;
    /**
     * Null until getHotelDetail succeeds; the address dialog opened from tvHotelAddress shows
     * whatever this holds at tap time.
     */
    private String hotelAddress;
    private AppCompatTextView tvCheckout, tvEat, tvBedroom, tvRepair, tvExtra,tvCrockery,
            tvRoom, tvLaundry, tvService, tvImportance;
    /**
     * tvHotelAddress shows a fixed label (key 21) rather than the address itself; tapping it opens
     * the address dialog.
     */
    private AppCompatTextView tvPhone, tvCheck, tvTaxi, tvFacilities, tvRating, tvReminder, tvHotelNameLabel,
            tvHotelAddressLabel,tvRoomNumNabel, tvHotelAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        dbService =new DbService(getActivity());
        // initView must run before setLabel, since setLabel writes into the views that initView
        // looks up.
        initView(view);
        setLabel();
        String hotelId=dbService.getHotelID();
        // The detail request needs both a connection and a stored hotel ID; online with no ID,
        // nothing is fetched and no message appears. Offline, the toast shows message 275 and the
        // screen keeps only its labels.
        if (isNetworkAvailable()){
            if (hotelId!=null)
                getHotelDetail();
        }else {
            Toast toast = Toast.makeText(getActivity(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return view;
    }
    private void initView(View view) {
        tvEat = view.findViewById(R.id.tvEat);
        tvBedroom = view.findViewById(R.id.tvBedroom);
        tvRepair = view.findViewById(R.id.tvRepair);
        tvCrockery = view.findViewById(R.id.tvCrockery);
        tvExtra = view.findViewById(R.id.tvExtra);
        tvRoom = view.findViewById(R.id.tvRoom);
        tvLaundry = view.findViewById(R.id.tvLaundry);
        tvService = view.findViewById(R.id.tvService);
        tvImportance = view.findViewById(R.id.tvImportance);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvCheck = view.findViewById(R.id.tvCheck);
        tvTaxi = view.findViewById(R.id.tvTaxi);

        tvReminder = view.findViewById(R.id.tvReminder);
        tvRating = view.findViewById(R.id.tvRating);
        tvFacilities = view.findViewById(R.id.tvFacilities);
        tvHotelNameLabel = view.findViewById(R.id.tvHotelNameLabel);
        tvHotelAddressLabel = view.findViewById(R.id.tvHotelAddressLabel);
        tvRoomNumNabel= view.findViewById(R.id.tvRoomNumNabel);
        tvRoomNum = view.findViewById(R.id.tvRoomNum);
        tvHotelAddress = view.findViewById(R.id.tvHotelAddress);
        tvHotelAddress.setOnClickListener(this);

        tvHotelName = view.findViewById(R.id.tvHotelName);
        tvCtime = view.findViewById(R.id.tvCtime);
        tvTime = view.findViewById(R.id.tvTime);
        hotelBaner = view.findViewById(R.id.hotelBaner);

        cardEat=view.findViewById(R.id.cardEat);
        cardEat.setOnClickListener(this);
        cardBath=view.findViewById(R.id.cardBath);
        cardBath.setOnClickListener(this);
        cardRepair=view.findViewById(R.id.cardRepair);
        cardRepair.setOnClickListener(this);
        cardCrockery=view.findViewById(R.id.cardCrockery);
        cardCrockery.setOnClickListener(this);
        cardExtraItems=view.findViewById(R.id.cardExtraIteams);
        cardExtraItems.setOnClickListener(this);
        cardService=view.findViewById(R.id.cardService);
        cardService.setOnClickListener(this);
        cardImpItem=view.findViewById(R.id.cardimpItems);
        cardImpItem.setOnClickListener(this);
        cardCheckOut=view.findViewById(R.id.cardCheckOut);
        cardCheckOut.setOnClickListener(this);
        cardTaxiService =view.findViewById(R.id.cardTaxiService);
        cardTaxiService.setOnClickListener(this);
        cardImpNumber=view.findViewById(R.id.cardImpNumber);
        cardImpNumber.setOnClickListener(this);
        cardLaundry=view.findViewById(R.id.cardLaundry);
        cardLaundry.setOnClickListener(this);
        cardRoom=view.findViewById(R.id.cardRoom);
        cardRoom.setOnClickListener(this);
        cardReminder=view.findViewById(R.id.cardReminder);
        cardReminder.setOnClickListener(this);
        cardRating=view.findViewById(R.id.cardRating);
        cardRating.setOnClickListener(this);
        cardFacilities=view.findViewById(R.id.cardFacilities);
        cardFacilities.setOnClickListener(this);

        tvNavigation = view.findViewById(R.id.tvNavigation);
        tvCheckout = view.findViewById(R.id.tvCheckout);
        tvNavigation.setOnClickListener(this);
        tvCheckout.setOnClickListener(this);


        // Lets the navigation label scroll its text when it is longer than the view.
        tvNavigation.setMovementMethod(new ScrollingMovementMethod());
    }
    /**
     * Swaps the activity's frame container to the given fragment and adds the change to the back
     * stack, so Back returns to this dashboard. The fragment must be attached, since getActivity
     * is dereferenced.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.frame, fragment)
                .addToBackStack("fragment");
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Each listener set in initView lands here; an ID not listed falls through with no action.
        switch (view.getId()){
            case R.id.cardEat:
                replaceFragment(new EatAndDrink());
                break;
            case R.id.cardBath:
                replaceFragment(new BathItems());
                break;
            case R.id.cardRepair:
                replaceFragment(new RepairMaintenance());
                break;
            case R.id.cardCrockery:
                replaceFragment(new Crockery());
                break;
            case R.id.cardExtraIteams:
                replaceFragment(new ExtraItems());
                break;
            case R.id.cardService:
                replaceFragment(new SpecialServices());
                break;
            case R.id.cardimpItems:
                replaceFragment(new ImpItems());
                break;
            case R.id.cardCheckOut:
                dialogCheckOut();
                break;
            case R.id.cardTaxiService:
                dialogTaxiService();
                break;
            case R.id.cardImpNumber:
                replaceFragment(new ImpContact());
                break;
            case R.id.cardLaundry:
                replaceFragment(new LaundryFragment());
                break;
            case R.id.cardRoom:
                replaceFragment(new RoomCleaning());
                break;
            // Opens a separate activity rather than a fragment, so it does not go through
            // replaceFragment or the fragment back stack.
            case R.id.cardReminder:
                startActivity(new Intent(getContext(), ReminderActivity.class));
                break;
            case R.id.cardRating:
                try {
                    String lastRatingUrl = dbService.getRatingUrl(dbService.getUserid());
                    String rateURL = (!lastRatingUrl.startsWith("http://") && (!lastRatingUrl.startsWith("https://"))) ? ("http://" + lastRatingUrl) : lastRatingUrl;
                    Intent httpIntent = new Intent(Intent.ACTION_VIEW);
                    httpIntent.setData(Uri.parse(rateURL ));
                    startActivity(httpIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.cardFacilities:
                // The Facility fragment receives the endpoint name under the "url" argument key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "api_gethotelfacilitiyphoto.php");
                Facility facilityFragment = new Facility();
                facilityFragment.setArguments(bundle);
                replaceFragment(facilityFragment);
                break;
            case R.id.tvCheckout:
                // Confirmation before checkout. It is non-cancelable, so the guest must press one
                // of the two buttons; only the positive one calls userCheckout, and the negative
                // button's null listener just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(dbService.getLanguage("123"))
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setMessage(dbService.getLanguage("250"))
                        .setPositiveButton((dbService.getLanguage("125")), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                userCheckout();
                                dialog.dismiss();
                            }
                        }).setNegativeButton((dbService.getLanguage("122")), null).show();
                break;
            case R.id.tvHotelAddress:
                // Opens the address as a dialog fragment titled with label 90. If the detail
                // request hasn't succeeded yet, the address passed is null.
                FragmentManager fm = getFragmentManager();
                AddressFragment addressFragment = AddressFragment.newInstance(dbService.getLanguage("90"), hotelAddress);
                addressFragment.show(fm, "fragment_address");
                break;
            case R.id.tvNavigation:
                // The coordinates come from the stored record that getHotelDetail refreshes, so
                // they reflect the last stored values.
                String lat = dbService.getLatitude(dbService.getUserid());
                String lon = dbService.getLongitude(dbService.getUserid());
                // Builds a Google Maps directions URI with api=1 and destination set to the text
                // "lat,lon"; ACTION_VIEW hands it to whatever app handles that URI.
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", lat + "," + lon);
                startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
                break;
        }
    }

    /**
     * Every visible label is a language string looked up by numeric key, so the screen follows the
     * language of the stored strings. The two header labels get ": " appended, while the room
     * label does not, since the room value itself is written with a leading ": ".
     */
    private void setLabel() {
        tvCheckout.setText(dbService.getLanguage("13"));
        tvNavigation.setText(dbService.getLanguage("248"));
        tvEat.setText(dbService.getLanguage("1"));
        tvBedroom.setText(dbService.getLanguage("2"));
        tvRepair.setText(dbService.getLanguage("3"));
        tvExtra.setText(dbService.getLanguage("4"));
        tvCrockery.setText(dbService.getLanguage("5"));
        tvRoom.setText(dbService.getLanguage("6"));
        tvLaundry.setText(dbService.getLanguage("7"));
        tvService.setText(dbService.getLanguage("8"));
        tvImportance.setText(dbService.getLanguage("9"));
        tvPhone.setText(dbService.getLanguage("10"));
        tvCheck.setText(dbService.getLanguage("11"));
        tvTaxi.setText(dbService.getLanguage("12"));
        tvReminder.setText(dbService.getLanguage("111"));
        tvRating.setText(dbService.getLanguage("112"));
        tvFacilities.setText(dbService.getLanguage("113"));
        tvHotelNameLabel.setText(dbService.getLanguage("89")+": ");
        tvHotelAddressLabel.setText(dbService.getLanguage("90")+": ");
        tvHotelAddress.setText(dbService.getLanguage("21"));
        tvRoomNumNabel.setText(dbService.getLanguage("93"));
        tvCtime.setText(dbService.getLanguage("197"));
    }

    /**
     * Builds and shows the taxi booking dialog. The chosen values live in this call's locals and
     * in the vehicle field, and they are checked only when OK is pressed.
     */
    private void dialogTaxiService() {
        // A one-element array so the anonymous radio listener can change it. It starts empty and
        // is reset on each open, as is vehicle, so no choice carries over from an earlier dialog.
        final String[] taxiFor = {""};
        vehicle = null;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.dialog_taxiservice, null);
        // This local DbService shadows the field inside this method for the label lookups.
        DbService dbService=new DbService(getActivity());
        final TextView tvVehical=subView.findViewById(R.id.tvVehical);
        tvVehical.setText(dbService.getLanguage("127"));
        final TextView tvDate=subView.findViewById(R.id.tvDate);
        tvDate.setText(dbService.getLanguage("128"));
        final Button btnOk=subView.findViewById(R.id.btn_dialogTaxiOk);
        btnOk.setText(dbService.getLanguage("125"));
        final Button btnCancel=subView.findViewById(R.id.btn_dialogTaxiCancel);
        btnCancel.setText(dbService.getLanguage("122"));

        final RadioButton radbtnAirport=subView.findViewById(R.id.radbtnAirport);
        radbtnAirport.setText(dbService.getLanguage("71"));
        final RadioButton radbtnRailWay=subView.findViewById(R.id.radbtnRailWay);
        radbtnRailWay.setText(dbService.getLanguage("72"));
        final RadioButton radbtnBus=subView.findViewById(R.id.radbtnBus);
        radbtnBus.setText(dbService.getLanguage("73"));
        final RadioButton radbtnLocalTravel=subView.findViewById(R.id.radbtnLocalTravel);
        radbtnLocalTravel.setText(dbService.getLanguage("74"));
        final RadioButton radbtnOutstationAndBack=subView.findViewById(R.id.radbtnOutstationAndBack);
        radbtnOutstationAndBack.setText(dbService.getLanguage("205"));
        final RadioButton radbtnOutstation=subView.findViewById(R.id.radbtnOutstation);
        radbtnOutstation.setText(dbService.getLanguage("206"));

        // Assigned to the static field so the picker fragments, which hold no reference to this
        // dialog, write into this dialog's field.
        edtStartDateTime = subView.findViewById(R.id.edtStartDateTime);
        // Both the field and the calendar icon start the same date-then-time picker chain.
        edtStartDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });
        ImageView imgStartDate=subView.findViewById(R.id.imgStartDate);
        imgStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });

        MaterialSpinner spinner = subView.findViewById(R.id.spinner);
        // The items are label texts only; position 0 is the prompt, and the listener below turns
        // positions 1 to 4 into codes.
        spinner.setItems(dbService.getLanguage("101"), dbService.getLanguage("97"), dbService.getLanguage("98"),
                dbService.getLanguage("99"), dbService.getLanguage("100"));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the prompt label (key 101), which empties vehicle. The codes stored
                // match the language keys of the labels at positions 1 to 4.
                switch (position){
                    case 1:
                        vehicle ="97";
                        break;
                    case 2:
                        vehicle ="98";
                        break;
                    case 3:
                        vehicle ="99";
                        break;
                    case 4:
                        vehicle ="100";
                        break;
                    default:
                        vehicle = null;
                }
            }
        });

        RadioGroup radtgrpTaxi=subView.findViewById(R.id.radGrouptaxiService);
        // Stores a code for the checked purpose. The first four codes (102 to 105) differ from
        // their button label keys (71 to 74), while the two outstation codes reuse their label
        // keys 205 and 206. An ID outside the six leaves the previous code in place.
        radtgrpTaxi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i==R.id.radbtnAirport){
                    taxiFor[0] ="102";
                }else if (i==R.id.radbtnRailWay){
                    taxiFor[0] ="103";
                }else if (i==R.id.radbtnBus){
                    taxiFor[0] ="104";
                }else if (i==R.id.radbtnLocalTravel){
                    taxiFor[0] ="105";
                }else if (i==R.id.radbtnOutstationAndBack){
                    taxiFor[0] ="205";
                }
                else if (i==R.id.radbtnOutstation){
                    taxiFor[0] ="206";
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(subView);
        // Built and shown before the button listeners are attached. The buttons live in the custom
        // view, so the dialog has none of its own, and setCancelable(false) means only these
        // buttons close it.
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure: vehicle, purpose,
                // empty date, date in the past, then connectivity. The dialog closes only once the
                // request has been queued.
                String edtDateTime=edtStartDateTime.getText().toString().trim();
                DbService dbService = new DbService(getContext());

                // Now is formatted and reparsed so it drops seconds, matching the minute precision
                // of the field text. For example, 10:15:42 becomes 10:15, so a picked 10:15 today
                // is not before it and passes.
                String currentDateandTime = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Date c = new Date();
                Date d = new Date();

                // If the field text doesn't parse, d keeps the moment it was made, which is not
                // before c, so the past-date check passes. An empty field is caught by its own
                // check first.
                try {
                    c = sdf.parse(currentDateandTime);
                    d = sdf.parse(edtDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (vehicle ==null){
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("272"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if (taxiFor[0] =="") {
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("273"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else if (edtDateTime.isEmpty()){
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("274"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (d.before(c)){
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("94"), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (isNetworkAvailable()){
                        // Sends the raw dd/MM/yyyy HH:mm text from the field, not the parsed Date.
                        sentTaxiNotification(vehicle, edtDateTime, taxiFor[0]);
                        alertDialog.dismiss();
                    }else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent, so closing discards the choices; the next open starts from
                // empty values.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds the checkout-timing dialog. It has the same shape as the taxi dialog but with one
     * radio choice and a single null check before sending.
     */
    private void dialogCheckOut() {
        // checkoutOption[0] stays null until a radio button is checked. The OK handler relies on
        // that null to ask for a choice (message 276).
        final String[] checkoutOption = new String[1];

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View subView = inflater.inflate(R.layout.dialog_checkout, null);
        DbService dbService=new DbService(getActivity());
        final Button btnOk=subView.findViewById(R.id.btn_dialogOk);
        btnOk.setText(dbService.getLanguage("125"));
        final Button btnCancel=subView.findViewById(R.id.btn_dialogCancel);
        btnCancel.setText(dbService.getLanguage("122"));

        final RadioButton radbtnOnTime=subView.findViewById(R.id.radbtnOnTime);
        radbtnOnTime.setText(dbService.getLanguage("67"));
        final RadioButton radbtnOnehourLate=subView.findViewById(R.id.radbtnOnehourLate);
        radbtnOnehourLate.setText(dbService.getLanguage("68"));
        final RadioButton radbtnTwohourLate=subView.findViewById(R.id.radbtnTwohourLate);
        radbtnTwohourLate.setText(dbService.getLanguage("69"));
        final RadioButton radbtnThreehourLate=subView.findViewById(R.id.radbtnThreehourLate);
        radbtnThreehourLate.setText(dbService.getLanguage("70"));

        final RadioButton rdoPoorter=subView.findViewById(R.id.rdoPorter);
        rdoPoorter.setText(dbService.getLanguage("162"));

        RadioGroup rdogrpCheckout=subView.findViewById(R.id.radGroupCheckout);
        // Maps the four timing buttons to codes equal to their label keys (67 to 70); any other
        // checked ID falls to the porter code.
        rdogrpCheckout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i==R.id.radbtnOnTime){
                    checkoutOption[0] ="67";
                }else if (i==R.id.radbtnOnehourLate){
                    checkoutOption[0] ="68";
                }else if (i==R.id.radbtnTwohourLate){
                    checkoutOption[0] ="69";
                }else if (i==R.id.radbtnThreehourLate){
                    checkoutOption[0] ="70";
                }else{
                    // porter requested
                    checkoutOption[0] ="162";
                }
            }
        });


        // Overwrites alertDialog, so the OK and Cancel handlers below dismiss this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(subView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a choice but no connection, the dialog stays open and shows message 275, so
                // the guest can retry without choosing again.
                if (checkoutOption[0] !=null) {
                    if (isNetworkAvailable()) {
                        sentCheckOutNotification(checkoutOption[0]);
                        alertDialog.dismiss();
                    } else {
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("276"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * POSTs the chosen checkout code with the hotel, guest, room and a timestamp. A SpotsDialog
     * progress dialog is shown before queueing, and whichever listener runs while the fragment is
     * attached dismisses it.
     */
    private void sentCheckOutNotification(final String checkoutoption) {
        final android.app.AlertDialog progressDialog = new SpotsDialog(getActivity());
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url+"api_msg_guestcheckout.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        // The progress dialog is dismissed on both the success and the error path.
                        // A JSON parse failure after that shows the error in a toast.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a status equal to "success" in any case counts. Any other
                            // status shows the server's message, and a missing status or message
                            // key throws JSONException into the toast below.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                Toast toast = Toast.makeText(getContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT);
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
                progressDialog.dismiss();
                // Any Volley failure, from the network or an HTTP error status, ends here with the
                // error's message in a toast.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the request body, so the timestamp is taken at
                // send time. Locale.US keeps the digits ASCII whatever the device language.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                Map<String, String> params = new HashMap<>();
                params.put("checkoutoption", checkoutoption);
                params.put("type", "checkout");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date",date);
                return params;
            }
        };
        // Every request in this class goes through the app's one queue.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Same request shape as sentCheckOutNotification but for the taxi endpoint, with the vehicle
     * code, the raw date-time text and the purpose code as extra fields.
     */
    private void sentTaxiNotification(final String choicevehicle, final String dateandtime, final String taxifor) {
        final android.app.AlertDialog progressDialog = new SpotsDialog(getActivity());
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url+"api_request_taxi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        try {
                            // Dismissed inside the try, before parsing, so a malformed reply still
                            // closes the progress dialog.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(getContext(), "Success....", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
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
                progressDialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                Map<String, String> params = new HashMap<>();
                // deptid is a fixed value sent with every taxi request.
                params.put("deptid", "12");
                params.put("choicevehicle", choicevehicle);
                params.put("dateandtime", dateandtime);
                params.put("taxifor", taxifor);
                params.put("type", "taxiservice");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date",date);
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Checks the guest out on the server. Unlike the notification requests it shows no progress
     * dialog. It is called only from the confirm dialog's positive button.
     */
    private void userCheckout() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url+"api_user_checkout.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the server's message is shown, stored hotel data is
                            // cleared, and login opens as a new task with CLEAR_TASK. CLEAR_TASK
                            // finishes the current task's activities, so Back cannot return to
                            // this screen.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                dbService.clearHotelTable();
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // The slide animation applies to the switch to login; getActivity
                                // is non-null here because isAdded was checked at the top of the
                                // listener.
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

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
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the hotel and user IDs are sent, with no timestamp.
                Map<String, String> params = new HashMap<>();
                params.put("hotelid", dbService.getHotelID());
                params.put("userid", dbService.getUserid());

                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches this stay's details and fills the header. It is called from onCreateView only when
     * online with a stored hotel ID.
     */
    private void getHotelDetail() {
        final android.app.AlertDialog progressDialog = new SpotsDialog(getActivity());
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url+"api_get_details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-success status changes nothing on screen and shows no message;
                            // the progress dialog is already gone.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                // The stored record is updated only if one already exists for this
                                // user. Otherwise the room, rating URL and coordinates are not
                                // stored, and the rating and navigation taps keep reading whatever
                                // is stored.
                                if (dbService.isExistHotel(dbService.getUserid())){
                                    Hotel hotel=new Hotel();
                                    hotel.setUserID(dbService.getUserid());
                                    hotel.setRoom(jsonObject.getString("hotelroomno"));
                                    hotel.setRatingUrl(jsonObject.getString("ratingurl"));
                                    hotel.setLatitude(jsonObject.getString("gpslocation_latitude"));
                                    hotel.setLongitude(jsonObject.getString("gpslocation_longitude"));

                                    dbService.updateHotelID(hotel);
                                }

                                tvRoomNum.setText(": " + jsonObject.getString("hotelroomno"));
                                // Kept in the field for the address dialog; it is not written to
                                // any view here.
                                hotelAddress=jsonObject.getString("hoteladdress");
                                tvHotelName.setText(jsonObject.getString("hotelname"));
                                tvTime.setText(": " + jsonObject.getString("checkoutdate"));
                                // Image loading has its own try, so a failure there leaves the
                                // text already set. Picasso shows the back drawable while loading
                                // and on a load error, and the URL is trimmed before loading.
                                try {
                                    Picasso.with(getContext()).load(jsonObject.getString("hotelimage").trim()).error(R.drawable.back).placeholder(R.drawable.back).into(hotelBaner);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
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
                progressDialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("hotelid", dbService.getHotelID());
                params.put("userid", dbService.getUserid());
                return params;
            }
        };
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Starts the date-then-time chain: DatePickerFragment, once a date is set, opens
     * TimePickerFragment, and both write into the static edtStartDateTime.
     */
    private void showDatePickerDialog() {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }
    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false. The fragment must be attached, since getActivity is dereferenced.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Second step of the picker chain. It depends on edtStartDateTime already holding the date
     * text that DatePickerFragment wrote.
     */
    @SuppressLint("ValidFragment")
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnCancelListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens at the current hour and minute; the last argument makes it a 24-hour picker,
            // matching the HH:mm format used below.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, hour, minute, true);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Zero-pads both parts, so hour 9 and minute 5 give 09:05. The parse and reformat in
            // the default time zone return the same text, which is appended after a space to give
            // the dd/MM/yyyy HH:mm form that the taxi OK handler parses.
            DecimalFormat formatter = new DecimalFormat("00");
            String aTime = new StringBuilder().append(formatter.format(hourOfDay)).append(":").append(formatter.format(minute))
                    .toString();
            try {
                Date date = new SimpleDateFormat("HH:mm").parse(aTime);

                DateFormat displayFormat = new SimpleDateFormat("HH:mm");
                displayFormat.setTimeZone(TimeZone.getDefault());

                String timeee = displayFormat.format(date);
                // append the chosen time to the date already in the field
                String StartdateTime = edtStartDateTime.getText() + " " + timeee;
                edtStartDateTime.setText(StartdateTime);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        /**
         * Cancelling the time step wipes the whole field, including the date written by the
         * previous step, so no date without a time is left for the OK handler.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            edtStartDateTime.setText("");
        }
    }
    /**
     * First step of the picker chain. It writes dd/MM/yyyy into the shared field, replacing any
     * earlier value, and then opens the time picker.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The minimum is one second before now, so today stays selectable while earlier days
            // are not.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so month+1 is written: month index 0 becomes 01, and
            // day 5 becomes 05. Four-digit years pass through the 00 pattern unchanged.
            DecimalFormat formatter = new DecimalFormat("00");
            String aDate = new StringBuilder().append(formatter.format(day))
                    .append("/").append(formatter.format(month+1)).append("/")
                    .append(formatter.format(year)).toString();
            edtStartDateTime.setText(aDate);

            // Shown from this fragment's manager; the time chosen there is appended to the date
            // just set.
            DialogFragment newFragment = new TimePickerFragment();
            newFragment.show(getFragmentManager(), "timePicker");
        }
    }

}
