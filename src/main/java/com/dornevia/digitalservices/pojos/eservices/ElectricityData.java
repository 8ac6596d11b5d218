/*
 * Mutable record describing one biller within a category: an int category id and name, the biller
 * code and name, a fetchOption and ispartpayment value, and four generic params. The constructor
 * sets all ten fields in declaration order, and each field has its own getter and setter. Nothing
 * is parsed or checked, so values such as ispartpayment stay as text.
 */
package com.dornevia.digitalservices.pojos.eservices;

public class ElectricityData {
    private int BBPSCategoryId;
    private String BBPSCategoryName;
    /**
     * The field, constructor parameter, getter and setter all use the spelling biiler_code, so
     * code reading it must call getBiiler_code.
     */
    private String biiler_code;
    private String biller_name;
    private String fetchOption;
    private String ispartpayment;
    /**
     * param1 to param4 are four independent slots known only by position, so the order used when
     * building an instance must match the order used when reading it.
     */
    private String param1;
    private String param2;
    private String param3;
    private String param4;

    /**
     * BBPSCategoryId is the only int. The other nine arguments are Strings, so the compiler does
     * not check their relative order.
     */
    public ElectricityData(int BBPSCategoryId, String BBPSCategoryName, String biiler_code, String biller_name, String fetchOption, String ispartpayment, String param1, String param2, String param3, String param4) {
        this.BBPSCategoryId = BBPSCategoryId;
        this.BBPSCategoryName = BBPSCategoryName;
        this.biiler_code = biiler_code;
        this.biller_name = biller_name;
        this.fetchOption = fetchOption;
        this.ispartpayment = ispartpayment;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    public int getBBPSCategoryId() {
        return BBPSCategoryId;
    }

    public String getBBPSCategoryName() {
        return BBPSCategoryName;
    }

    public String getBiiler_code() {
        return biiler_code;
    }

    public String getBiller_name() {
        return biller_name;
    }

    public String getFetchOption() {
        return fetchOption;
    }

    public String getIspartpayment() {
        return ispartpayment;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setBBPSCategoryId(int BBPSCategoryId) {
        this.BBPSCategoryId = BBPSCategoryId;
    }

    public void setBBPSCategoryName(String BBPSCategoryName) {
        this.BBPSCategoryName = BBPSCategoryName;
    }

    public void setBiiler_code(String biiler_code) {
        this.biiler_code = biiler_code;
    }

    public void setBiller_name(String biller_name) {
        this.biller_name = biller_name;
    }

    public void setFetchOption(String fetchOption) {
        this.fetchOption = fetchOption;
    }

    public void setIspartpayment(String ispartpayment) {
        this.ispartpayment = ispartpayment;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }
}
