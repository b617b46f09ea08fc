/*
 * Signs in as guest 501 and drives the remaining dashboard screens through the app's own views and
 * dialogs: the laundry request, the important-numbers list, the address dialog, the facilities
 * grid and its web view, and the rating and navigation intents. Server calls are checked by
 * endpoint and parameter, and offline behaviour comes from removing the active network from the
 * shadow ConnectivityManager. press and dialogText act on the most recently shown dialog, so each
 * step depends on the dialog the step before it opened.
 */
package com.valmetro.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.activity.WebActivity;
import com.valmetro.hotel.adapter.GridAdapter;
import com.valmetro.hotel.adapter.MyAdapter;
import com.valmetro.hotel.fragment.DashboardFragment;
import com.valmetro.hotel.fragment.Facility;
import com.valmetro.hotel.fragment.ImpContact;
import com.valmetro.hotel.fragment.LaundryFragment;
import com.valmetro.hotel.model.SquareImageView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreScreensTest extends HotelTestBase {

    /** Laundry sends one withoutqty request for department 7; nothing ticked gets the prompt. */
    @Test
    public void laundrySendsItsRequest() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.cardLaundry);
        assertTrue(shown(main) instanceof LaundryFragment);
        assertEquals("Laundry", text(main, R.id.tvLaundry));

        // Submitting with nothing ticked ends in the no-item alert, and no request is posted.
        click(main, R.id.btnSubmit);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Alert: No item selected?", dialogText(R.id.alertTitle) + ": " + dialogText(android.R.id.message));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(server.calls("api_request_service.php").isEmpty());

        // The second tap on the laundry card ticks the item, as the one-row list in the
        // confirmation dialog shows.
        click(main, R.id.cardLaundry);
        click(main, R.id.btnSubmit);
        ListAdapter rows = ((AlertDialog) latestDialog()).getListView().getAdapter();
        assertTrue(rows instanceof MyAdapter);
        assertEquals(1, rows.getCount());
        assertEquals("Laundry", rows.getItem(0));
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> shown(main) instanceof DashboardFragment);
        assertEquals(1, server.calls("api_request_service.php").size());
        Map<String, String> sent = server.calls("api_request_service.php").get(0);
        // The fields are joined by spaces: deptid 7, itemid 7, an empty qty (hence the double
        // space), type withoutqty, hotel 1, guest 501 and room 101.
        assertEquals("7 7  withoutqty 1 501 101", sent.get("deptid") + " " + sent.get("itemid") + " " + sent.get("qty")
                + " " + sent.get("type") + " " + sent.get("hotelid") + " " + sent.get("guestid") + " " + sent.get("roomno"));
        assertEquals("Success.", ShadowToast.getTextOfLatestToast());
    }

    /** Important numbers lists the hotel's contacts, name and number a row; offline shows label 275. */
    @Test
    public void importantNumbersListTheHotelContacts() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.cardImpNumber);
        assertTrue(shown(main) instanceof ImpContact);
        ListView list = main.findViewById(R.id.list);
        // Waiting for an adapter waits for the contacts reply to be handled.
        await(() -> list.getAdapter() != null);
        assertEquals("1", server.calls("api_get_impcontact.php").get(0).get("hotelid"));
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        // Each row puts the contact name in text1 and the number in text2; index 3 is the last of
        // the four contacts.
        assertEquals("Doctor on call +1 555 0100", text(row, android.R.id.text1) + " " + text(row, android.R.id.text2));

        // With no active network, the next visit to the screen runs offline.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Returns to the dashboard at once so that the card below is there to be tapped.
        main.getSupportFragmentManager().popBackStackImmediate();
        int toasts = ShadowToast.shownToastCount();
        click(main, R.id.cardImpNumber);
        assertTrue(shown(main) instanceof ImpContact);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) main.findViewById(R.id.list)).getAdapter());
        // Still one call, because the offline visit showed the toast without asking the server.
        assertEquals(1, server.calls("api_get_impcontact.php").size());
    }

    /** The hotel address tap shows the address under its label in a dialog that its button closes. */
    @Test
    public void hotelAddressDialogShowsAndCloses() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.tvHotelAddress);
        assertEquals("Hotel Address", dialogText(R.id.alertTitle));
        assertEquals("12 Quay Street, Port Elms, 40210", dialogText(android.R.id.message));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(latestDialog().isShowing());
    }

    /** Facilities fills a Picasso grid from the server; a tapped cell opens WebActivity on its URL. */
    @Test
    public void facilityImageOpensInWebActivity() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.cardFacilities);
        assertTrue(shown(main) instanceof Facility);
        GridView grid = main.findViewById(R.id.grid);
        // Two cells mean the photo list reply has been bound to the grid.
        await(() -> grid.getChildCount() == 2);
        assertEquals("1", server.calls("api_gethotelfacilitiyphoto.php").get(0).get("hotelid"));
        assertTrue(grid.getAdapter() instanceof GridAdapter);
        SquareImageView cell = (SquareImageView) grid.getChildAt(1);
        // Picasso replaces the placeholder with its own drawable once the image arrives; the class
        // is matched by its simple name.
        await(() -> cell.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // Position 1 and id 1 select the second cell, whose photo URL is the server address plus
        // images/pool.png.
        grid.performItemClick(cell, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "images/pool.png", intent.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // WebActivity's content is the WebView itself, so it is the first child of
        // android.R.id.content.
        WebView view = (WebView) content.getChildAt(0);
        assertEquals(server.url() + "images/pool.png", shadowOf(view).getLastLoadedUrl());
    }

    /** Back from the facilities before their request fails: the error is dropped, not a crash. */
    @Test
    public void leavingFacilitiesBeforeTheReply() {
        MainActivity main = signIn("501", "harbour501");
        // With the server down, the facilities request fails after leaveBeforeReply has already
        // popped the fragment, so the error arrives with no screen to show it. The test passes if
        // nothing throws and the dashboard is back.
        server.stop();
        leaveBeforeReply(main, "api_gethotelfacilitiyphoto.php", main.findViewById(R.id.cardFacilities)::performClick);
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    /** Rating and navigation taps carry the stored rating URL and the hotel's coordinates. */
    @Test
    public void ratingAndNavigationUseTheStoredHotel() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.cardRating);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://example.com/rate/harbour-view", rate.getDataString());
        click(main, R.id.tvNavigation);
        Uri directions = shadowOf(main).getNextStartedActivity().getData();
        // The destination parameter joins the stored latitude and longitude with a comma.
        assertEquals("53.3441,-6.2675", directions.getQueryParameter("destination"));
    }

    private static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        // Idling lets the button's listener, and anything it posts, run before the next assertion.
        idle();
    }

    private static String dialogText(int id) {
        // alertTitle is the AppCompat title view and android.R.id.message the body text, both
        // looked up in the latest dialog.
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }
}
