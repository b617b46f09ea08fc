/*
 * Opens each fragment in MainActivity's frame and binds one row of each adapter against fixed
 * data, so layout and view-lookup errors surface without a full request flow. Both tests sign in
 * first. The fragments are swapped one after another in one activity. Adapter rows are checked
 * through the text of their views or, for the pager, through the activity it starts.
 */
package com.valmetro.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.activity.WebActivity;
import com.valmetro.hotel.adapter.CustomAdapter;
import com.valmetro.hotel.adapter.GridAdapter;
import com.valmetro.hotel.adapter.ItemAdapter;
import com.valmetro.hotel.adapter.MenuAdapter;
import com.valmetro.hotel.adapter.MyAdapter;
import com.valmetro.hotel.adapter.Pager;
import com.valmetro.hotel.adapter.QuantityAdapter;
import com.valmetro.hotel.adapter.ReminderAdapter;
import com.valmetro.hotel.adapter.ReminderDetailAdapter;
import com.valmetro.hotel.adapter.ReminderMenuDetail;
import com.valmetro.hotel.fragment.BathItems;
import com.valmetro.hotel.fragment.Crockery;
import com.valmetro.hotel.fragment.DashboardFragment;
import com.valmetro.hotel.fragment.EatAndDrink;
import com.valmetro.hotel.fragment.ExtraItems;
import com.valmetro.hotel.fragment.Facility;
import com.valmetro.hotel.fragment.ImpItems;
import com.valmetro.hotel.fragment.MenuItem;
import com.valmetro.hotel.fragment.RepairMaintenance;
import com.valmetro.hotel.fragment.RoomCleaning;
import com.valmetro.hotel.fragment.SpecialServices;
import com.valmetro.hotel.model.Reminder;
import com.valmetro.hotel.model.SquareImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

public class ScreensTest extends HotelTestBase {

    /** Every fragment of the first commit opens in R.id.frame with all the views it looks up. */
    @Test
    public void everyFragmentOpensInTheFrame() {
        // Sign-in gives a real MainActivity with its frame and stored hotel data for the
        // fragments.
        MainActivity main = signIn("501", "harbour501");
        List<Supplier<Fragment>> screens = Arrays.asList(DashboardFragment::new, EatAndDrink::new, MenuItem::new,
                BathItems::new, RepairMaintenance::new, ExtraItems::new, Crockery::new, RoomCleaning::new,
                SpecialServices::new, ImpItems::new, () -> {
                    Fragment facility = new Facility();
                    Bundle args = new Bundle();
                    args.putString("url", "api_gethotelfacilitiyphoto.php");
                    facility.setArguments(args);
                    return facility;
                });
        for (Supplier<Fragment> screen : screens) {
            Fragment fragment = screen.get();
            // Uses replace rather than add, so each check sees only the newest fragment in the
            // frame.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
            assertSame(fragment, shown(main));
            // The class name is the failure message, naming the fragment that did not show.
            assertTrue(fragment.getClass().getSimpleName(), fragment.isVisible());
            // Waits until the latest dialog, if any, is closed, so the next screen does not start
            // under a dialog left by this one.
            await(() -> latestDialog() == null || !latestDialog().isShowing());
        }
    }

    /** Every adapter of the first commit binds a row into its layout's views. */
    @Test
    public void everyAdapterBindsARow() {
        MainActivity main = signIn("501", "harbour501");
        ViewGroup parent = new FrameLayout(main);
        // CustomAdapter takes names and counts as parallel lists; position 0 binds Soap with 2.
        View row = new CustomAdapter(main, list("Soap"), new ArrayList<>(Arrays.asList(2))).getView(0, null, parent);
        assertEquals("Soap 2", text(row, R.id.tvTitle) + " " + text(row, R.id.tvQuantity));
        // ItemAdapter shows position + 1, so position 11 reads 12.
        assertEquals("12", text(new ItemAdapter(main).getView(11, null, parent), R.id.tvNumber));
        QuantityAdapter quantities = new QuantityAdapter(main);
        // QuantityAdapter offers exactly eight numbers, 1 to 8.
        assertEquals(8, quantities.getCount());
        assertEquals("8", text(quantities.getView(7, null, parent), R.id.tvNumber));
        assertEquals("Laundry", ((TextView) new MyAdapter(main, list("Laundry")).getView(0, null, parent)).getText());
        // Image URL on the test server, used by both the grid and the pager.
        String image = server.url() + "images/menu1.png";
        assertTrue(new GridAdapter(main, list(image)).getView(0, null, parent) instanceof SquareImageView);

        row = bind(new MenuAdapter(main, new ArrayList<>(Arrays.asList(line("1", "3", "2", "", "201")))), parent);
        // The expected text shows the first three fields as page, item number and quantity.
        assertEquals("1 3 2", text(row, R.id.tvPage) + " " + text(row, R.id.tvItemNumber) + " " + text(row, R.id.tvQuantity));

        Reminder reminder = new Reminder();
        reminder.setDeptid("2");
        reminder.setDate("2025-03-10 08:15:00");
        reminder.setType("order");
        reminder.setOrderno("9001");
        row = bind(new ReminderAdapter(main, Arrays.asList(reminder)), parent);
        // Dept 2 must be labelled Bath Items, the same dept that bath orders use.
        assertEquals("Bath Items 2025-03-10 08:15:00 View",
                text(row, R.id.tvService) + " " + text(row, R.id.tvDate) + " " + text(row, R.id.btnView));

        // The id column counts from 1, item 22 reads Soap, and the fourth field yields the reason
        // text expected here.
        row = bind(new ReminderDetailAdapter(main, Arrays.asList(line("", "22", "2", "0", "202"))), parent);
        assertEquals("1 Soap 2 Reason: Out of stock", text(row, R.id.tvId) + " " + text(row, R.id.tv_service) + " "
                + text(row, R.id.tv_qt) + " " + text(row, R.id.tvReason));

        row = bind(new ReminderMenuDetail(main, Arrays.asList(line("1", "3", "2", "1", "201"))), parent);
        assertEquals("1 3 2", text(row, R.id.tvPage) + " " + text(row, R.id.tvItemNumber) + " " + text(row, R.id.tvQuantity));

        // instantiateItem adds the page to the container as well as returning it.
        View page = (View) new Pager(main, list(image)).instantiateItem(parent, 0);
        assertSame(page, parent.getChildAt(0));
        // Tapping the page image opens WebActivity with that image's URL as "url".
        page.findViewById(R.id.image).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(image, web.getStringExtra("url"));
    }

    /**
     * Goes through the adapter's public create and bind calls, the ones RecyclerView would make,
     * without laying out a RecyclerView; only position 0 is bound.
     */
    private static <H extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<H> adapter, ViewGroup parent) {
        H holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * Wraps one item in a new ArrayList, the list type the adapters take.
     */
    private static ArrayList<String> list(String item) {
        return new ArrayList<>(Arrays.asList(item));
    }
}
