package com.valmetro.hotel.model;

/**
 * A notification row: its department id (a label key), date and read flag ("No" is unread).
 */
public class NotificationItem {
    private String read, deptid, date;

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
