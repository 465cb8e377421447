/*
 * Holds the timing of one scheduled test as a mutable bean that Gson maps to JSON and that Java
 * serialization can write, since it implements Serializable. Start and end are each split into
 * separate date and time strings. The end is stored as given, not derived from the start plus
 * testDuration, so nothing here keeps the three consistent. testId and mockId are int references
 * to other records, with mockCode carried alongside as text. Any absent numeric key parses to 0.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestSchedule implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("testStartDate")
    private String testStartDate;

    @Expose
    @SerializedName("testStartTime")
    private String testStartTime;

    /**
     * testDuration is an int whose unit this class does not fix. It is neither converted nor
     * checked, so zero or negative values are kept as they are.
     */
    @Expose
    @SerializedName("testDuration")
    private int testDuration;

    @Expose
    @SerializedName("testEndDate")
    private String testEndDate;

    @Expose
    @SerializedName("testEndTime")
    private String testEndTime;

    @Expose
    @SerializedName("testId")
    private int testId;

    @Expose
    @SerializedName("mockId")
    private int mockId;

    @Expose
    @SerializedName("mockCode")
    private String mockCode;

    /**
     * Gson calls this before filling fields. Java deserialization restores the fields without
     * running it, because only the no-argument constructor of the first non-Serializable
     * superclass, here Object, is run.
     */
    public TestSchedule() {}

    public TestSchedule(int id, String testStartDate, String testStartTime, int testDuration, String testEndDate, String testEndTime, int testId, int mockId, String mockCode) {
        this.id = id;
        this.testStartDate = testStartDate;
        this.testStartTime = testStartTime;
        this.testDuration = testDuration;
        this.testEndDate = testEndDate;
        this.testEndTime = testEndTime;
        this.testId = testId;
        this.mockId = mockId;
        this.mockCode = mockCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTestStartDate() {
        return testStartDate;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public String getTestStartTime() {
        return testStartTime;
    }

    public void setTestStartTime(String testStartTime) {
        this.testStartTime = testStartTime;
    }

    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public String getTestEndDate() {
        return testEndDate;
    }

    public void setTestEndDate(String testEndDate) {
        this.testEndDate = testEndDate;
    }

    public String getTestEndTime() {
        return testEndTime;
    }

    public void setTestEndTime(String testEndTime) {
        this.testEndTime = testEndTime;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public String getMockCode() {
        return mockCode;
    }

    public void setMockCode(String mockCode) {
        this.mockCode = mockCode;
    }

    @Override
    public String toString() {
        return "TestSchedule{" +
                "id=" + id +
                ", testStartDate='" + testStartDate + '\'' +
                ", testStartTime='" + testStartTime + '\'' +
                ", testDuration=" + testDuration +
                ", testEndDate='" + testEndDate + '\'' +
                ", testEndTime='" + testEndTime + '\'' +
                ", testId=" + testId +
                ", mockId=" + mockId +
                ", mockCode='" + mockCode + '\'' +
                '}';
    }
}
