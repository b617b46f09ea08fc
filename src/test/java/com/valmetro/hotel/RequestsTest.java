/*
 * Drives each guest request screen from the dashboard and checks two things: the rows of the
 * confirm dialog and the fields the fake server receives. Most tests go through send, which opens
 * a card, runs the picks, confirms and hands off to arrived. arrived waits for the success toast,
 * takes the one new call at the endpoint and checks the hotel, guest and room that every request
 * carries. pick opens a numbered picker dialog and taps a row, and the expected counts are one
 * above the row tapped. The checkout, taxi and menu screens use their own dialogs and are driven
 * step by step.
 */
package com.valmetro.hotel;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.fragment.DashboardFragment;
import com.valmetro.hotel.fragment.MenuItem;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RequestsTest extends HotelTestBase {

    /**
     * Endpoint shared by the order, withoutqty and menucard requests; checkout and taxi post to
     * their own endpoints.
     */
    private static final String SERVICE = "api_request_service.php";
    /**
     * Activity shown after sign-in. Every helper reads views and fragments from it, so it must be
     * set before any test body runs.
     */
    private MainActivity main;

    /**
     * Runs before every test, so each test starts on the dashboard as guest 502.
     */
    @Before
    public void signInGuest() {
        main = signIn("502", "harbour502");
    }

    /** Eat & drink: water, warm water and complimentary tea with picked counts go as an order of dept 1. */
    @Test
    public void eatAndDrink() {
        // Picking row 2 for water gives the count 3, and row 1 for warm water gives 2. Tapping the
        // tea card alone adds tea with count 1.
        send(R.id.cardEat, R.id.submit, () -> {
            click(main, R.id.checkBox);
            pick(R.id.edtCount, 2);
            click(main, R.id.warmCheckBox);
            pick(R.id.btnPlusWarm, 1);
            click(main, R.id.cardTea);
        }, "Water Bottle:3,Warm Water:2,Complimentary Tea:1", "1", "17:3,18:2,299:1");
    }

    /** Menu card: photos fill the pager; rows added on two pages, edited and deleted go as menucard, dept 20. */
    @Test
    public void menuCard() {
        // Trace: row (2,1) on page 1 adds item 3 qty 2, and rows (6,0) and (4,3) on page 2 add
        // item 7 qty 1 and item 5 qty 4. Deleting position 2 drops item 5. Editing position 0 to
        // rows 3 and 2 turns it into item 4 qty 3, which leaves 4x3 on page 1 and 7x1 on page 2.
        ViewPager pager = openMenu();
        addRow(2, 1);
        pager.setCurrentItem(1);
        addRow(6, 0);
        addRow(4, 3);
        RecyclerView list = main.findViewById(R.id.list);
        row(list, 2).findViewById(R.id.delete).performClick();
        row(list, 0).findViewById(R.id.edit).performClick();
        Dialog edit = latestDialog();
        // Submitting the edit before anything is picked must warn and keep the dialog open, so the
        // later picks land in the same dialog.
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No item selected", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        pick(edit.findViewById(R.id.edtItemNumber), 3);
        pick(edit.findViewById(R.id.edtQuantity), 2);
        edit.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> p = arrived(SERVICE, () -> click(main, R.id.btnSubmit));
        assertEquals(Arrays.asList("20", "menucard", "4,7", "3,1", "1,2"),
                Arrays.asList(p.get("deptid"), p.get("type"), p.get("itemid"), p.get("qty"), p.get("page")));
    }

    /** The first menu page stays when the pager settles on it; settling on the repeated last page goes back to it. */
    @Test
    public void menuPagesWrapToTheFirst() {
        ViewPager pager = openMenu();
        // Cast so the test can call the fragment's pager listener directly; with smooth scrolling
        // off, no real drag fires it.
        MenuItem menu = (MenuItem) shown(main);
        // Moves away and back first, so the check on page 0 tests settling rather than a pager
        // that never moved.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        menu.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(0, pager.getCurrentItem());
        // Index 12 is the last of the thirteen pages; settling there must jump back to index 0.
        pager.setCurrentItem(12, false);
        menu.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(0, pager.getCurrentItem());
    }

    /** Bath (2), extra (4), crockery (5) and important items (9): ticked items and counts go with their dept. */
    @Test
    public void countedItems() {
        // Soap at row 1 is sent as 2, while the towel card adds a single towel.
        send(R.id.cardBath, R.id.btnBathsubmit, () -> {
            click(main, R.id.checkBoxsoap);
            pick(R.id.edtCountsoap, 1);
            click(main, R.id.cardTowel);
        }, "Soap:2,Bath Towel:1", "2", "22:2,26:1");
        send(R.id.cardExtraIteams, R.id.extraItemBtnsubmit, () -> {
            click(main, R.id.pillowcheckBox);
            pick(R.id.btnPlusPillow, 3);
            click(main, R.id.cardBlanket);
        }, "Pillow:4,Blanket:1", "4", "47:4,48:1");
        send(R.id.cardCrockery, R.id.crokerybtnsubmit, () -> {
            click(main, R.id.fullPlatecheckBox);
            pick(R.id.edtCountFullPlate, 1);
            click(main, R.id.cardBeerMug);
        }, "Full Plate:2,Mug:1", "5", "36:2,43:1");
        send(R.id.cardimpItems, R.id.IMPitemsubmit, () -> {
            click(main, R.id.cardOpnerWin);
            click(main, R.id.cbIron);
            pick(R.id.edtIron, 2);
        }, "Wine Glass:1,Iron:3", "9", "186:1,75:3");
        // Opening the screen again starts fresh: only the wine count picked now is sent, as 2,
        // with nothing from the previous order.
        send(R.id.cardimpItems, R.id.IMPitemsubmit, () -> {
            click(main, R.id.cbWine);
            pick(R.id.edtWine, 1);
        }, "Wine Glass:2", "9", "186:2");
    }

    /** Room cleaning (dept 6), repair and special services (dept = the one pick kept) go as withoutqty. */
    @Test
    public void withoutQuantity() {
        // Both ticked cleaning items go, with the dept taken from the screen rather than from
        // either item.
        send(R.id.cardRoom, R.id.btnSubmit, () -> {
            click(main, R.id.checkBoxIron);
            click(main, R.id.cardMoping);
        }, "Room Cleaning,Mop the Floor", "6", "6,195");
        // Ticking a second repair checkbox replaces the first, so only the plumber goes and the
        // dept equals that item's id.
        send(R.id.cardRepair, R.id.btnSubmit, () -> {
            click(main, R.id.eleCheckBox);
            click(main, R.id.plumberCheckBox);
        }, "Plumber", "33", "33");
        send(R.id.cardService, R.id.btnSubmit, () -> {
            click(main, R.id.checkBoxDoctor);
            click(main, R.id.checkBoxFlowers);
        }, "Flowers", "52", "52");
    }

    /** Every request screen answers a submit with nothing picked with its own prompt and sends nothing. */
    @Test
    public void nothingPicked() {
        // Pairs of a dashboard card and that screen's submit button.
        int[][] screens = {{R.id.cardEat, R.id.submit}, {R.id.cardBath, R.id.btnBathsubmit},
                {R.id.cardExtraIteams, R.id.extraItemBtnsubmit}, {R.id.cardCrockery, R.id.crokerybtnsubmit},
                {R.id.cardimpItems, R.id.IMPitemsubmit}, {R.id.cardRepair, R.id.btnSubmit},
                {R.id.cardRoom, R.id.btnSubmit}, {R.id.cardService, R.id.btnSubmit}};
        for (int[] screen : screens) {
            click(main, screen[0]);
            click(main, screen[1]);
            // Every list screen still shows a confirm dialog, empty here, and the prompt comes
            // only after it is accepted.
            AlertDialog confirm = (AlertDialog) latestDialog();
            assertTrue(rows(confirm).isEmpty());
            confirm.getButton(BUTTON_POSITIVE).performClick();
            idle();
            assertPrompt("No item selected?");
            // Pops the request screen so the next card is clicked on the dashboard again.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        // The menu screen skips the confirm dialog and prompts without a question mark.
        openMenu();
        click(main, R.id.btnSubmit);
        assertPrompt("No item selected");
        // Checked once at the end, covering every screen above.
        assertTrue(server.calls(SERVICE).isEmpty());
    }

    /** Back from eat & drink or bath items before the order's reply comes: the reply is dropped, not a crash. */
    @Test
    public void leavingBeforeTheReply() {
        // Each triple is the card, one item to tick and the submit button, so the confirm dialog
        // has a row to send.
        int[][] screens = {{R.id.cardEat, R.id.checkBox, R.id.submit}, {R.id.cardBath, R.id.checkBoxsoap, R.id.btnBathsubmit}};
        for (int[] screen : screens) {
            click(main, screen[0]);
            click(main, screen[1]);
            click(main, screen[2]);
            AlertDialog confirm = (AlertDialog) latestDialog();
            leaveBeforeReply(main, SERVICE, confirm.getButton(BUTTON_POSITIVE)::performClick);
        }
        // Both orders still reach the server; only their replies are ignored.
        assertEquals(2, server.calls(SERVICE).size());
        assertTrue(shown(main) instanceof DashboardFragment);
    }

    /** Checkout timing: asks for a choice, then sends the option with the guest as "guestid". */
    @Test
    public void checkoutTiming() {
        click(main, R.id.cardCheckOut);
        AlertDialog dialog = (AlertDialog) latestDialog();
        View ok = dialog.findViewById(R.id.btn_dialogOk);
        // Each answers call taps OK with one more field still missing and expects that field's
        // toast.
        answers(ok, "Please choose a checkout option");
        dialog.findViewById(R.id.radbtnOnehourLate).performClick();
        // The one-hour-late button must send the option 68.
        Map<String, String> p = arrived("api_msg_guestcheckout.php", ok::performClick);
        assertEquals("68", p.get("checkoutoption"));
        assertEquals("checkout", p.get("type"));
        assertFalse(dialog.isShowing());
    }

    /** Taxi: each of the four checks answers with its label, then vehicle, trip and date and time are sent. */
    @Test
    public void taxi() {
        click(main, R.id.cardTaxiService);
        AlertDialog dialog = (AlertDialog) latestDialog();
        View ok = dialog.findViewById(R.id.btn_dialogTaxiOk);
        answers(ok, "Please select a vehicle");
        MaterialSpinner spinner = dialog.findViewById(R.id.spinner);
        spinner.expand();
        ListView vehicles = spinner.getListView();
        // Taps the second vehicle row, index 1, which the spinner must then show as Sedan.
        vehicles.performItemClick(vehicles.getAdapter().getView(1, null, vehicles), 1, 1);
        assertEquals("Sedan", spinner.getText().toString());
        answers(ok, "Please choose where the taxi is for");
        dialog.findViewById(R.id.radbtnAirport).performClick();
        answers(ok, "Please pick a date and time");
        TextView when = dialog.findViewById(R.id.edtStartDateTime);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The date picker cannot go below today, so the past value goes in as the pickers would write it.
        when.setText("15/01/" + (year - 1) + " 09:05");
        answers(ok, "The date and time can't be in the past");
        dialog.findViewById(R.id.imgStartDate).performClick();
        DatePickerDialog date = (DatePickerDialog) picker("datePicker").getDialog();
        // DatePicker months start at 0, so month 5 comes back as 06 in the sent date, 20/06 of
        // next year.
        date.updateDate(year + 1, 5, 20);
        date.getButton(BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) picker("timePicker").getDialog();
        time.updateTime(18, 30);
        time.getButton(BUTTON_POSITIVE).performClick();
        // Lets the time dialog's callback write the picked value into the field before OK reads
        // it.
        idle();
        Map<String, String> p = arrived("api_request_taxi.php", ok::performClick);
        assertEquals(Arrays.asList("12", "98", "102", "20/06/" + (year + 1) + " 18:30", "taxiservice"),
                Arrays.asList(p.get("deptid"), p.get("choicevehicle"), p.get("taxifor"), p.get("dateandtime"),
                        p.get("type")));
        assertFalse(dialog.isShowing());
    }

    /** Sends from a dashboard screen; lines are item:qty of an order or bare items of a withoutqty request. */
    private void send(int card, int submit, Runnable picks, String confirmRows, String dept, String lines) {
        click(main, card);
        assertFalse(shown(main) instanceof DashboardFragment);
        picks.run();
        click(main, submit);
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals(set(confirmRows), rows(confirm));
        Map<String, String> p = arrived(SERVICE, () -> confirm.getButton(BUTTON_POSITIVE).performClick());
        // A colon in the expected lines marks an order; bare ids mean a withoutqty request.
        boolean order = lines.contains(":");
        assertEquals(Arrays.asList(dept, order ? "order" : "withoutqty"), Arrays.asList(p.get("deptid"), p.get("type")));
        // itemid and qty are parallel comma lists, so index i of one pairs with index i of the
        // other.
        String[] items = p.get("itemid").split(","), qty = p.get("qty").split(",");
        Set<String> sent = new HashSet<>();
        for (int i = 0; i < items.length; i++) {
            sent.add(order ? items[i] + ":" + qty[i] : items[i]);
        }
        // Compared as sets, so the order of lines does not matter and a repeated line counts once.
        assertEquals(set(lines), sent);
        // An order needs one qty per item, while a withoutqty request carries a single qty entry.
        assertEquals(order ? items.length : 1, qty.length);
    }

    /** The one request the action sent, once the success toast shows over the dashboard. */
    private Map<String, String> arrived(String endpoint, Runnable action) {
        // Counts are taken before the action, so an earlier toast or call is never mistaken for
        // this one.
        int toasts = ShadowToast.shownToastCount();
        int before = server.calls(endpoint).size();
        action.run();
        await(() -> ShadowToast.shownToastCount() > toasts);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text is the failure message, so a server error shows up in the report.
        assertTrue(toast, toast.startsWith("Success"));
        List<Map<String, String>> calls = server.calls(endpoint);
        assertEquals(before + 1, calls.size());
        // The new call sits at index before, the first past the earlier ones.
        Map<String, String> p = calls.get(before);
        // Every request must name hotel 1, the guest signed in by signInGuest and room 214.
        assertEquals(Arrays.asList("1", "502", "214"), Arrays.asList(p.get("hotelid"), p.get("guestid"), p.get("roomno")));
        assertTrue(shown(main) instanceof DashboardFragment);
        return p;
    }

    /**
     * Splits a comma list into a set; "a,b" gives {a, b}.
     */
    private static Set<String> set(String commaJoined) {
        return new HashSet<>(Arrays.asList(commaJoined.split(",")));
    }

    private ViewPager openMenu() {
        click(main, R.id.cardEat);
        click(main, R.id.btnItemNameMenu);
        assertTrue(shown(main) instanceof MenuItem);
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager fills only after the photo request answers, so the page count is read once
        // pages exist.
        await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Only the first recorded photo call is checked.
        assertEquals("1", server.calls("api_getmenuphoto.php").get(0).get("hotelid"));
        // Twelve of the thirteen photos, and the last again for the wrap.
        assertEquals(13, pager.getAdapter().getCount());
        return pager;
    }

    /**
     * Picks item and quantity rows on the page currently shown, then adds the line; row r stands
     * for the number r + 1.
     */
    private void addRow(int item, int quantity) {
        pick(R.id.edtItemNumber, item);
        pick(R.id.edtQuantity, quantity);
        click(main, R.id.btnAdd);
    }

    private static View row(RecyclerView list, int position) {
        // Settles layout first; a position with no laid-out holder gives null, and the next call
        // would throw.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(int field, int row) {
        pick(main.findViewById(field), row);
    }

    /** Taps the field, then the row of the new picker it opened. */
    private static void pick(View field, int row) {
        // Keeps the dialog from before the tap so the picker can be told apart from an older
        // dialog.
        Dialog before = latestDialog();
        field.performClick();
        idle();
        AlertDialog picker = (AlertDialog) latestDialog();
        assertNotSame(before, picker);
        ListView list = picker.getListView();
        // The item click must close the picker; a picker left open would make the next
        // latestDialog the wrong one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        assertFalse(picker.isShowing());
    }

    /**
     * Reads every confirm row as text: plain rows as their label, item rows as title:quantity, the
     * same form send expects.
     */
    private static Set<String> rows(AlertDialog dialog) {
        ListView list = dialog.getListView();
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.tvTitle)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.tvQuantity)).getText());
        }
        return rows;
    }

    /**
     * Checks the shown prompt's message, then dismisses it so the next step starts without it.
     */
    private static void assertPrompt(String message) {
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(message, ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Taps the dialog's OK and expects the toast naming what is still missing.
     */
    private static void answers(View ok, String label) {
        ok.performClick();
        assertEquals(label, ShadowToast.getTextOfLatestToast());
    }

    /** The date or time picker shown under the tag, once it shows. */
    private DialogFragment picker(String tag) {
        // Polls because the picker dialog fragments, tagged "datePicker" or "timePicker", show
        // after the tap returns.
        FragmentManager fm = main.getSupportFragmentManager();
        await(() -> fm.findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }
}
