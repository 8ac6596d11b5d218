/*
 * Holds one plan entry as strings: description, talkTime, validity, price, category_name and
 * last_update. The two constructors take overlapping fields in different orders and fill different
 * subsets.
 */
package com.dornevia.digitalservices.pojos.eservices;

public class PlanChooseData {
    /**
     * The fields have package-private access, so classes in this package can read or write them
     * directly without going through the setters.
     */
    String last_update;
    String description, category_name, talkTime;
    String validity;
    String price;

    /**
     * Five-argument form: price is fourth and category_name last, and last_update stays null.
     */
    public PlanChooseData(String description,String talkTime,String validity,  String price,String category_name) {
        this.description = description;
        this.talkTime=talkTime;
        this.validity = validity;
        this.price = price;
        this.category_name=category_name;

    }

    /**
     * Four-argument form: price comes first and last_update last. talkTime and category_name stay
     * null, so getTalkTime and getCategory_name return null for objects built this way.
     */
    public PlanChooseData(String price, String description, String validity, String last_update) {
        this.description = description;
        this.validity = validity;
        this.price = price;
        this.last_update=last_update;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getValidity() {
        return validity;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setValidity(String validity) {
        this.validity = validity;

    }
}
