/*
 * A student's attendance summary mapped from JSON: id, name, a whole-number total and a fractional
 * present figure.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallAttendance {

    @Expose
    @SerializedName("studentId")
    private int studentId;

    @Expose
    @SerializedName("studentName")
    private String studentName;

    /**
     * An int, while totalPresent is a double. A ratio needs a floating-point division, and a zero
     * total has to be checked first.
     */
    @Expose
    @SerializedName("totalAttendance")
    private int totalAttendance;

    /**
     * A double, so a value such as 12.5 comes through without truncation.
     */
    @Expose
    @SerializedName("totalPresent")
    private double totalPresent;

    public OverallAttendance() {}

    /**
     * Arguments are taken in field order: student id, name, total attendance, total present.
     */
    public OverallAttendance(int studentId, String studentName, int totalAttendance, double totalPresent) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.totalAttendance = totalAttendance;
        this.totalPresent = totalPresent;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getTotalAttendance() {
        return totalAttendance;
    }

    public void setTotalAttendance(int totalAttendance) {
        this.totalAttendance = totalAttendance;
    }

    public double getTotalPresent() {
        return totalPresent;
    }

    public void setTotalPresent(double totalPresent) {
        this.totalPresent = totalPresent;
    }

    /**
     * Shows both totals as stored. No percentage is derived here.
     */
    @Override
    public String toString() {
        return "OverallAttendance{" +
                "studentId=" + studentId +
                ", studentName='" + studentName + '\'' +
                ", totalAttendance=" + totalAttendance +
                ", totalPresent=" + totalPresent +
                '}';
    }
}
