/*
 * Declares the Retrofit endpoint contract for the lecture backend. Each method returns an
 * unexecuted Call<Response> that the caller must run with execute or enqueue. Every GET method
 * takes no arguments, and every POST method except uploadResume sends one Request object as the
 * body, serialized by whatever converter the Retrofit instance uses. All endpoints share the
 * single Response model, so callers read only the fields that the given endpoint fills.
 */
package org.evlelix.girisvideolecture.network;

import okhttp3.MultipartBody;

import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface NetworkApi {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it. The base URL must end in a slash for this to resolve as intended.
     */
    @POST("login/isValidUser")
    Call<Response> isValidUser(@Body Request request);

    @POST("login/logoutMe")
    Call<Response> logoutMe(@Body Request request);

    /**
     * One path serves both insert and update, so callers send the same Request shape in either
     * case.
     */
    @POST("tracker/addOrUpdateTracker")
    Call<Response> addOrUpdateTracker(@Body Request request);

    @GET("seminar/getAllSeminars")
    Call<Response> getAllSeminars();

    @GET("batches/getAllUpcomingBatches")
    Call<Response> getAllUpcomingBatches();

    @GET("placement/getAllPlacements")
    Call<Response> getAllPlacements();

    @GET("recruitment/getAllRecruitments")
    Call<Response> getAllRecruitments();

    @GET("course/getFreeCourses")
    Call<Response> getFreeCourses();

    @GET("course/getVideoLectureCourses")
    Call<Response> getVideoLectureCourses();

    /**
     * The "Free" and full variants at each level (course to subject, subject to topic, topic to
     * video) take the same Request body and differ only in server path.
     */
    @POST("subject/getCourseWiseFreeSubjects")
    Call<Response> getCourseWiseFreeSubjects(@Body Request request);

    @POST("subject/getCourseWiseSubjects")
    Call<Response> getCourseWiseSubjects(@Body Request request);

    @POST("topic/getSubjectWiseFreeTopics")
    Call<Response> getSubjectWiseFreeTopics(@Body Request request);

    @POST("topic/getSubjectWiseTopics")
    Call<Response> getSubjectWiseTopics(@Body Request request);

    @POST("video/getTopicWiseFreeVideos")
    Call<Response> getTopicWiseFreeVideos(@Body Request request);

    @POST("video/getTopicWiseVideos")
    Call<Response> getTopicWiseVideos(@Body Request request);

    @POST("lesson/getLessonByTopic")
    Call<Response> getLessonByTopic(@Body Request request);

    @POST("lecture/getVideoLecturesByTopic")
    Call<Response> getVideoLecturesByTopic(@Body Request request);

    /**
     * A GET with no body, so the server decides what to return without any user identification in
     * the request.
     */
    @GET("video/getVideoApiKey")
    Call<Response> getVideoApiKey();

    @POST("tracker/getAdmissionIdByMobileAndEmail")
    Call<Response> getAdmissionIdByMobileAndEmail(@Body Request request);

    @POST("tracker/getStudentRecordForFeedback")
    Call<Response> getStudentRecordForFeedback(@Body Request request);

    @POST("feedback/addStaffFeedBack")
    Call<Response> addStaffFeedBack(@Body Request request);

    @GET("staff/getStaffRecord")
    Call<Response> getStaffRecord();

    @POST("feedback/addFeedBack")
    Call<Response> addFeedBack(@Body Request request);

    /**
     * Pairs with getAssignmentByTopic below: same Request body, separate server path.
     */
    @POST("assignment/getSMAssignmentByTopic")
    Call<Response> getSMAssignmentByTopic(@Body Request request);

    @POST("assignment/getAssignmentByTopic")
    Call<Response> getAssignmentByTopic(@Body Request request);

    @POST("enquiry/addEnquiry")
    Call<Response> addEnquiry(@Body Request request);

    @POST("event/addCodeEventRegistrations")
    Call<Response> addCodeEventRegistrations(@Body Request request);

    @POST("job/applyIfEligibleAndTechHubStudent")
    Call<Response> applyIfEligibleAndTechHubStudent(@Body Request request);

    @POST("profile/getMyProfile")
    Call<Response> getMyProfile(@Body Request request);

    @POST("interview/getInterviewQuestionByTopic")
    Call<Response> getInterviewQuestionByTopic(@Body Request request);

    @GET("mock/getProgrammingSubject")
    Call<Response> getProgrammingSubject();

    @POST("mock/getSubjectWiseResult")
    Call<Response> getSubjectWiseResult(@Body Request request);

    @POST("mock/getMockWiseResult")
    Call<Response> getMockWiseResult(@Body Request request);

    @POST("mock/getOverAllMockResult")
    Call<Response> getOverAllMockResult(@Body Request request);

    /**
     * Though it only reads data, this is a POST because the filter travels in the Request body.
     */
    @POST("test/getAllOnGoingTests")
    Call<Response> getAllOnGoingTests(@Body Request request);

    @POST("test/addTestResult")
    Call<Response> addTestResult(@Body Request request);

    @POST("test/getTestTopicBySubject")
    Call<Response> getTestTopicBySubject(@Body Request request);

    @GET("test/getAllTestSubjects")
    Call<Response> getAllTestSubjects();

    @POST("test/getTestQuestionByPracticeTest")
    Call<Response> getTestQuestionByPracticeTest(@Body Request request);

    @POST("test/getTestQuestionByTest")
    Call<Response> getTestQuestionByTest(@Body Request request);

    @POST("test/getPracticeTestsByTopic")
    Call<Response> getPracticeTestsByTopic(@Body Request request);

    @Multipart
    @POST("resume/uploadResume/{admissionId}")
    Call<Response> uploadResume(@Path("admissionId") int admissionId, @Part MultipartBody.Part file);
}
