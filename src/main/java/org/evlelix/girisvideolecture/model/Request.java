/*
 * Shapes an outgoing JSON body: a single request string, lists of trackers, enquiries, code
 * events, feedback, staff feedback and test results, and one test schedule detail. A caller fills
 * only the parts a call needs; under Gson's default settings null fields are left out, so a
 * Request holding only request="3" serializes to {"request":"3"}. The constructor and setters
 * store the given list references themselves, so a list changed after it is set shows through in
 * the next serialization.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Request {

    /**
     * Free-form argument whose meaning depends on the call it goes with; it is a String even when
     * it carries a number.
     */
    @Expose
    @SerializedName("request")
    private String request;

    @Expose
    @SerializedName("trackers")
    private List<Tracker> trackers;

    @Expose
    @SerializedName("enquiries")
    private List<Enquiry> enquiries;

    @Expose
    @SerializedName("codeEvents")
    private List<CodeEvent> codeEvents;

    @Expose
    @SerializedName("feedBacks")
    private List<FeedBack> feedBacks;

    @Expose
    @SerializedName("staffFeedBacks")
    private List<StaffFeedBack> staffFeedBacks;

    @Expose
    @SerializedName("testResults")
    private List<TestResult> testResults;

    /**
     * A single object, not a list, unlike the plural testScheduleDetails that Response carries
     * back.
     */
    @Expose
    @SerializedName("testScheduleDetail")
    private TestScheduleDetail testScheduleDetail;

    public Request() {}

    /**
     * Eight arguments in field order; pass null for any part the call does not use so that Gson,
     * under its default settings, omits it, while an empty list is still written as [].
     */
    public Request(String request, List<Tracker> trackers, List<Enquiry> enquiries, List<CodeEvent> codeEvents, List<FeedBack> feedBacks, List<StaffFeedBack> staffFeedBacks, List<TestResult> testResults, TestScheduleDetail testScheduleDetail) {
        this.request = request;
        this.trackers = trackers;
        this.enquiries = enquiries;
        this.codeEvents = codeEvents;
        this.feedBacks = feedBacks;
        this.staffFeedBacks = staffFeedBacks;
        this.testResults = testResults;
        this.testScheduleDetail = testScheduleDetail;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public List<Tracker> getTrackers() {
        return trackers;
    }

    public void setTrackers(List<Tracker> trackers) {
        this.trackers = trackers;
    }

    public List<Enquiry> getEnquiries() {
        return enquiries;
    }

    public void setEnquiries(List<Enquiry> enquiries) {
        this.enquiries = enquiries;
    }

    public List<CodeEvent> getCodeEvents() {
        return codeEvents;
    }

    public void setCodeEvents(List<CodeEvent> codeEvents) {
        this.codeEvents = codeEvents;
    }

    public List<FeedBack> getFeedBacks() {
        return feedBacks;
    }

    public void setFeedBacks(List<FeedBack> feedBacks) {
        this.feedBacks = feedBacks;
    }

    public List<StaffFeedBack> getStaffFeedBacks() {
        return staffFeedBacks;
    }

    public void setStaffFeedBacks(List<StaffFeedBack> staffFeedBacks) {
        this.staffFeedBacks = staffFeedBacks;
    }

    public List<TestResult> getTestResults() {
        return testResults;
    }

    public void setTestResults(List<TestResult> testResults) {
        this.testResults = testResults;
    }

    public TestScheduleDetail getTestScheduleDetail() {
        return testScheduleDetail;
    }

    public void setTestScheduleDetail(TestScheduleDetail testScheduleDetail) {
        this.testScheduleDetail = testScheduleDetail;
    }

    /**
     * Lists print through their own toString, so every nested item's toString appears in the
     * output.
     */
    @Override
    public String toString() {
        return "Request{" +
                "request='" + request + '\'' +
                ", trackers=" + trackers +
                ", enquiries=" + enquiries +
                ", codeEvents=" + codeEvents +
                ", feedBacks=" + feedBacks +
                ", staffFeedBacks=" + staffFeedBacks +
                ", testResults=" + testResults +
                ", testScheduleDetail=" + testScheduleDetail +
                '}';
    }
}
