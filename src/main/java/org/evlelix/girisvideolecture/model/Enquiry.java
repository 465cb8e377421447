package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Enquiry {
    @Expose
    @SerializedName("enquiryName")
    private String enquiryName;
    @Expose
    @SerializedName("enquiryEmail")
    private String enquiryEmail;
    @Expose
    @SerializedName("enquiryMobileNo")
    private String enquiryMobileNo;
    @Expose
    @SerializedName("enquiryCollege")
    private String enquiryCollege;
    @Expose
    @SerializedName("enquiryUniversity")
    private String enquiryUniversity;
    @Expose
    @SerializedName("enquiryType")
    private String enquiryType;
    @Expose
    @SerializedName("enquiryReference")
    private String enquiryReference;
    /**
     * batchId is the only numeric field; unlike the String fields, which stay null when their key
     * is missing, it reads as 0, so a 0 here cannot be told apart from an absent value.
     */
    @Expose
    @SerializedName("batchId")
    private int batchId;

    /**
     * Lets Gson and callers build an empty instance and then fill it field by field through the
     * setters.
     */
    public Enquiry() {
    }

    /**
     * Arguments are positional, with seven Strings in a row, so swapping two of them still
     * compiles; the order is name, email, mobile number, college, university, type, reference,
     * then batchId.
     */
    public Enquiry(String enquiryName, String enquiryEmail, String enquiryMobileNo, String enquiryCollege, String enquiryUniversity, String enquiryType, String enquiryReference, int batchId) {
        this.enquiryName = enquiryName;
        this.enquiryEmail = enquiryEmail;
        this.enquiryMobileNo = enquiryMobileNo;
        this.enquiryCollege = enquiryCollege;
        this.enquiryUniversity = enquiryUniversity;
        this.enquiryType = enquiryType;
        this.enquiryReference = enquiryReference;
        this.batchId = batchId;
    }

    public String getEnquiryName() {
        return enquiryName;
    }

    public void setEnquiryName(String enquiryName) {
        this.enquiryName = enquiryName;
    }

    public String getEnquiryEmail() {
        return enquiryEmail;
    }

    public void setEnquiryEmail(String enquiryEmail) {
        this.enquiryEmail = enquiryEmail;
    }

    public String getEnquiryMobileNo() {
        return enquiryMobileNo;
    }

    public void setEnquiryMobileNo(String enquiryMobileNo) {
        this.enquiryMobileNo = enquiryMobileNo;
    }

    public String getEnquiryCollege() {
        return enquiryCollege;
    }

    public void setEnquiryCollege(String enquiryCollege) {
        this.enquiryCollege = enquiryCollege;
    }

    public String getEnquiryUniversity() {
        return enquiryUniversity;
    }

    public void setEnquiryUniversity(String enquiryUniversity) {
        this.enquiryUniversity = enquiryUniversity;
    }

    public String getEnquiryType() {
        return enquiryType;
    }

    public void setEnquiryType(String enquiryType) {
        this.enquiryType = enquiryType;
    }

    public String getEnquiryReference() {
        return enquiryReference;
    }

    public void setEnquiryReference(String enquiryReference) {
        this.enquiryReference = enquiryReference;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }
}
