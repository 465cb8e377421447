/*
 * Ties one feedback message to an admission id and a nested StaffRecord, and Gson maps it through
 * the keys in each SerializedName. staffRecord holds a whole object rather than an id, so Gson
 * writes and reads it as a nested JSON object using StaffRecord's own mapping. toString embeds
 * that object's own toString output, or null.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffFeedBack {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("feedbackMessage")
    private String feedbackMessage;

    /**
     * admissionId is a bare int, so an absent key parses to 0.
     */
    @Expose
    @SerializedName("admissionId")
    private int admissionId;

    @Expose
    @SerializedName("staffRecord")
    private StaffRecord staffRecord;

    public StaffFeedBack() {}

    public StaffFeedBack(int id, String feedbackMessage, int admissionId, StaffRecord staffRecord) {
        this.id = id;
        this.feedbackMessage = feedbackMessage;
        this.admissionId = admissionId;
        this.staffRecord = staffRecord;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeedbackMessage() {
        return feedbackMessage;
    }

    public void setFeedbackMessage(String feedbackMessage) {
        this.feedbackMessage = feedbackMessage;
    }

    public int getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(int admissionId) {
        this.admissionId = admissionId;
    }

    public StaffRecord getStaffRecord() {
        return staffRecord;
    }

    public void setStaffRecord(StaffRecord staffRecord) {
        this.staffRecord = staffRecord;
    }

    @Override
    public String toString() {
        return "StaffFeedBack{" +
                "id=" + id +
                ", feedbackMessage='" + feedbackMessage + '\'' +
                ", admissionId=" + admissionId +
                ", staffRecord=" + staffRecord +
                '}';
    }
}
