/*
 * Exercises the list adapters on their own inside a bare AppCompatActivity, each built from small
 * lists of model objects. Before each test the database is seeded with the labels that rows look
 * up by id, and Util.url is swapped and restored afterwards so the change does not reach other
 * test classes. RecyclerView adapters are bound either by a real measure-and-layout pass or by
 * calling onCreateViewHolder and onBindViewHolder directly, and the filterable adapter is driven
 * through its Filter.
 */
package com.valmetro.hotel;

import static com.valmetro.hotel.HotelTestBase.line;
import static com.valmetro.hotel.HotelTestBase.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.activity.ReminderDetail;
import com.valmetro.hotel.adapter.AutoCompleteAdapter;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.HotelAdapter;
import com.valmetro.hotel.adapter.MenuResponseAdapter;
import com.valmetro.hotel.adapter.NotificationAdapter;
import com.valmetro.hotel.adapter.OrderNotificationAdapter;
import com.valmetro.hotel.adapter.ReminderDetailAdapter;
import com.valmetro.hotel.adapter.ReminderMenuDetail;
import com.valmetro.hotel.model.Hotel;
import com.valmetro.hotel.model.MyObject;
import com.valmetro.hotel.model.NotificationItem;
import com.valmetro.hotel.model.OrderItem;
import com.valmetro.hotel.model.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The public adapters no screen uses yet, bound from test data in a laid-out RecyclerView or list. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Captured when the instance is built, before setUp changes Util.url, so restoreUrl can put
     * the previous value back.
     */
    private final String savedUrl = Util.url;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        Util.url = "file:///nonexistent/";
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DbService db = new DbService(activity);
        // Keys 1 and 2 name departments and services, 232 is the reason prefix and 202 a rejection
        // reason; the expected texts below, such as Eat and drink for department 1 or Reason: Out
        // of stock, come from these rows.
        db.addLanguage("1", "Eat and drink");
        db.addLanguage("2", "Bath items");
        db.addLanguage("232", "Reason");
        db.addLanguage("202", "Out of stock");
    }

    @After
    public void restoreUrl() {
        Util.url = savedUrl;
    }

    /** HotelAdapter shows each hotel's name and address and reports a tapped row's position. */
    @Test
    public void hotelRowsShowNameAndAddressAndReportTappedPosition() {
        ArrayList<Hotel> hotels = new ArrayList<>(Arrays.asList(
                hotel("Harbour Inn", "1 Quay Road"), hotel("Hill Lodge", "9 Ridge Lane")));
        // One-element array so the lambda can write the tapped position; it stays -1 if no click
        // reaches the listener.
        int[] tapped = {-1};
        RecyclerView list = laidOut(new HotelAdapter(activity, hotels, (view, position) -> tapped[0] = position));
        View second = row(list, 1);
        assertEquals("Name: Hill Lodge", text(second, R.id.name));
        assertEquals("Address: 9 Ridge Lane", text(second, R.id.address));
        second.performClick();
        assertEquals(1, tapped[0]);
    }

    /** AutoCompleteAdapter keeps only the entries whose names contain the typed text, in any case. */
    @Test
    public void autoCompleteFiltersByTypedText() {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, new ArrayList<>(Arrays.asList(
                new MyObject("Harbour Inn", "a.png"), new MyObject("Sea Breeze", "b.png"),
                new MyObject("Hill Lodge", "c.png"))));
        // Matching ignores case: h matches Harbour Inn and Hill Lodge but not Sea Breeze, giving
        // two entries in the order of the source list.
        filter(adapter, "h");
        assertEquals(2, adapter.getCount());
        assertEquals("Harbour Inn", adapter.getItem(0));
        assertEquals("Hill Lodge", text(adapter.getView(1, null, new FrameLayout(activity)), R.id.textViewItem));
        filter(adapter, "Breeze");
        assertEquals(1, adapter.getCount());
        assertEquals("Sea Breeze", adapter.getItem(0));
        // All three names contain a space, so a single space brings the count back to 3.
        filter(adapter, " ");
        assertEquals(3, adapter.getCount());
    }

    /** A reminder row's box shows whether its line is in the ticked set, also in a row view reused for another line. */
    @Test
    public void reminderRowsShowTickedSetWhenReused() {
        List<OrderItem> lines = lines();
        lines.get(0).setSrID("7001");
        lines.get(1).setSrID("7002");
        lines.get(1).setResponse("1");
        for (RecyclerView.Adapter adapter : Arrays.asList(new ReminderDetailAdapter(activity, lines),
                new ReminderMenuDetail(activity, lines))) {
            // serviceID is static and shared by both adapters, so it is emptied before each one,
            // or ticks from the first pass would carry into the second.
            ReminderDetail.serviceID.clear();
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            CompoundButton box = holder.itemView.findViewById(R.id.checkBox);
            adapter.onBindViewHolder(holder, 0);
            box.performClick();
            adapter.onBindViewHolder(holder, 1);
            assertFalse(box.isChecked());
            box.performClick();
            // Ticks are appended in click order, so the list holds 7001 then 7002.
            assertEquals(Arrays.asList("7001", "7002"), ReminderDetail.serviceID);
            adapter.onBindViewHolder(holder, 0);
            assertTrue(box.isChecked());
        }
    }

    /** NotificationAdapter labels each row by department, shades unread rows and hands a tapped item on. */
    @Test
    public void notificationRowsMarkUnreadAndHandTappedItemToListener() {
        NotificationItem read = notification("Yes", "1");
        NotificationItem unread = notification("No", "2");
        NotificationItem[] tapped = {null};
        RecyclerView list = laidOut(new NotificationAdapter(new ArrayList<>(Arrays.asList(read, unread)),
                item -> tapped[0] = item, activity));
        assertEquals("Eat and drink", text(row(list, 0), R.id.tvService));
        // A read row keeps a background that is not a plain colour; background() would throw on
        // it, hence the instanceof check.
        assertFalse(row(list, 0).findViewById(R.id.layout).getBackground() instanceof ColorDrawable);
        assertEquals("Bath items", text(row(list, 1), R.id.tvService));
        assertEquals("12/03/2025 10:00", text(row(list, 1), R.id.tvDate));
        // Unread is the No value set through notification(), and of the two rows only this one
        // gets the grey.
        assertEquals(Color.parseColor("#CFD8DC"), background(row(list, 1)));
        row(list, 1).performClick();
        assertSame(unread, tapped[0]);
    }

    /** OrderNotificationAdapter colours accepted and rejected lines and shows a rejection's reason label. */
    @Test
    public void orderNotificationColoursLinesAndShowsReason() {
        RecyclerView list = laidOut(new OrderNotificationAdapter(activity, lines()));
        // tvId shows the page digit 2, tv_service the label for service key 2, and the image the
        // drawable matching quantity 3.
        assertEquals("2", text(row(list, 1), R.id.tvId));
        assertEquals("Bath items", text(row(list, 1), R.id.tv_service));
        assertEquals(R.drawable.three, resId(row(list, 1), R.id.image));
        assertOutcomes(list);
    }

    /** MenuResponseAdapter shows page, item and quantity and colours accepted and rejected lines. */
    @Test
    public void menuResponseColoursLinesAndShowsReason() {
        RecyclerView list = laidOut(new MenuResponseAdapter(activity, lines()));
        // Unlike OrderNotificationAdapter, this adapter shows the service key itself, 2, rather
        // than its label, and shows the quantity as an image.
        assertEquals("2", text(row(list, 1), R.id.tvPage));
        assertEquals("2", text(row(list, 1), R.id.tvItemNumber));
        assertEquals(R.drawable.three, resId(row(list, 1), R.id.quantity));
        assertOutcomes(list);
    }

    /**
     * Shared by both response adapters: row 0 is the accepted line (response 1) and row 1 the
     * rejected one (response 0), whose reason text joins label 232 and label 202.
     */
    private void assertOutcomes(RecyclerView list) {
        View accepted = row(list, 0);
        View rejected = row(list, 1);
        assertEquals(activity.getColor(R.color.green), background(accepted));
        assertEquals(R.drawable.ic_check, resId(accepted, R.id.image1));
        assertEquals(View.GONE, accepted.findViewById(R.id.tvReason).getVisibility());
        assertEquals(activity.getColor(R.color.red), background(rejected));
        assertEquals(R.drawable.ic_close_black_24dp, resId(rejected, R.id.image1));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tvReason).getVisibility());
        assertEquals("Reason: Out of stock", text(rejected, R.id.tvReason));
    }

    /**
     * An exact 480 by 1600 measure and a layout pass make the LinearLayoutManager create and bind
     * the rows that fit; without them, findViewHolderForAdapterPosition returns null.
     */
    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound holder, for example a row
        // beyond the laid-out height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row) {
        // Casts to ColorDrawable, so it works only on rows whose layout background is a plain
        // colour.
        return ((ColorDrawable) row.findViewById(R.id.layout).getBackground()).getColor();
    }

    private static int resId(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        // Robolectric records the resource id a drawable was created from, which lets the test
        // tell icons apart without comparing bitmaps.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private void filter(AutoCompleteAdapter adapter, String typed) {
        boolean[] done = {false};
        // Filtering runs off the main thread, and both the result and the listener call are
        // delivered through the main looper, so await idles it until the listener has run.
        adapter.getFilter().filter(typed, count -> done[0] = true);
        HotelTestBase.await(() -> done[0]);
    }

    private static Hotel hotel(String name, String address) {
        Hotel hotel = new Hotel();
        hotel.setHotelName(name);
        hotel.setAddress(address);
        hotel.setHotelImage("file:///nonexistent/hotel.png ");
        return hotel;
    }

    private static NotificationItem notification(String read, String deptId) {
        NotificationItem item = new NotificationItem();
        item.setRead(read);
        item.setDeptid(deptId);
        item.setDate("12/03/2025 10:00");
        return item;
    }

    private static List<OrderItem> lines() {
        return Arrays.asList(line("1", "1", "2", "1", "201"), line("2", "2", "3", "0", "202"));
    }
}
