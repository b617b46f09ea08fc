/*
 * Shows a hotel menu card as swipeable page images fetched from the server and lets the guest
 * build and send an order of page, item and quantity rows. onCreateView calls initView, which
 * creates dbService, the list adapter and the page-number icons, and only then asks getImage for
 * the image links that fill urlList and the pager. Swiping updates page and the two icons, and a
 * rest on the last page jumps back to the first. The Add button appends a row to orderList, which
 * MenuAdapter also displays. Submit joins the rows into comma-separated strings for
 * sentNotification, which on success clears the list and opens DashboardFragment.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.ItemAdapter;
import com.valmetro.hotel.adapter.MenuAdapter;
import com.valmetro.hotel.adapter.Pager;
import com.valmetro.hotel.adapter.QuantityAdapter;
import com.valmetro.hotel.model.OrderItem;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two buttons and the two pickers, and as its own page
 * listener for the menu pager.
 */
public class MenuItem extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener
{

    private RecyclerView recyclerView;
    /**
     * Bound to orderList, so every change to that list must be followed by a notify call on this
     * adapter before the screen shows it.
     */
    private RecyclerView.Adapter mAdapter;
    private ViewPager mPager;
    private CircleIndicator indicator;
    private Button btnAdd, btnSubmit;
    private TextView tvPage, action, item, quantity, tvSelectOrder, tvSelectedItem;
    /**
     * One row per Add press, kept in entry order; the submit step reads it in that order.
     */
    private ArrayList<OrderItem> orderList;
    private EditText edtItemNumber, edtQuantity;
    private ScrollView viewScroll;
    /**
     * One-based number of the page on screen, set from onPageSelected. It starts at 1 so an item
     * added before any swipe belongs to the first page.
     */
    private int page = 1;

    /**
     * Gives the localized label for a numeric key and the hotel, guest and room values sent with
     * each request. It is created in initView, so no method that uses it may run earlier.
     */
    private DbService dbService;

    /**
     * Text put into the quantity field, chosen by the index of the tapped row in the quantity
     * picker; index 0 gives "1".
     */
    private CharSequence[] quantitityList = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Text put into the item field, chosen by the index of the tapped row in the item picker;
     * index 3 gives "4".
     */
    private CharSequence[] itemNumber = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    private Pager pager;
    private ArrayList<String> urlList;
    private ImageView dice, edtPage;
    /**
     * Page-number icons by page index, filled by initList. The thirteenth entry repeats the
     * twelfth so the duplicate last page shows the same number as the page it copies.
     */
    private List<Integer> diceList;
    /**
     * Index of the last selected page, read by onPageScrollStateChanged once the swipe has
     * settled.
     */
    private int jumpPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_item, container, false);

        // initView must run first because it creates dbService, which the offline message below
        // reads.
        initView(view);

        // Without a connection no request is queued and the pager stays empty until the screen is
        // created again.
        if (isNetworkAvailable()) {
            getImage("api_getmenuphoto.php");
        }
        else{
            Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        return view;
    }


    /**
     * Finds each view, sets its text or hint from dbService labels, and registers this fragment as
     * click and page listener. Both text fields open a picker dialog when tapped.
     */
    private void initView(View view)
    {
        // Both lists are created here before any adapter or request can read them.
        urlList = new ArrayList<>();
        orderList = new ArrayList<>();
        dbService = new DbService(getContext());

        viewScroll = view.findViewById(R.id.view);
        mPager = view.findViewById(R.id.pager);
        mPager.setOnPageChangeListener(this);
        tvPage = view.findViewById(R.id.page);
        tvPage.setText(dbService.getLanguage("164"));
        tvSelectOrder = view.findViewById(R.id.tvSelectOrder);
        tvSelectOrder.setText(dbService.getLanguage("15"));
        tvSelectedItem = view.findViewById(R.id.tvSelectedItem);
        tvSelectedItem.setText(dbService.getLanguage("180"));
        item = view.findViewById(R.id.item);
        item.setText(dbService.getLanguage("133"));
        quantity = view.findViewById(R.id.quantity);
        dice = view.findViewById(R.id.dice);
        quantity.setText(dbService.getLanguage("134"));
        action = view.findViewById(R.id.action);
        action.setText(dbService.getLanguage("165"));
        edtItemNumber = view.findViewById(R.id.edtItemNumber);
        edtItemNumber.setHint(dbService.getLanguage("242"));
        edtItemNumber.setOnClickListener(this);
        edtQuantity = view.findViewById(R.id.edtQuantity);
        edtQuantity.setHint(dbService.getLanguage("134"));
        edtPage = view.findViewById(R.id.edtPage);
        edtQuantity.setOnClickListener(this);

        indicator = view.findViewById(R.id.indicator);
        recyclerView = view.findViewById(R.id.list);
        // The adapter gets the same orderList object, so rows added later appear after
        // notifyDataSetChanged.
        mAdapter = new MenuAdapter(getActivity(), orderList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        btnAdd = view.findViewById(R.id.btnAdd);
        btnAdd.setText(dbService.getLanguage("135"));
        btnAdd.setOnClickListener(this);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setText(dbService.getLanguage("120"));
        btnSubmit.setOnClickListener(this);


        RecyclerView.LayoutManager mlayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        initList();

    }

    /**
     * Fills diceList in page order, so the entry at index n is the icon for page n + 1.
     */
    private void initList() {
        diceList = new ArrayList<>();
        diceList.add(R.drawable.one);
        diceList.add(R.drawable.two);
        diceList.add(R.drawable.three);
        diceList.add(R.drawable.four);
        diceList.add(R.drawable.five);
        diceList.add(R.drawable.six);
        diceList.add(R.drawable.seven);
        diceList.add(R.drawable.eight);
        diceList.add(R.drawable.nine);
        diceList.add(R.drawable.ten);
        diceList.add(R.drawable.eleone);
        diceList.add(R.drawable.twell);
        diceList.add(R.drawable.twell);


    }

    /**
     * Posts the hotel id to the server address joined with url and shows a spinner dialog until a
     * reply or an error arrives. Success builds the pager from the returned image links, status
     * "empty" shows one image, and any other status shows the server's message.
     */
    private void getImage(final String url) {

        final android.app.AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Util.url + url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("success")) {
                        // The list is cleared and then replaced by a new one, so the pager adapter
                        // always receives a fresh list.
                        urlList.clear();

                        urlList = new ArrayList<>();
                        JSONArray ary = jsonObject.getJSONArray("data");

                        // Pages past the twelfth have no page number image, so at most twelve are
                        // kept.
                        for (int i = 0; i < ary.length() && i < 12; i++) {
                            JSONObject object = ary.getJSONObject(i);
                            urlList.add(object.getString("image"));
                        }

                        // Appends a copy of the last image as an extra final page for the
                        // wrap-around in onPageScrollStateChanged. For example, 4 images give 5
                        // pages, with index 4 repeating index 3. An empty data array makes get(-1)
                        // throw, the catch shows the error, and no adapter is set.
                        urlList.add(urlList.get(urlList.size() - 1));
                        // Only after the pager has an adapter can the indicator be attached, which
                        // is why these two calls follow in this order.
                        pager = new Pager(getContext(), urlList);
                        mPager.setAdapter(pager);
                        indicator.setViewPager(mPager);
                    }
                    else if(status.equals("empty")){

                        urlList.add(jsonObject.getString("image"));
                        pager = new Pager(getContext(), urlList);
                        mPager.setAdapter(pager);
                        indicator.setViewPager(mPager);

                    }
                    else {

                        Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                dialog.dismiss();
                Toast toast = Toast.makeText(getContext(), error+"", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // Read when Volley builds the body, so the id is the one stored at send time.
                params.put("hotelid", dbService.getHotelID());

                return params;
            }

        };

        // The request is sent on the queue returned by Util.queue, and the callbacks above run
        // later.
        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(request);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnAdd:
                String i = edtItemNumber.getText().toString().trim();
                String j = edtQuantity.getText().toString().trim();

                // The item number is checked before the quantity, so with both fields empty only
                // the first message is shown.
                if (i.isEmpty()) {
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("277"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else  if(j.isEmpty()){
                    Toast toast = Toast.makeText(getContext(), dbService.getLanguage("278"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {

                    // The row records the page on screen when Add is pressed, so the guest must
                    // swipe to a page before adding its items.
                    OrderItem orderItem = new OrderItem();
                    orderItem.setPage(page + "");
                    orderItem.setService(i);
                    orderItem.setQuantity(j);
                    orderList.add(orderItem);
                    mAdapter.notifyDataSetChanged();
                    // Both fields are cleared so the next row starts empty, and the scroll to the
                    // bottom brings the new row into view.
                    edtItemNumber.setText("");
                    edtQuantity.setText("");
                    viewScroll.fullScroll(ScrollView.FOCUS_DOWN);

                }
                break;
            case R.id.btnSubmit:
                if (orderList.size() != 0) {

                    // These three lists shadow the page field inside this case only.
                    ArrayList<String> itemid, qty, page;

                    itemid = new ArrayList<>();
                    qty = new ArrayList<>();
                    page = new ArrayList<>();


                    // The three lists are filled in the same order, so position k in each string
                    // belongs to the same row. For example, rows (page 1, item 3, qty 2) and (page
                    // 2, item 5, qty 1) give itemid "3,5", qty "2,1" and page "1,2".
                    for (int s = 0; s < orderList.size(); s++) {

                        itemid.add(orderList.get(s).getService());
                        qty.add(orderList.get(s).getQuantity());
                        page.add(orderList.get(s).getPage());
                    }

                    String itemstr = TextUtils.join(",", itemid);
                    String qtystr = TextUtils.join(",", qty);
                    String pagestr = TextUtils.join(",", page);

                    if (isNetworkAvailable()) {
                        sentNotification(itemstr, qtystr, pagestr);
                    }
                    else{
                        Toast toast = Toast.makeText(getContext(), dbService.getLanguage("275"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // With no rows the request is never sent; the dialog can only be closed with
                    // its one button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(dbService.getLanguage("123"));
                    builder.setCancelable(false);
                    builder.setMessage(dbService.getLanguage("124"));
                    builder.setPositiveButton(dbService.getLanguage("125"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }

                break;
            case R.id.edtItemNumber:

                // dbService is replaced by a new instance each time a picker opens.
                dbService = new DbService(getContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(dbService.getLanguage("257")+":-");
                builder.setCancelable(false);
                // The tapped row's index is used directly in itemNumber, so the rows from
                // ItemAdapter are read as item numbers 1 to 12 in order.
                builder.setAdapter(new ItemAdapter(getContext()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        edtItemNumber.setText(itemNumber[which]);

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

                break;
            case R.id.edtQuantity:
                dbService = new DbService(getContext());
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle(dbService.getLanguage("278")+":-");
                // As with the item picker, the dialog closes only through a row or the cancel
                // button.
                builder1.setCancelable(false);
                // The tapped row's index selects from quantitityList in the same way.
                builder1.setAdapter(new QuantityAdapter(getContext()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        edtQuantity.setText(quantitityList[which]);
                        dialog.dismiss();
                    }
                });
                builder1.setNegativeButton(dbService.getLanguage("122"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder1.show();
                break;
        }
    }

    /**
     * Posts the joined order strings with the hotel, guest and room values from dbService, and
     * shows a spinner until the reply. On success it clears orderList and swaps DashboardFragment
     * into the frame container; on any other status the list is kept so the guest can try again.
     */
    private void sentNotification(final String itemid, final String qty, final String page) {

        final android.app.AlertDialog dialog = new SpotsDialog(getContext());
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_request_service.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The guest may have left this screen before the reply came.
                        if (!isAdded()) return;

                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("success")) {


                                Toast toast = Toast.makeText(getContext(), "Success.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                // Clearing the list matters because this fragment instance and its
                                // adapter still refer to it after the swap.
                                orderList.clear();
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.frame, new DashboardFragment())
                                        .commit();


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
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is dismissed only while the fragment is still attached, since the
                // early return also skips it.
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it builds the request body, so this is the send
                // time, not the time submit was pressed. It uses Latin digits and the device's
                // time zone with a 24-hour clock.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());


                Map<String, String> params = new HashMap<>();

                // The department id and the type are fixed values for every order sent from this
                // screen.
                params.put("deptid", "20");
                params.put("itemid", itemid);
                params.put("qty", qty);
                params.put("page", page);
                params.put("type", "menucard");
                params.put("hotelid", dbService.getHotelID());
                params.put("guestid", dbService.getUserid());
                // The room is looked up by the current user id, so both values come from the same
                // stored guest.
                params.put("roomno", dbService.getRoom(dbService.getUserid()));
                params.put("date", time);


                return params;
            }


        };

        RequestQueue requestQueue = Util.queue(getContext());
        requestQueue.add(stringRequest);


    }


    /**
     * Required by the page listener interface and left empty because this screen needs no scroll
     * progress.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called for every new page, both on swipes and on the jump in onPageScrollStateChanged.
     */
    @Override
    public void onPageSelected(int position) {

        // The pager gives a zero-based position; page stores it one-based, so position 2 gives
        // page 3.
        page = position + 1;

        // getImage keeps at most 13 pages, one for each diceList entry.
        dice.setImageResource(diceList.get(position));

        // The same icon goes on both image views so each shows the current page number.
        edtPage.setImageResource(diceList.get(position));

        jumpPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Wrap the pager around when it comes to rest on the last page
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With 12 links from the server plus the duplicate, pages is 13 and the duplicate sits
            // at index 12.
            int pages = urlList.size();

            // The first page stays where it is, so the guest can read and order from it.
            if (jumpPosition == pages - 1) {
                // setCurrentItem with false skips the animation, so the jump shows no scroll. With
                // 5 pages, resting on index 4, the duplicate, moves to 0.
                mPager.setCurrentItem(0, false);
            }
        }

    }


    /**
     * Returns true only when there is an active network that reports itself connected. It needs
     * the fragment to be attached, since it reaches the system service through getActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
