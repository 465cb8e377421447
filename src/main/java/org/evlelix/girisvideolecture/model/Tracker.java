/*
 * Holds one person's profile: contact details, school, diploma, graduation and post-graduation
 * results, plus the admission and job ids it is tied to, each mapped by Gson to the key in its
 * SerializedName. Gson writes and reads the fields directly, so the getters and setters are for
 * Java callers and apply no validation. Percentages are doubles, years are ints, and dates, phone
 * numbers and email are plain strings. Any numeric field whose key is absent stays 0 or 0.0, so an
 * unfilled diploma entry looks the same as a recorded 0.0. toString dumps all twenty-nine fields.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tracker {

    /**
     * id and admissionId are two distinct int keys placed next to each other. Swapping them in the
     * constructor still compiles, and either one parses to 0 when its key is absent.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("admissionId")
    private int admissionId;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("courseDone")
    private String courseDone;

    @Expose
    @SerializedName("technicalSkills")
    private String technicalSkills;

    @Expose
    @SerializedName("higherEducation")
    private String higherEducation;

    /**
     * dateOfBirth is unparsed text with no enforced format, so any age calculation or date
     * comparison has to parse it first.
     */
    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    /**
     * Phone numbers are Strings rather than numeric types, which keeps leading zeros and plus
     * signs intact through JSON.
     */
    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("alternateContact")
    private String alternateContact;

    @Expose
    @SerializedName("emailId")
    private String emailId;

    /**
     * Percentages are doubles with no range check. 0.0 is both the result of an absent key and a
     * legal score, and values above 100 are accepted as they are.
     */
    @Expose
    @SerializedName("tenthPercentage")
    private double tenthPercentage;

    /**
     * Passing years are plain ints, not dates. An absent key gives 0, so a year of 0 may only mean
     * the key was missing.
     */
    @Expose
    @SerializedName("tenthPassingYear")
    private int tenthPassingYear;

    /**
     * The key is matched literally as "twelvethPercentage", so changing the spelling in the
     * annotation would leave existing JSON that uses this key unread, and the field would stay
     * 0.0.
     */
    @Expose
    @SerializedName("twelvethPercentage")
    private double twelvethPercentage;

    @Expose
    @SerializedName("twelvethPassingYear")
    private int twelvethPassingYear;

    @Expose
    @SerializedName("diplomaPercentage")
    private double diplomaPercentage;

    @Expose
    @SerializedName("diplomaPassingYear")
    private int diplomaPassingYear;

    @Expose
    @SerializedName("degreeOfGraduation")
    private String degreeOfGraduation;

    @Expose
    @SerializedName("specialization")
    private String specialization;

    @Expose
    @SerializedName("graduationPassingYear")
    private int graduationPassingYear;

    /**
     * totalAggregate and graduationFinalYearPercentage are stored separately; neither is computed
     * from the other here.
     */
    @Expose
    @SerializedName("totalAggregate")
    private double totalAggregate;

    @Expose
    @SerializedName("graduationFinalYearPercentage")
    private double graduationFinalYearPercentage;

    @Expose
    @SerializedName("universityName")
    private String universityName;

    @Expose
    @SerializedName("postGraduationDegree")
    private String postGraduationDegree;

    @Expose
    @SerializedName("postGraduationSpecialization")
    private String postGraduationSpecialization;

    @Expose
    @SerializedName("postGraduationPassingYear")
    private int postGraduationPassingYear;

    @Expose
    @SerializedName("postGraduationTotalAggregate")
    private double postGraduationTotalAggregate;

    /**
     * fresherOrExperience is free text rather than a boolean or enum, so whatever the JSON holds
     * is kept verbatim.
     */
    @Expose
    @SerializedName("fresherOrExperience")
    private String fresherOrExperience;

    /**
     * The field and its key are both isRegistered, but the accessors are isRegistered() and
     * setRegistered. Bean-style tools therefore see a property named registered, while Gson, which
     * reads the field, uses isRegistered.
     */
    @Expose
    @SerializedName("isRegistered")
    private boolean isRegistered;

    @Expose
    @SerializedName("jobId")
    private int jobId;

    /**
     * Gson builds instances through this constructor, so every number stays 0, the boolean false
     * and each String null until a matching key is read.
     */
    public Tracker() {}

    /**
     * Parameters follow the field order, and neighbours often share a type or widen into each
     * other, so some swaps compile silently. For example, passing tenthPassingYear 2015 where
     * twelvethPercentage belongs compiles, because the int widens to 2015.0.
     */
    public Tracker(int id, int admissionId, String fullName, String courseDone, String technicalSkills, String higherEducation, String dateOfBirth, String contactNumber, String alternateContact, String emailId, double tenthPercentage, int tenthPassingYear, double twelvethPercentage, int twelvethPassingYear, double diplomaPercentage, int diplomaPassingYear, String degreeOfGraduation, String specialization, int graduationPassingYear, double totalAggregate, double graduationFinalYearPercentage, String universityName, String postGraduationDegree, String postGraduationSpecialization, int postGraduationPassingYear, double postGraduationTotalAggregate, String fresherOrExperience, boolean isRegistered, int jobId) {
        this.id = id;
        this.admissionId = admissionId;
        this.fullName = fullName;
        this.courseDone = courseDone;
        this.technicalSkills = technicalSkills;
        this.higherEducation = higherEducation;
        this.dateOfBirth = dateOfBirth;
        this.contactNumber = contactNumber;
        this.alternateContact = alternateContact;
        this.emailId = emailId;
        this.tenthPercentage = tenthPercentage;
        this.tenthPassingYear = tenthPassingYear;
        this.twelvethPercentage = twelvethPercentage;
        this.twelvethPassingYear = twelvethPassingYear;
        this.diplomaPercentage = diplomaPercentage;
        this.diplomaPassingYear = diplomaPassingYear;
        this.degreeOfGraduation = degreeOfGraduation;
        this.specialization = specialization;
        this.graduationPassingYear = graduationPassingYear;
        this.totalAggregate = totalAggregate;
        this.graduationFinalYearPercentage = graduationFinalYearPercentage;
        this.universityName = universityName;
        this.postGraduationDegree = postGraduationDegree;
        this.postGraduationSpecialization = postGraduationSpecialization;
        this.postGraduationPassingYear = postGraduationPassingYear;
        this.postGraduationTotalAggregate = postGraduationTotalAggregate;
        this.fresherOrExperience = fresherOrExperience;
        this.isRegistered = isRegistered;
        this.jobId = jobId;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCourseDone() {
        return courseDone;
    }

    public void setCourseDone(String courseDone) {
        this.courseDone = courseDone;
    }

    public String getTechnicalSkills() {
        return technicalSkills;
    }

    public void setTechnicalSkills(String technicalSkills) {
        this.technicalSkills = technicalSkills;
    }

    public String getHigherEducation() {
        return higherEducation;
    }

    public void setHigherEducation(String higherEducation) {
        this.higherEducation = higherEducation;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getAlternateContact() {
        return alternateContact;
    }

    public void setAlternateContact(String alternateContact) {
        this.alternateContact = alternateContact;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public double getTenthPercentage() {
        return tenthPercentage;
    }

    public void setTenthPercentage(double tenthPercentage) {
        this.tenthPercentage = tenthPercentage;
    }

    public int getTenthPassingYear() {
        return tenthPassingYear;
    }

    public void setTenthPassingYear(int tenthPassingYear) {
        this.tenthPassingYear = tenthPassingYear;
    }

    public double getTwelvethPercentage() {
        return twelvethPercentage;
    }

    public void setTwelvethPercentage(double twelvethPercentage) {
        this.twelvethPercentage = twelvethPercentage;
    }

    public int getTwelvethPassingYear() {
        return twelvethPassingYear;
    }

    public void setTwelvethPassingYear(int twelvethPassingYear) {
        this.twelvethPassingYear = twelvethPassingYear;
    }

    public double getDiplomaPercentage() {
        return diplomaPercentage;
    }

    public void setDiplomaPercentage(double diplomaPercentage) {
        this.diplomaPercentage = diplomaPercentage;
    }

    public int getDiplomaPassingYear() {
        return diplomaPassingYear;
    }

    public void setDiplomaPassingYear(int diplomaPassingYear) {
        this.diplomaPassingYear = diplomaPassingYear;
    }

    public String getDegreeOfGraduation() {
        return degreeOfGraduation;
    }

    public void setDegreeOfGraduation(String degreeOfGraduation) {
        this.degreeOfGraduation = degreeOfGraduation;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public int getGraduationPassingYear() {
        return graduationPassingYear;
    }

    public void setGraduationPassingYear(int graduationPassingYear) {
        this.graduationPassingYear = graduationPassingYear;
    }

    public double getTotalAggregate() {
        return totalAggregate;
    }

    public void setTotalAggregate(double totalAggregate) {
        this.totalAggregate = totalAggregate;
    }

    public double getGraduationFinalYearPercentage() {
        return graduationFinalYearPercentage;
    }

    public void setGraduationFinalYearPercentage(double graduationFinalYearPercentage) {
        this.graduationFinalYearPercentage = graduationFinalYearPercentage;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getPostGraduationDegree() {
        return postGraduationDegree;
    }

    public void setPostGraduationDegree(String postGraduationDegree) {
        this.postGraduationDegree = postGraduationDegree;
    }

    public String getPostGraduationSpecialization() {
        return postGraduationSpecialization;
    }

    public void setPostGraduationSpecialization(String postGraduationSpecialization) {
        this.postGraduationSpecialization = postGraduationSpecialization;
    }

    public int getPostGraduationPassingYear() {
        return postGraduationPassingYear;
    }

    public void setPostGraduationPassingYear(int postGraduationPassingYear) {
        this.postGraduationPassingYear = postGraduationPassingYear;
    }

    public double getPostGraduationTotalAggregate() {
        return postGraduationTotalAggregate;
    }

    public void setPostGraduationTotalAggregate(double postGraduationTotalAggregate) {
        this.postGraduationTotalAggregate = postGraduationTotalAggregate;
    }

    public String getFresherOrExperience() {
        return fresherOrExperience;
    }

    public void setFresherOrExperience(String fresherOrExperience) {
        this.fresherOrExperience = fresherOrExperience;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * The parameter is named registered, so this assignment reaches the field without this.
     * Renaming the parameter to isRegistered would make the line assign the parameter to itself
     * and leave the field unchanged.
     */
    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    @Override
    public String toString() {
        // Every field appears in the output, including dateOfBirth, both contact numbers and
        // emailId, so logging a Tracker writes that personal data to the log. Strings are
        // single-quoted and a null prints as 'null'.
        return "Tracker{" +
                "id=" + id +
                ", admissionId=" + admissionId +
                ", fullName='" + fullName + '\'' +
                ", courseDone='" + courseDone + '\'' +
                ", technicalSkills='" + technicalSkills + '\'' +
                ", higherEducation='" + higherEducation + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", alternateContact='" + alternateContact + '\'' +
                ", emailId='" + emailId + '\'' +
                ", tenthPercentage=" + tenthPercentage +
                ", tenthPassingYear=" + tenthPassingYear +
                ", twelvethPercentage=" + twelvethPercentage +
                ", twelvethPassingYear=" + twelvethPassingYear +
                ", diplomaPercentage=" + diplomaPercentage +
                ", diplomaPassingYear=" + diplomaPassingYear +
                ", degreeOfGraduation='" + degreeOfGraduation + '\'' +
                ", specialization='" + specialization + '\'' +
                ", graduationPassingYear=" + graduationPassingYear +
                ", totalAggregate=" + totalAggregate +
                ", graduationFinalYearPercentage=" + graduationFinalYearPercentage +
                ", universityName='" + universityName + '\'' +
                ", postGraduationDegree='" + postGraduationDegree + '\'' +
                ", postGraduationSpecialization='" + postGraduationSpecialization + '\'' +
                ", postGraduationPassingYear=" + postGraduationPassingYear +
                ", postGraduationTotalAggregate=" + postGraduationTotalAggregate +
                ", fresherOrExperience='" + fresherOrExperience + '\'' +
                ", isRegistered=" + isRegistered +
                ", jobId=" + jobId +
                '}';
    }
}
