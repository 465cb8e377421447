/*
 * Viewer feedback to be sent or received as JSON: name, email, mobile number and comment text, all
 * strings with no checks in the setters.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, so it is passed as an object, not through a Bundle.
 */
public class FeedBack {

    @Expose
    @SerializedName("viewerName")
    private String viewerName;

    @Expose
    @SerializedName("viewerEmail")
    private String viewerEmail;

    /**
     * A string, so formatting such as a leading "+" is kept.
     */
    @Expose
    @SerializedName("mobileNo")
    private String mobileNo;

    @Expose
    @SerializedName("comment")
    private String comment;

    public FeedBack() {}

    /**
     * Arguments are taken in field order: name, email, mobile number, comment.
     */
    public FeedBack(String viewerName, String viewerEmail, String mobileNo, String comment) {
        this.viewerName = viewerName;
        this.viewerEmail = viewerEmail;
        this.mobileNo = mobileNo;
        this.comment = comment;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerEmail() {
        return viewerEmail;
    }

    public void setViewerEmail(String viewerEmail) {
        this.viewerEmail = viewerEmail;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Prints every field, personal details included.
     */
    @Override
    public String toString() {
        return "FeedBack{" +
                "viewerName='" + viewerName + '\'' +
                ", viewerEmail='" + viewerEmail + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
