package com.valmetro.hotel.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Util {
    /**
     * Endpoint names are appended directly, so the trailing slash is needed.
     */
    public static String url = "https://www.hotelapp.example/apinew/";

    private static RequestQueue queue;

    /**
     * The app's one request queue, so its dispatcher threads start once and not for each request.
     */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
