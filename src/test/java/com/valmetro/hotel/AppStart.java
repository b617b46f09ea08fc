package com.valmetro.hotel;

import com.valmetro.hotel.activity.MainActivity;

import org.junit.Test;

/**
 * The start command (see README): signs in as sample guest 501 against the stand-in server and
 * prints what the dashboard shows. Surefire runs it only when named with -Dtest=AppStart.
 */
public class AppStart extends HotelTestBase {

    @Test
    public void start() {
        MainActivity main = signIn("501", "harbour501");
        System.out.println("Hotel: " + text(main, R.id.tvHotelName));
        System.out.println(text(main, R.id.tvRoomNumNabel) + text(main, R.id.tvRoomNum));
        System.out.println(text(main, R.id.tvCtime) + text(main, R.id.tvTime));
        int[] cards = {R.id.tvEat, R.id.tvBedroom, R.id.tvRepair, R.id.tvExtra, R.id.tvCrockery, R.id.tvRoom,
                R.id.tvLaundry, R.id.tvService, R.id.tvImportance, R.id.tvPhone, R.id.tvCheck, R.id.tvTaxi,
                R.id.tvReminder, R.id.tvRating, R.id.tvFacilities};
        for (int card : cards) {
            System.out.println("[" + text(main, card) + "]");
        }
    }
}
