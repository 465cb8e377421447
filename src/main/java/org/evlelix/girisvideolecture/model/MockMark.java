package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MockMark {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("admissionId")
    private int admissionId;
    @Expose
    @SerializedName("studentName")
    private String studentName;
    /**
     * mockId and admissionId are bare ints; no lookup or existence check happens in this class,
     * and a missing key reads as 0.
     */
    @Expose
    @SerializedName("mockId")
    private int mockId;
    /**
     * The five scores are ints, so fractional marks cannot be held; each setter replaces one score
     * without touching total or percentage, e.g. raising programming from 6 to 8 leaves a stored
     * total of 30 at 30.
     */
    @Expose
    @SerializedName("programming")
    private int programming;
    @Expose
    @SerializedName("communication")
    private int communication;
    @Expose
    @SerializedName("confidence")
    private int confidence;
    @Expose
    @SerializedName("aptitude")
    private int aptitude;
    @Expose
    @SerializedName("subjectKnowledge")
    private int subjectKnowledge;
    /**
     * total is an int while percentage is a double; both are stored values, so a caller that edits
     * any score has to set these two as well to keep the record consistent.
     */
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("percentage")
    private double percentage;
    /**
     * Attendance is kept as free-form Strings rather than booleans, so whatever values the
     * producer uses pass through unchanged, and each is null when its key is absent.
     */
    @Expose
    @SerializedName("programmingAttendance")
    private String programmingAttendance;
    @Expose
    @SerializedName("oralAttendance")
    private String oralAttendance;

    public MockMark() {
    }

    /**
     * Thirteen positional arguments with long runs of ints; the order is id, admissionId,
     * studentName, mockId, the five scores, total, percentage, then programming and oral
     * attendance.
     */
    public MockMark(int id, int admissionId, String studentName, int mockId, int programming, int communication, int confidence, int aptitude, int subjectKnowledge, int total, double percentage, String programmingAttendance, String oralAttendance) {
        this.id = id;
        this.admissionId = admissionId;
        this.studentName = studentName;
        this.mockId = mockId;
        this.programming = programming;
        this.communication = communication;
        this.confidence = confidence;
        this.aptitude = aptitude;
        this.subjectKnowledge = subjectKnowledge;
        this.total = total;
        this.percentage = percentage;
        this.programmingAttendance = programmingAttendance;
        this.oralAttendance = oralAttendance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(int admissionId) {
        this.admissionId = admissionId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public int getProgramming() {
        return programming;
    }

    public void setProgramming(int programming) {
        this.programming = programming;
    }

    public int getCommunication() {
        return communication;
    }

    public void setCommunication(int communication) {
        this.communication = communication;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getAptitude() {
        return aptitude;
    }

    public void setAptitude(int aptitude) {
        this.aptitude = aptitude;
    }

    public int getSubjectKnowledge() {
        return subjectKnowledge;
    }

    public void setSubjectKnowledge(int subjectKnowledge) {
        this.subjectKnowledge = subjectKnowledge;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getProgrammingAttendance() {
        return programmingAttendance;
    }

    public void setProgrammingAttendance(String programmingAttendance) {
        this.programmingAttendance = programmingAttendance;
    }

    public String getOralAttendance() {
        return oralAttendance;
    }

    public void setOralAttendance(String oralAttendance) {
        this.oralAttendance = oralAttendance;
    }

    /**
     * Concatenates all thirteen fields; percentage prints through Java's double formatting, so
     * 75.0 shows as 75.0 rather than 75.
     */
    @Override
    public String toString() {
        return "MockMark{" +
                "id=" + id +
                ", admissionId=" + admissionId +
                ", studentName='" + studentName + '\'' +
                ", mockId=" + mockId +
                ", programming=" + programming +
                ", communication=" + communication +
                ", confidence=" + confidence +
                ", aptitude=" + aptitude +
                ", subjectKnowledge=" + subjectKnowledge +
                ", total=" + total +
                ", percentage=" + percentage +
                ", programmingAttendance='" + programmingAttendance + '\'' +
                ", oralAttendance='" + oralAttendance + '\'' +
                '}';
    }
}
