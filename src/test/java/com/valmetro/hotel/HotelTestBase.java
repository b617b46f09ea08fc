/*
 * Each test gets a freshly started local hotel server with Util.url pointing at it, and the server
 * is stopped when the test ends. The helpers drive the app through Robolectric's paused main
 * looper: await and idle advance its clock in 20 ms steps, signIn goes through the login screen to
 * a loaded MainActivity, and leaveBeforeReply pops the fragment while a request is in flight. The
 * rest read views, dialogs and the shown fragment, and build OrderItem lines.
 */
package com.valmetro.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.valmetro.hotel.activity.LoginActivity;
import com.valmetro.hotel.activity.MainActivity;
import com.valmetro.hotel.model.OrderItem;
import com.valmetro.hotel.model.Util;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.HotelServer;

/**
 * Starts the stand-in hotel server for each test, points Util.url at it, and signs in through the
 * app's own LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HotelTestBase {

    /**
     * Replaced in startServer for every test; subclasses query it for the calls each endpoint
     * received.
     */
    protected HotelServer server;

    @Before
    public void startServer() throws IOException {
        // SpotsDialog animates for ever; a paused Choreographer runs frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        server = HotelServer.start();
        Util.url = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    protected static void await(BooleanSupplier condition) {
        // The 30-second limit is real time, while each pass also moves the looper clock by 20 ms,
        // so both network replies and delayed main-thread work get to run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The short real sleep gives the server and network threads time between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action and goes Back as soon as it sends its request to the endpoint; returns once the reply is handled. */
    protected static void leaveBeforeReply(MainActivity main, String endpoint, Runnable action) {
        int[] handled = {0};
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (!request.getUrl().endsWith(endpoint)) {
                return;
            }
            // Popping the back stack as soon as the request is queued leaves the fragment before
            // any reply can arrive, so the reply is handled for a screen that is gone.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                main.getSupportFragmentManager().popBackStack();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                handled[0]++;
            }
        };
        Util.queue(main).addRequestEventListener(listener);
        action.run();
        // A finished event counts whether the request succeeded or failed; the listener is removed
        // afterwards so later requests are not affected.
        await(() -> handled[0] > 0);
        Util.queue(main).removeRequestEventListener(listener);
    }

    /** Signs in on the launcher and returns the main activity it opens, its details loaded. */
    protected MainActivity signIn(String userId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserId)).setText(userId);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-empty hotel name is taken as the sign that the details reply has been handled and
        // shown.
        await(() -> ((TextView) main.findViewById(R.id.tvHotelName)).length() > 0);
        return main;
    }

    protected static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions from a preceding click commit before the
        // lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void idle() {
        // With the Choreographer paused, frames and delayed messages run only as this 20 ms step
        // moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static OrderItem line(String page, String service, String quantity, String response, String reason) {
        OrderItem line = new OrderItem();
        line.setPage(page);
        line.setService(service);
        line.setQuantity(quantity);
        line.setResponse(response);
        line.setReason(reason);
        // srID is left null; callers that need it set it themselves.
        return line;
    }
}
