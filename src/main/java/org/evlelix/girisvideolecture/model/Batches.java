/*
 * Describes a batch for Gson mapping: its id, subject name, start date, time and type. Dates and
 * times stay as the server's strings and are not parsed here.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put whole into an Intent extra or a Bundle.
 */
public class Batches implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("subjectName")
    private String subjectName;

    /**
     * Kept as the raw text, so sorting or comparing by date would need parsing first.
     */
    @Expose
    @SerializedName("startDate")
    private String startDate;

    @Expose
    @SerializedName("batchTime")
    private String batchTime;

    @Expose
    @SerializedName("batchType")
    private String batchType;

    /**
     * A no-argument constructor that Gson can use when it builds instances from JSON.
     */
    public Batches() {}

    public Batches(int id, String subjectName, String startDate, String batchTime, String batchType) {
        this.id = id;
        this.subjectName = subjectName;
        this.startDate = startDate;
        this.batchTime = batchTime;
        this.batchType = batchType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    /**
     * Lists every field, which helps when logging a parsed response.
     */
    @Override
    public String toString() {
        return "Batches{" +
                "id=" + id +
                ", subjectName='" + subjectName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", batchTime='" + batchTime + '\'' +
                ", batchType='" + batchType + '\'' +
                '}';
    }
}
