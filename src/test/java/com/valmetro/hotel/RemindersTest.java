/*
 * Covers the reminders flow from the dashboard card to the reminder request. ReminderActivity
 * lists the guest's sent requests, and its View buttons open ReminderDetail for order lines or a
 * dialog for taxi and checkout rows; reminders are posted to api_user_reminder.php. Guest 502
 * starts with no requests, so the first test creates one and the second sees an empty list, while
 * guest 501 has six requests whose lines and dialogs the other two tests check. Each helper waits
 * on the main looper for what it returns, since every screen fills from a server reply.
 */
package com.valmetro.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.activity.ReminderActivity;
import com.valmetro.hotel.activity.ReminderDetail;
import com.valmetro.hotel.adapter.ReminderDetailAdapter;
import com.valmetro.hotel.adapter.ReminderMenuDetail;
import com.valmetro.hotel.fragment.DashboardFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RemindersTest extends HotelTestBase {

    /**
     * The toast shown once a reminder reply is handled; waiting for it waits for that reply.
     */
    private static final String SENT = "Your Reminder Sent To Concerned Staff.";

    /** Job 9: a request sent from the dashboard is listed, its View opens its detail, a reminder reaches the server. */
    @Test
    public void sentRequestIsListedAndReminded() {
        MainActivity main = signIn("502", "harbour502");
        // Room card, iron item, then submit and confirm sends one request, which then appears as
        // the only row of the list.
        click(main, R.id.cardRoom);
        click(main, R.id.cardIron);
        click(main, R.id.btnSubmit);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(main) instanceof DashboardFragment);

        ReminderActivity list = reminders(main);
        assertEquals("Reminders", list.getTitle().toString());
        View row = row(list, 0, 1);
        assertEquals("Room Cleaning", text(row, R.id.tvService));
        Intent intent = view(list, 0, 1);
        // The extras carry the request's type, department and order number; the reminder below is
        // checked against the same orderID.
        assertEquals("withoutqty", intent.getStringExtra("type"));
        assertEquals("6", intent.getStringExtra("deptID"));

        ReminderDetail detail = Robolectric.buildActivity(ReminderDetail.class, intent).setup().get();
        View line = row(detail, 0, 1);
        assertEquals("Room Cleaning", text(line, R.id.tv_service));
        line.findViewById(R.id.checkBox).performClick();
        click(detail, R.id.btnReminder);
        await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.calls("api_user_reminder.php").get(0);
        assertEquals(intent.getStringExtra("orderID"), sent.get("orderno"));
        assertEquals("withoutqty", sent.get("type"));
        assertEquals("6", sent.get("deptid"));
    }

    /** The reminders list tells an empty list and an offline device by labels 281 and 275. */
    @Test
    public void emptyListAndOfflineShowMessages() {
        MainActivity main = signIn("502", "harbour502");
        reminders(main);
        // An empty reply shows this toast instead of rows.
        await(() -> "No requests yet".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        reminders(main);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Only the first, online visit reached the server; the offline one made no request.
        assertEquals(1, server.calls("api_get_reminder.php").size());
    }

    /** Detail screens: green/red lines, nothing ticked sends nothing, ticks comma-joined, serviceID reset per screen. */
    @Test
    public void detailLinesColoursAndTicks() {
        ReminderActivity list = reminders(signIn("501", "harbour501"));

        ReminderDetail order = detail(list, 0, 3);
        // Row 0 is an order of three lines shown with ReminderDetailAdapter; row 1 below is a
        // menu-card order of two lines shown with ReminderMenuDetail.
        assertTrue(((RecyclerView) order.findViewById(R.id.list)).getAdapter() instanceof ReminderDetailAdapter);
        assertEquals(order.getColor(R.color.green), colour(row(order, 0, 3)));
        assertEquals(order.getColor(R.color.red), colour(row(order, 1, 3)));
        assertEquals(View.INVISIBLE, row(order, 1, 3).findViewById(R.id.checkBox).getVisibility());
        click(order, R.id.btnReminder);
        // Pressing with nothing ticked shows this toast and posts nothing, as the count of one
        // below confirms.
        assertEquals("Select at least one line", ShadowToast.getTextOfLatestToast());
        row(order, 0, 3).findViewById(R.id.checkBox).performClick();
        row(order, 2, 3).findViewById(R.id.checkBox).performClick();
        click(order, R.id.btnReminder);
        await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.calls("api_user_reminder.php").size());
        assertEquals("7001,7003", server.calls("api_user_reminder.php").get(0).get("service_id"));

        ReminderDetail menu = detail(list, 1, 2);
        assertTrue(((RecyclerView) menu.findViewById(R.id.list)).getAdapter() instanceof ReminderMenuDetail);
        assertEquals(menu.getColor(R.color.green), colour(row(menu, 0, 2)));
        assertEquals(menu.getColor(R.color.red), colour(row(menu, 1, 2)));
        row(menu, 0, 2).findViewById(R.id.checkBox).performClick();
        click(menu, R.id.btnReminder);
        await(() -> server.calls("api_user_reminder.php").size() == 2);
        Map<String, String> sent = server.calls("api_user_reminder.php").get(1);
        assertEquals("9002", sent.get("orderno"));
        assertEquals("menucard", sent.get("type"));
        // Only 7004, not 7001,7003,7004, so the shared serviceID list was cleared when this second
        // detail screen opened.
        assertEquals("7004", sent.get("service_id"));
    }

    /** Taxi and checkout rows open dialogs with the stored request; a rejected taxi sends nothing, the others post. */
    @Test
    public void taxiAndCheckoutDialogs() {
        ReminderActivity list = reminders(signIn("501", "harbour501"));

        row(list, 3, 6).findViewById(R.id.btnView).performClick();
        AlertDialog taxi = awaitDialog(null);
        assertEquals("Vehicle: Sedan", text(taxi, R.id.tvVehicle));
        assertEquals("Taxi for: Airport", text(taxi, R.id.tvTaxiFor));
        assertEquals("Date and time: 12/03/2025 06:00", text(taxi, R.id.tvDate));
        // Rows 3 to 5 open dialogs instead of ReminderDetail; this taxi request was rejected.
        assertEquals("Status: Rejected", text(taxi, R.id.tvStatus));
        taxi.findViewById(R.id.btnReminder).performClick();
        // A rejected request gets a toast, and the dialog stays open until Cancel.
        assertEquals("This request was rejected, so no reminder can be sent", ShadowToast.getTextOfLatestToast());
        assertTrue(taxi.isShowing());
        taxi.findViewById(R.id.btnCancel).performClick();
        assertFalse(taxi.isShowing());

        row(list, 4, 6).findViewById(R.id.btnView).performClick();
        AlertDialog checkout = awaitDialog(taxi);
        assertEquals("Check out one hour late", text(checkout, R.id.tvRequest));
        assertEquals("Status: Accepted", text(checkout, R.id.tvReply));
        checkout.findViewById(R.id.btnReminder).performClick();
        await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
        // An accepted request posts the reminder, and its dialog has closed by the time the
        // success toast shows.
        assertFalse(checkout.isShowing());
        assertEquals(1, server.calls("api_user_reminder.php").size());
        Map<String, String> sent = server.calls("api_user_reminder.php").get(0);
        assertEquals("checkout", sent.get("type"));
        assertEquals("11", sent.get("deptid"));
        assertEquals("9005", sent.get("orderno"));
        assertEquals("7009", sent.get("service_id"));

        row(list, 5, 6).findViewById(R.id.btnView).performClick();
        AlertDialog pending = awaitDialog(checkout);
        assertEquals("Status: Pending", text(pending, R.id.tvStatus));
        pending.findViewById(R.id.btnReminder).performClick();
        // A pending taxi request is posted like an accepted one, with type taxiservice and
        // department 12.
        await(() -> server.calls("api_user_reminder.php").size() == 2);
        sent = server.calls("api_user_reminder.php").get(1);
        assertEquals("taxiservice", sent.get("type"));
        assertEquals("12", sent.get("deptid"));
        assertEquals("9006", sent.get("orderno"));
        assertEquals("7010", sent.get("service_id"));
    }

    private static ReminderActivity reminders(MainActivity main) {
        // The card starts ReminderActivity by intent, so the activity is built from that recorded
        // intent.
        click(main, R.id.cardReminder);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
    }

    private static Intent view(ReminderActivity list, int position, int rows) {
        row(list, position, rows).findViewById(R.id.btnView).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReminderDetail.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ReminderDetail detail(ReminderActivity list, int position, int lines) {
        // 6 is the row count of guest 501's reminders list, the list this helper is used on in
        // this class.
        Intent intent = view(list, position, 6);
        ReminderDetail detail = Robolectric.buildActivity(ReminderDetail.class, intent).setup().get();
        // Called only to wait until the detail list holds the expected number of lines.
        row(detail, 0, lines);
        return detail;
    }

    private static View row(Activity activity, int position, int rows) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits for an exact item count, so a list of any other size times out after thirty
        // seconds instead of failing at once.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Off-screen rows have no holder until scrolled into view and laid out, so the scroll
        // comes before the second wait.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog awaitDialog(AlertDialog previous) {
        // Excluding the previous dialog keeps an earlier one from being returned before the new
        // one is showing.
        await(() -> latestDialog() instanceof AlertDialog && latestDialog() != previous && latestDialog().isShowing());
        return (AlertDialog) latestDialog();
    }

    private static int colour(View row) {
        // Casts to ColorDrawable, so the row's layout background must be a plain colour, as the
        // green and red outcome rows are.
        return ((ColorDrawable) row.findViewById(R.id.layout).getBackground()).getColor();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
