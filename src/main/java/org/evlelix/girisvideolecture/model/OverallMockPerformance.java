package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallMockPerformance {
    /**
     * admissionId and studentName both identify the student; nothing checks that they agree.
     */
    @Expose
    @SerializedName("admissionId")
    private int admissionId;
    @Expose
    @SerializedName("studentName")
    private String studentName;
    /**
     * totalNoOfMocks is stored independently of the present and absent counts below; for example
     * 10 mocks with 8 programming present and 2 absent add up, but a record with 10, 8 and 1 is
     * accepted just as readily.
     */
    @Expose
    @SerializedName("totalNoOfMocks")
    private int totalNoOfMocks;
    /**
     * Programming and oral attendance are counted in separate present/absent pairs, so the two
     * pairs can differ for the same student.
     */
    @Expose
    @SerializedName("totalProgrammingMocksPresent")
    private int totalProgrammingMocksPresent;
    @Expose
    @SerializedName("totalProgrammingMocksAbsent")
    private int totalProgrammingMocksAbsent;
    @Expose
    @SerializedName("totalOralMocksPresent")
    private int totalOralMocksPresent;
    @Expose
    @SerializedName("totalOralMocksAbsent")
    private int totalOralMocksAbsent;
    /**
     * The five category totals are plain ints with names matching MockMark's scores; this class
     * does no summing, so a value such as 24 is kept as given whether or not it equals 7 + 9 + 8
     * from three mocks.
     */
    @Expose
    @SerializedName("totalProgramming")
    private int totalProgramming;
    @Expose
    @SerializedName("totalCommunication")
    private int totalCommunication;
    @Expose
    @SerializedName("totalConfidence")
    private int totalConfidence;
    @Expose
    @SerializedName("totalAptitude")
    private int totalAptitude;
    @Expose
    @SerializedName("totalSubjectKnowledge")
    private int totalSubjectKnowledge;
    /**
     * totalMarks and percentage are stored, not derived from the category totals, so changing
     * totalProgramming through its setter leaves both unchanged.
     */
    @Expose
    @SerializedName("totalMarks")
    private int totalMarks;
    /**
     * percentage is a double and keeps whatever precision the producer sent, e.g.
     * 66.66666666666667 rather than a rounded 66.67; no rounding is applied on output.
     */
    @Expose
    @SerializedName("percentage")
    private double percentage;

    /**
     * With this constructor every count and total starts at 0 and studentName at null, which is
     * also what a key missing from the JSON yields.
     */
    public OverallMockPerformance() {
    }

    /**
     * Fourteen positional arguments, twelve of them ints with eleven in an unbroken run after
     * studentName; swapping any two, such as a present and an absent count, compiles silently, so
     * match the field order above exactly.
     */
    public OverallMockPerformance(int admissionId, String studentName, int totalNoOfMocks, int totalProgrammingMocksPresent, int totalProgrammingMocksAbsent, int totalOralMocksPresent, int totalOralMocksAbsent, int totalProgramming, int totalCommunication, int totalConfidence, int totalAptitude, int totalSubjectKnowledge, int totalMarks, double percentage) {
        this.admissionId = admissionId;
        this.studentName = studentName;
        this.totalNoOfMocks = totalNoOfMocks;
        this.totalProgrammingMocksPresent = totalProgrammingMocksPresent;
        this.totalProgrammingMocksAbsent = totalProgrammingMocksAbsent;
        this.totalOralMocksPresent = totalOralMocksPresent;
        this.totalOralMocksAbsent = totalOralMocksAbsent;
        this.totalProgramming = totalProgramming;
        this.totalCommunication = totalCommunication;
        this.totalConfidence = totalConfidence;
        this.totalAptitude = totalAptitude;
        this.totalSubjectKnowledge = totalSubjectKnowledge;
        this.totalMarks = totalMarks;
        this.percentage = percentage;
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

    public int getTotalNoOfMocks() {
        return totalNoOfMocks;
    }

    public void setTotalNoOfMocks(int totalNoOfMocks) {
        this.totalNoOfMocks = totalNoOfMocks;
    }

    public int getTotalProgrammingMocksPresent() {
        return totalProgrammingMocksPresent;
    }

    public void setTotalProgrammingMocksPresent(int totalProgrammingMocksPresent) {
        this.totalProgrammingMocksPresent = totalProgrammingMocksPresent;
    }

    public int getTotalProgrammingMocksAbsent() {
        return totalProgrammingMocksAbsent;
    }

    public void setTotalProgrammingMocksAbsent(int totalProgrammingMocksAbsent) {
        this.totalProgrammingMocksAbsent = totalProgrammingMocksAbsent;
    }

    public int getTotalOralMocksPresent() {
        return totalOralMocksPresent;
    }

    public void setTotalOralMocksPresent(int totalOralMocksPresent) {
        this.totalOralMocksPresent = totalOralMocksPresent;
    }

    public int getTotalOralMocksAbsent() {
        return totalOralMocksAbsent;
    }

    public void setTotalOralMocksAbsent(int totalOralMocksAbsent) {
        this.totalOralMocksAbsent = totalOralMocksAbsent;
    }

    public int getTotalProgramming() {
        return totalProgramming;
    }

    public void setTotalProgramming(int totalProgramming) {
        this.totalProgramming = totalProgramming;
    }

    public int getTotalCommunication() {
        return totalCommunication;
    }

    public void setTotalCommunication(int totalCommunication) {
        this.totalCommunication = totalCommunication;
    }

    public int getTotalConfidence() {
        return totalConfidence;
    }

    public void setTotalConfidence(int totalConfidence) {
        this.totalConfidence = totalConfidence;
    }

    public int getTotalAptitude() {
        return totalAptitude;
    }

    public void setTotalAptitude(int totalAptitude) {
        this.totalAptitude = totalAptitude;
    }

    public int getTotalSubjectKnowledge() {
        return totalSubjectKnowledge;
    }

    public void setTotalSubjectKnowledge(int totalSubjectKnowledge) {
        this.totalSubjectKnowledge = totalSubjectKnowledge;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * Lists all fourteen fields in declaration order, quoting only studentName.
     */
    @Override
    public String toString() {
        return "OverallMockPerformance{" +
                "admissionId=" + admissionId +
                ", studentName='" + studentName + '\'' +
                ", totalNoOfMocks=" + totalNoOfMocks +
                ", totalProgrammingMocksPresent=" + totalProgrammingMocksPresent +
                ", totalProgrammingMocksAbsent=" + totalProgrammingMocksAbsent +
                ", totalOralMocksPresent=" + totalOralMocksPresent +
                ", totalOralMocksAbsent=" + totalOralMocksAbsent +
                ", totalProgramming=" + totalProgramming +
                ", totalCommunication=" + totalCommunication +
                ", totalConfidence=" + totalConfidence +
                ", totalAptitude=" + totalAptitude +
                ", totalSubjectKnowledge=" + totalSubjectKnowledge +
                ", totalMarks=" + totalMarks +
                ", percentage=" + percentage +
                '}';
    }
}
