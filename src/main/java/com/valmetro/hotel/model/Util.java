package com.valmetro.hotel.model;

public class Util {
    /**
     * Endpoint names are appended directly, so the trailing slash is needed.
     */
    public static String url = "https://www.hotelapp.example/apinew/";
}
