package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacultyFeedBack {
    @Expose
    @SerializedName("studentName")
    private String studentName;
    @Expose
    @SerializedName("feedbackMessage")
    private String feedbackMessage;
    /**
     * staffId and staffType are separate fields with no link enforced between them, and a missing
     * staffId key reads as 0 rather than failing.
     */
    @Expose
    @SerializedName("staffId")
    private int staffId;
    @Expose
    @SerializedName("staffType")
    private String staffType;

    public FacultyFeedBack() {
    }

    public FacultyFeedBack(String studentName, String feedbackMessage, int staffId, String staffType) {
        this.studentName = studentName;
        this.feedbackMessage = feedbackMessage;
        this.staffId = staffId;
        this.staffType = staffType;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFeedbackMessage() {
        return feedbackMessage;
    }

    public void setFeedbackMessage(String feedbackMessage) {
        this.feedbackMessage = feedbackMessage;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    /**
     * Wraps each String field in single quotes, so a null prints as 'null' and an empty value as
     * ''; staffId is printed bare.
     */
    @Override
    public String toString() {
        return "FacultyFeedBack{" +
                "studentName='" + studentName + '\'' +
                ", feedbackMessage='" + feedbackMessage + '\'' +
                ", staffId=" + staffId +
                ", staffType='" + staffType + '\'' +
                '}';
    }
}
