/*
 * Records one user's outcome on a scheduled test: the user name, schedule and mock ids, the score
 * against the total, question counts and a reason string. Request sends these as its testResults
 * list, so the names here are the JSON keys sent out.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestResult {

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("testScheduleId")
    private int testScheduleId;

    /**
     * A float while totalMarks is an int, so fractional scores fit; e.g. 7.5 out of 10 is stored
     * as marks 7.5f and totalMarks 10.
     */
    @Expose
    @SerializedName("marks")
    private float marks;

    @Expose
    @SerializedName("totalMarks")
    private int totalMarks;

    @Expose
    @SerializedName("mockId")
    private int mockId;

    /**
     * The three counts are independent; nothing here keeps correctAnswers within
     * noOfAttemptedQuestions within totalQuestions, so whoever builds the object must supply
     * consistent numbers, e.g. 20 total, 15 attempted, 12 correct.
     */
    @Expose
    @SerializedName("totalQuestions")
    private int totalQuestions;

    @Expose
    @SerializedName("correctAnswers")
    private int correctAnswers;

    @Expose
    @SerializedName("noOfAttemptedQuestions")
    private int noOfAttemptedQuestions;

    /**
     * Free text sent with the result; a null value is left out of the JSON under Gson's default
     * settings.
     */
    @Expose
    @SerializedName("reason")
    private String reason;

    public TestResult() {}

    /**
     * Nine arguments, six of them ints (testScheduleId, totalMarks, mockId and the three counts);
     * misordering any two ints compiles without warning.
     */
    public TestResult(String userName, int testScheduleId, float marks, int totalMarks, int mockId, int totalQuestions, int correctAnswers, int noOfAttemptedQuestions, String reason) {
        this.userName = userName;
        this.testScheduleId = testScheduleId;
        this.marks = marks;
        this.totalMarks = totalMarks;
        this.mockId = mockId;
        this.totalQuestions = totalQuestions;
        this.correctAnswers = correctAnswers;
        this.noOfAttemptedQuestions = noOfAttemptedQuestions;
        this.reason = reason;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTestScheduleId() {
        return testScheduleId;
    }

    public void setTestScheduleId(int testScheduleId) {
        this.testScheduleId = testScheduleId;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int getNoOfAttemptedQuestions() {
        return noOfAttemptedQuestions;
    }

    public void setNoOfAttemptedQuestions(int noOfAttemptedQuestions) {
        this.noOfAttemptedQuestions = noOfAttemptedQuestions;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * String concatenation prints marks as a float, so a whole score of 8 shows as marks=8.0 while
     * totalMarks=10 shows without a decimal.
     */
    @Override
    public String toString() {
        return "TestResult{" +
                "userName='" + userName + '\'' +
                ", testScheduleId=" + testScheduleId +
                ", marks=" + marks +
                ", totalMarks=" + totalMarks +
                ", mockId=" + mockId +
                ", totalQuestions=" + totalQuestions +
                ", correctAnswers=" + correctAnswers +
                ", noOfAttemptedQuestions=" + noOfAttemptedQuestions +
                ", reason='" + reason + '\'' +
                '}';
    }
}
