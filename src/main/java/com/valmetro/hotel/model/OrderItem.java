package com.valmetro.hotel.model;

/**
 * One line of an order: page, item (service) and quantity as the digit strings the adapters show,
 * and, for a sent order, the staff's response ("1" accepted, "0" rejected), reason key and the
 * line's service id.
 */
public class OrderItem {
    private String page, service, quantity, response, reason, srID;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSrID() {
        return srID;
    }

    public void setSrID(String srID) {
        this.srID = srID;
    }
}
