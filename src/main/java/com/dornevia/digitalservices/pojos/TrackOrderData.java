/*
 * Mutable holder for one order's id, number, date and narration, all strings, set through the
 * constructor or one at a time through setters.
 */
package com.dornevia.digitalservices.pojos;

public class TrackOrderData {
    private String id;
    private String orderNumber;
    private String orderDate;
    private String orderNarration;

    /**
     * Arguments follow field order (id, number, date, narration). All four are Strings, so passing
     * orderDate before orderNumber would compile and silently swap the two.
     */
    public TrackOrderData(String id, String orderNumber, String orderDate, String orderNarration) {
        this.id = id;
        this.orderNumber = orderNumber;
        this.orderDate = orderDate;
        this.orderNarration = orderNarration;
    }

    public String getId() {
        return id;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNarration() {
        return orderNarration;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNarration(String orderNarration) {
        this.orderNarration = orderNarration;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
