/*
 * Holds one recruitment posting as a mutable bean that Gson maps to and from JSON, with each
 * exposed field bound to the key named in its SerializedName. Gson reads and writes the fields
 * directly, so the getters, setters and constructors serve Java callers only. Nothing here checks
 * or converts a value: day, showDate and interviewTime stay raw text. The no-argument constructor
 * gives Gson an instance with id 0, null strings and visibility false before it fills whatever
 * keys the JSON carries, and toString prints every field for logging.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recruitment {

    /**
     * SerializedName fixes the JSON key, so renaming this field in Java keeps the wire name "id".
     * A missing key leaves the int at 0, which looks the same as a real id of 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("jobTitle")
    private String jobTitle;

    @Expose
    @SerializedName("jobType")
    private String jobType;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    /**
     * day and showDate are two separate free-text values; nothing here parses them or keeps them
     * consistent with each other.
     */
    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("showDate")
    private String showDate;

    @Expose
    @SerializedName("jobDesc")
    private String jobDesc;

    @Expose
    @SerializedName("experience")
    private String experience;

    @Expose
    @SerializedName("salaryPackage")
    private String salaryPackage;

    @Expose
    @SerializedName("venue")
    private String venue;

    @Expose
    @SerializedName("interviewTime")
    private String interviewTime;

    @Expose
    @SerializedName("skillSet")
    private String skillSet;

    @Expose
    @SerializedName("notes")
    private String notes;

    @Expose
    @SerializedName("companyEligibility")
    private String companyEligibility;

    @Expose
    @SerializedName("mockEligibility")
    private String mockEligibility;

    /**
     * Every other field carries Expose and SerializedName, but this one has neither. A Gson built
     * with excludeFieldsWithoutExposeAnnotation neither writes nor reads it, so it stays false
     * after parsing. A default Gson still maps it under the key "visibility".
     */
    private boolean visibility;

    /**
     * Gson calls this no-argument constructor to create instances, so every field starts at its
     * Java default until a matching key is read. Without it, Gson would allocate the object
     * without running any constructor.
     */
    public Recruitment() {}

    /**
     * All fourteen text values are adjacent String parameters, so swapping two of them still
     * compiles. Check the order against the parameter names.
     */
    public Recruitment(int id, String jobTitle, String jobType, String companyName, String day, String showDate, String jobDesc, String experience, String salaryPackage, String venue, String interviewTime, String skillSet, String notes, String companyEligibility, String mockEligibility, boolean visibility) {
        // Copies all sixteen arguments straight into the fields with no null checks or trimming,
        // so the object holds exactly what the caller passed.
        this.id = id;
        this.jobTitle = jobTitle;
        this.jobType = jobType;
        this.companyName = companyName;
        this.day = day;
        this.showDate = showDate;
        this.jobDesc = jobDesc;
        this.experience = experience;
        this.salaryPackage = salaryPackage;
        this.venue = venue;
        this.interviewTime = interviewTime;
        this.skillSet = skillSet;
        this.notes = notes;
        this.companyEligibility = companyEligibility;
        this.mockEligibility = mockEligibility;
        this.visibility = visibility;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSalaryPackage() {
        return salaryPackage;
    }

    public void setSalaryPackage(String salaryPackage) {
        this.salaryPackage = salaryPackage;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public String getSkillSet() {
        return skillSet;
    }

    public void setSkillSet(String skillSet) {
        this.skillSet = skillSet;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCompanyEligibility() {
        return companyEligibility;
    }

    public void setCompanyEligibility(String companyEligibility) {
        this.companyEligibility = companyEligibility;
    }

    public String getMockEligibility() {
        return mockEligibility;
    }

    public void setMockEligibility(String mockEligibility) {
        this.mockEligibility = mockEligibility;
    }

    public boolean isVisibility() {
        return visibility;
    }

    /**
     * When Gson filters fields by Expose, a value set here stays on the Java object and never
     * reaches the JSON output.
     */
    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null prints as 'null', so in logs a
        // missing value and the literal text null look alike. id and visibility print bare.
        return "Recruitment{" +
                "id=" + id +
                ", jobTitle='" + jobTitle + '\'' +
                ", jobType='" + jobType + '\'' +
                ", companyName='" + companyName + '\'' +
                ", day='" + day + '\'' +
                ", showDate='" + showDate + '\'' +
                ", jobDesc='" + jobDesc + '\'' +
                ", experience='" + experience + '\'' +
                ", salaryPackage='" + salaryPackage + '\'' +
                ", venue='" + venue + '\'' +
                ", interviewTime='" + interviewTime + '\'' +
                ", skillSet='" + skillSet + '\'' +
                ", notes='" + notes + '\'' +
                ", companyEligibility='" + companyEligibility + '\'' +
                ", mockEligibility='" + mockEligibility + '\'' +
                ", visibility=" + visibility +
                '}';
    }
}
