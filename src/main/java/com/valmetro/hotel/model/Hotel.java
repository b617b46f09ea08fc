/*
 * Plain holder for one hotel and its guest: every value, room number and coordinates included, is
 * a String that starts null, and apart from the password each field is read through a getter and
 * written through a setter with no checking or conversion.
 */
package com.valmetro.hotel.model;

/**
 * The signed-in guest's hotel row as DbService stores it, and a hotel as HotelAdapter lists it.
 */
public class Hotel {
    /**
     * Latitude and longitude are text, so any caller that needs numbers or a joined coordinate
     * pair builds it from these strings itself.
     */
    private String userID, password, hotelID, room, ratingUrl, latitude, longitude;
    private String hotelName, address, hotelImage;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * No setter or constructor here assigns password, so within this class it keeps its initial
     * null.
     */
    public String getPassword() {
        return password;
    }

    public String getHotelID() {
        return hotelID;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRatingUrl() {
        return ratingUrl;
    }

    public void setRatingUrl(String ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }
}
