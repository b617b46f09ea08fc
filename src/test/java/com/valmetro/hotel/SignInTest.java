/*
 * Covers sign-in, refused sign-in, checkout and the local database behind them. signIn from the
 * base class logs in against the fake server. The tests then read DbService directly to check what
 * was or was not stored. A second LoginActivity shows that a stored user skips the login form.
 */
package com.valmetro.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valmetro.hotel.activity.LoginActivity;
import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.fragment.DashboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends HotelTestBase {

    /** Sign-in stores the hotel, user and labels but no password, and the dashboard shows them with the hotel's details. */
    @Test
    public void signInReachesDashboard() {
        MainActivity main = signIn("501", "harbour501");
        assertTrue(shown(main) instanceof DashboardFragment);
        assertEquals("Eat & Drink", text(main, R.id.tvEat));
        assertEquals("Harbour View Hotel", text(main, R.id.tvHotelName));
        // Room and checkout time come from the hotel details the server sent, prefixed with ": ".
        assertEquals(": 101", text(main, R.id.tvRoomNum));
        assertEquals(": 2030-06-14 11:00", text(main, R.id.tvTime));
        DbService db = new DbService(main);
        assertEquals("1", db.getHotelID());
        assertEquals("501", db.getUserid());
        assertEquals("Anna Berg", db.getName("501"));
        assertEquals("101", db.getRoom("501"));
        // Both tables that hold user data are checked for any row with a password.
        for (String table : new String[] {"user_info", "saveinternaldata"}) {
            assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table, "password IS NOT NULL"));
        }

        // With a user stored, a fresh login screen forwards straight to MainActivity and finishes
        // itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Raising the database version drops and rebuilds every table. */
    @Test
    public void upgradeRebuildsTables() {
        DbService db = new DbService(RuntimeEnvironment.getApplication());
        db.addLanguage("17", "Water");
        // Versions 1 to 2 are passed by hand so the upgrade is called directly.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // getLanguage gives an empty string for an unknown id, so the earlier row is gone after
        // the rebuild.
        assertEquals("", db.getLanguage("17"));
        // Adding again works, so the table was created anew and not only dropped.
        db.addLanguage("17", "Water");
        assertEquals("Water", db.getLanguage("17"));
    }

    /** An empty field asks for both without a request; a wrong password stays with the server's message. */
    @Test
    public void refusedSignInStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserId)).setText("501");
        // Only the user id is filled, so the form stops before any request.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.fill_in), ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls("api_user_login.php").isEmpty());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        click(login, R.id.btnLogin);
        // The message comes from the server's reply, so the test polls until the toast appears.
        await(() -> "Wrong user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty user id means the refused login stored nothing.
        assertEquals("", new DbService(login).getUserid());
    }

    /** The confirmed checkout clears the stored hotel and user and returns to a new LoginActivity task. */
    @Test
    public void checkoutReturnsToLogin() {
        MainActivity main = signIn("501", "harbour501");
        click(main, R.id.tvCheckout);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new activity starts only after the server answers, so the test polls for it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TASK leaves no MainActivity to go back to.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("501", server.calls("api_user_checkout.php").get(0).get("userid"));
        DbService db = new DbService(main);
        assertEquals("", db.getUserid());
        assertEquals("", db.getHotelID());
    }
}
