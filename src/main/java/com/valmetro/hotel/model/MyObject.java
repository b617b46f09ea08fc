package com.valmetro.hotel.model;

/**
 * A named entry with an image path, as AutoCompleteAdapter suggests it.
 */
public class MyObject {
    private String objectName, url;

    public MyObject(String objectName, String url) {
        this.objectName = objectName;
        this.url = url;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getUrl() {
        return url;
    }
}
