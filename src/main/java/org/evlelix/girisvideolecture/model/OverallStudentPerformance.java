package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OverallStudentPerformance {
    @Expose
    @SerializedName("overallAttendances")
    private List<OverallAttendance> overallAttendances;
    @Expose
    @SerializedName("overallMockPerformances")
    private List<OverallMockPerformance> overallMockPerformances;

    /**
     * Both lists stay null until set or read from JSON with those keys, so code that iterates them
     * meets null, not an empty list, when a key is absent.
     */
    public OverallStudentPerformance() {
    }

    public OverallStudentPerformance(List<OverallAttendance> overallAttendances, List<OverallMockPerformance> overallMockPerformances) {
        this.overallAttendances = overallAttendances;
        this.overallMockPerformances = overallMockPerformances;
    }

    public List<OverallAttendance> getOverallAttendances() {
        return overallAttendances;
    }

    public void setOverallAttendances(List<OverallAttendance> overallAttendances) {
        this.overallAttendances = overallAttendances;
    }

    public List<OverallMockPerformance> getOverallMockPerformances() {
        return overallMockPerformances;
    }

    public void setOverallMockPerformances(List<OverallMockPerformance> overallMockPerformances) {
        this.overallMockPerformances = overallMockPerformances;
    }

    /**
     * Prints each list through its own toString, or null when unset.
     */
    @Override
    public String toString() {
        return "OverallStudentPerformance{" +
                "overallAttendances=" + overallAttendances +
                ", overallMockPerformances=" + overallMockPerformances +
                '}';
    }
}
