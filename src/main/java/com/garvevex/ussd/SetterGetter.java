/*
 * Plain data holder for one USSD entry: an int Id and seven String properties. Each accessor
 * stores or returns its value without any checks.
 */
package com.garvevex.ussd;

public class SetterGetter {
    /**
     * Fields are package-private, so code in com.garvevex.ussd can bypass the accessors. Unset
     * Strings stay null and Id stays 0.
     */
    int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    String circle;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    String ussdCode;

    public String getUssdCode() {
        return ussdCode;
    }

    public void setUssdCode(String ussdCode) {
        this.ussdCode = ussdCode;
    }

    String ussdorNumber;

    public String getUssdorNumber() {
        return ussdorNumber;
    }

    public void setUssdorNumber(String ussdorNumber) {
        this.ussdorNumber = ussdorNumber;
    }

    String ussdDescription;

    public String getUssdDescription() {
        return ussdDescription;
    }

    public void setUssdDescription(String ussdDescription) {
        this.ussdDescription = ussdDescription;
    }

    String ussdFullDescription;

    public String getUssdFullDescription() {
        return ussdFullDescription;
    }

    public void setUssdFullDescription(String ussdFullDescription) {
        this.ussdFullDescription = ussdFullDescription;
    }

    /**
     * Only the accessor names use setfOrCustomerCareNo, so callers must match its exact spelling.
     */
    String setfOrCustomerCareNo;

    public String getSetfOrCustomerCareNo() {
        return setfOrCustomerCareNo;
    }

    public void setSetfOrCustomerCareNo(String setfOrCustomerCareNo) {
        this.setfOrCustomerCareNo = setfOrCustomerCareNo;
    }
}
