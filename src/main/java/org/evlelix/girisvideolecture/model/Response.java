/*
 * Models a JSON reply: a status string in response, one tracker, and eighteen lists of records
 * ranging from assignments and questions to recruitments and test schedule details. A reply fills
 * only the keys it contains; Gson leaves every absent field at its default, null here, so callers
 * must null-check the list they expect before using it. The reply bodies the tests queue, such as
 * {"response":"Applied"} or {"assignments":[...]}, have this shape: one key present and the rest
 * missing. The getters return the stored lists directly, so changes made to them alter this
 * object.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    /**
     * Status text compared as a plain string by callers; the job tests reply with values such as
     * "Applied" or "Already Applied", so a spelling change on either side breaks the match.
     */
    @Expose
    @SerializedName("response")
    private String response;

    /**
     * A single Tracker, whereas Request sends a list of trackers.
     */
    @Expose
    @SerializedName("tracker")
    private Tracker tracker;

    @Expose
    @SerializedName("assignments")
    private List<Assignment> assignments;

    /**
     * Holds SMAssignment entries, which carry only a title and question text, apart from the
     * assignments list.
     */
    @Expose
    @SerializedName("smAssignments")
    private List<SMAssignment> smAssignments;

    /**
     * Same element type as subjects further down but bound to the "testSubjects" key; each list is
     * filled only from its own key, so reading the wrong one yields null.
     */
    @Expose
    @SerializedName("testSubjects")
    private List<TestSubject> testSubjects;

    /**
     * Uses TestTopic, while topics below uses Topic; both map id and topicName, but only Topic is
     * Serializable.
     */
    @Expose
    @SerializedName("testTopics")
    private List<TestTopic> testTopics;

    /**
     * Each Question here includes its answer and explanation strings as they arrive in the reply.
     */
    @Expose
    @SerializedName("questions")
    private List<Question> questions;

    @Expose
    @SerializedName("mockWiseMarks")
    private List<MockWiseMark> mockWiseMarks;

    @Expose
    @SerializedName("overallMockPerformances")
    private List<OverallMockPerformance> overallMockPerformances;

    @Expose
    @SerializedName("programmingSubjects")
    private List<ProgrammingSubject> programmingSubjects;

    @Expose
    @SerializedName("overallStudentPerformances")
    private List<OverallStudentPerformance> overallStudentPerformances;

    @Expose
    @SerializedName("staffRecords")
    private List<StaffRecord> staffRecords;

    /**
     * Each Video entry holds an id, name, description and link string.
     */
    @Expose
    @SerializedName("videos")
    private List<Video> videos;

    @Expose
    @SerializedName("courses")
    private List<Course> courses;

    /**
     * Second TestSubject list, under the "subjects" key; see testSubjects.
     */
    @Expose
    @SerializedName("subjects")
    private List<TestSubject> subjects;

    /**
     * Topic entries can go through Java serialization, e.g. as a Serializable extra, because that
     * class implements Serializable.
     */
    @Expose
    @SerializedName("topics")
    private List<Topic> topics;

    /**
     * Test entries are Serializable too, and TestDetail wraps one under the "test" key.
     */
    @Expose
    @SerializedName("tests")
    private List<Test> tests;

    @Expose
    @SerializedName("interviews")
    private List<Interview> interviews;

    @Expose
    @SerializedName("recruitments")
    private List<Recruitment> recruitments;

    /**
     * A list here, where Request carries a single TestScheduleDetail.
     */
    @Expose
    @SerializedName("testScheduleDetails")
    private List<TestScheduleDetail> testScheduleDetails;

    /**
     * No-arg constructor, which Gson uses to create the instance before filling only the keys
     * present in the JSON.
     */
    public Response() {}

    /**
     * Twenty arguments in field order. testSubjects (fifth) and subjects (fifteenth) share the
     * type List<TestSubject>, so swapping them compiles and silently puts each list under the
     * other's key.
     */
    public Response(String response, Tracker tracker, List<Assignment> assignments, List<SMAssignment> smAssignments, List<TestSubject> testSubjects, List<TestTopic> testTopics, List<Question> questions, List<MockWiseMark> mockWiseMarks, List<OverallMockPerformance> overallMockPerformances, List<ProgrammingSubject> programmingSubjects, List<OverallStudentPerformance> overallStudentPerformances, List<StaffRecord> staffRecords, List<Video> videos, List<Course> courses, List<TestSubject> subjects, List<Topic> topics, List<Test> tests, List<Interview> interviews, List<Recruitment> recruitments, List<TestScheduleDetail> testScheduleDetails) {
        this.response = response;
        this.tracker = tracker;
        this.assignments = assignments;
        this.smAssignments = smAssignments;
        this.testSubjects = testSubjects;
        this.testTopics = testTopics;
        this.questions = questions;
        this.mockWiseMarks = mockWiseMarks;
        this.overallMockPerformances = overallMockPerformances;
        this.programmingSubjects = programmingSubjects;
        this.overallStudentPerformances = overallStudentPerformances;
        this.staffRecords = staffRecords;
        this.videos = videos;
        this.courses = courses;
        this.subjects = subjects;
        this.topics = topics;
        this.tests = tests;
        this.interviews = interviews;
        this.recruitments = recruitments;
        this.testScheduleDetails = testScheduleDetails;
    }

    /**
     * Returns null, not an empty string, when the reply had no "response" key.
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * Setters replace the field outright and keep the caller's reference; no copy is made.
     */
    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Like every list getter here, returns null when the reply omitted the key and an empty list
     * when it held [].
     */
    public List<Assignment> getAssignments() {
        return assignments;
    }

    public void setAssignments(List<Assignment> assignments) {
        this.assignments = assignments;
    }

    public List<SMAssignment> getSmAssignments() {
        return smAssignments;
    }

    public void setSmAssignments(List<SMAssignment> smAssignments) {
        this.smAssignments = smAssignments;
    }

    public List<TestSubject> getTestSubjects() {
        return testSubjects;
    }

    public void setTestSubjects(List<TestSubject> testSubjects) {
        this.testSubjects = testSubjects;
    }

    public List<TestTopic> getTestTopics() {
        return testTopics;
    }

    public void setTestTopics(List<TestTopic> testTopics) {
        this.testTopics = testTopics;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<MockWiseMark> getMockWiseMarks() {
        return mockWiseMarks;
    }

    public void setMockWiseMarks(List<MockWiseMark> mockWiseMarks) {
        this.mockWiseMarks = mockWiseMarks;
    }

    public List<OverallMockPerformance> getOverallMockPerformances() {
        return overallMockPerformances;
    }

    public void setOverallMockPerformances(List<OverallMockPerformance> overallMockPerformances) {
        this.overallMockPerformances = overallMockPerformances;
    }

    public List<ProgrammingSubject> getProgrammingSubjects() {
        return programmingSubjects;
    }

    public void setProgrammingSubjects(List<ProgrammingSubject> programmingSubjects) {
        this.programmingSubjects = programmingSubjects;
    }

    public List<OverallStudentPerformance> getOverallStudentPerformances() {
        return overallStudentPerformances;
    }

    public void setOverallStudentPerformances(List<OverallStudentPerformance> overallStudentPerformances) {
        this.overallStudentPerformances = overallStudentPerformances;
    }

    public List<StaffRecord> getStaffRecords() {
        return staffRecords;
    }

    public void setStaffRecords(List<StaffRecord> staffRecords) {
        this.staffRecords = staffRecords;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<TestSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TestSubject> subjects) {
        this.subjects = subjects;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    public List<Interview> getInterviews() {
        return interviews;
    }

    public void setInterviews(List<Interview> interviews) {
        this.interviews = interviews;
    }

    public List<Recruitment> getRecruitments() {
        return recruitments;
    }

    public void setRecruitments(List<Recruitment> recruitments) {
        this.recruitments = recruitments;
    }

    public List<TestScheduleDetail> getTestScheduleDetails() {
        return testScheduleDetails;
    }

    public void setTestScheduleDetails(List<TestScheduleDetail> testScheduleDetails) {
        this.testScheduleDetails = testScheduleDetails;
    }

    /**
     * Prints all twenty fields, absent ones as null; nested records contribute their own toString
     * output.
     */
    @Override
    public String toString() {
        return "Response{" +
                "response='" + response + '\'' +
                ", tracker=" + tracker +
                ", assignments=" + assignments +
                ", smAssignments=" + smAssignments +
                ", testSubjects=" + testSubjects +
                ", testTopics=" + testTopics +
                ", questions=" + questions +
                ", mockWiseMarks=" + mockWiseMarks +
                ", overallMockPerformances=" + overallMockPerformances +
                ", programmingSubjects=" + programmingSubjects +
                ", overallStudentPerformances=" + overallStudentPerformances +
                ", staffRecords=" + staffRecords +
                ", videos=" + videos +
                ", courses=" + courses +
                ", subjects=" + subjects +
                ", topics=" + topics +
                ", tests=" + tests +
                ", interviews=" + interviews +
                ", recruitments=" + recruitments +
                ", testScheduleDetails=" + testScheduleDetails +
                '}';
    }
}
