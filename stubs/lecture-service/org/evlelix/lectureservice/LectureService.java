/*
 * Stands in for the institute's lecture service, which can't be had here. It serves every path of the
 * app's NetworkApi under /api/service/, reading model.Request JSON and answering model.Response JSON,
 * computed from the seed data beside it (seed.json) and from what the app posts, which it keeps in memory.
 * The words the app compares with its replies are read from the app's res/values/strings.xml, and so are
 * seed values written "@string/NAME".
 *
 * Alone: java -cp GSON_JAR stubs/lecture-service/org/evlelix/lectureservice/LectureService.java PORT SEED
 * From Java: LectureService.start() serves on a free loopback port and returns the base URL.
 */
package org.evlelix.lectureservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LectureService {

    private static final String BASE = "/api/service/";
    /** The app's words that replies carry; the service refuses to start when strings.xml lacks one. */
    private static final String[] WORDS = {"success", "already", "not_tech_hub_student", "your_batch_is_not_allowed",
            "not_eligible_for_job", "do_registration", "job_apply_success", "job_apply_failure",
            "already_applied_for_job", "present"};
    /** The reply to a request that names no known student or record; the app compares it with nothing. */
    private static final String NOT_FOUND = "Not Found";
    /** The parts of a mock mark, in the order OverallMockPerformance totals them. */
    private static final String[] PARTS = {"programming", "communication", "confidence", "aptitude", "subjectKnowledge"};

    private final Map<String, String> words = new HashMap<>();
    private final JsonObject data;
    private final long started = System.currentTimeMillis();
    private final Set<String> signedIn = new HashSet<>();
    private final Map<String, byte[]> resumes = new HashMap<>();

    public LectureService(File seed, File strings) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(strings)
                .getElementsByTagName("string");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            words.put(e.getAttribute("name"), e.getTextContent().replace("\\'", "'").replace("\\\"", "\""));
        }
        for (String name : WORDS) {
            if (!words.containsKey(name)) throw new IllegalStateException(strings + " has no string " + name);
        }
        data = resolve(new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)))
                .getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/lecture-service/seed.json");
        System.out.println("Lecture service stand-in at " + serve(seed, port));
    }

    /** Serves the seed beside this file (from the project folder) on a free loopback port; returns the base URL. */
    public static String start() throws Exception {
        return serve(new File("stubs/lecture-service/seed.json"), 0);
    }

    static String serve(File seed, int port) throws Exception {
        File strings = new File(seed.getAbsoluteFile().getParentFile(), "../../src/main/res/values/strings.xml");
        LectureService service = new LectureService(seed, strings);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(BASE, service::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolve(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, resolve(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("@string/")) {
            String name = e.getAsString().substring(8);
            if (!words.containsKey(name)) throw new IllegalStateException("strings.xml has no string " + name);
            return new JsonPrimitive(words.get(name));
        }
        return e;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject reply;
        try {
            if (path.startsWith("resume/uploadResume/")) {
                reply = uploadResume(path.substring(20), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                reply = answer(path, text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] out = (reply == null ? "{\"response\":\"" + NOT_FOUND + "\"}" : new Gson().toJson(reply))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        String r = str(req, "request");
        JsonObject tracker = first(req, "trackers");
        JsonObject enquiry = first(req, "enquiries");
        switch (path) {
            case "login/isValidUser": return reply(signIn(enquiry));
            case "login/logoutMe": return reply(logout(req, tracker, enquiry));
            case "tracker/addOrUpdateTracker": return reply(addOrUpdateTracker(tracker));
            case "seminar/getAllSeminars": return list("seminars", all("seminars"));
            case "batches/getAllUpcomingBatches": return list("batches", all("batches"));
            case "placement/getAllPlacements": return list("placements", all("placements"));
            case "recruitment/getAllRecruitments": return list("recruitments", all("recruitments"));
            case "course/getFreeCourses": return list("courses", free(all("courses")));
            case "course/getVideoLectureCourses": return list("courses", all("courses"));
            case "subject/getCourseWiseFreeSubjects": return list("subjects", free(where("subjects", "courseId", r)));
            case "subject/getCourseWiseSubjects": return list("subjects", where("subjects", "courseId", r));
            case "topic/getSubjectWiseFreeTopics": return list("topics", free(where("topics", "subjectId", r)));
            case "topic/getSubjectWiseTopics": return list("topics", where("topics", "subjectId", r));
            case "video/getTopicWiseFreeVideos": return list("videos", free(where("videos", "topicId", r)));
            case "video/getTopicWiseVideos": return list("videos", where("videos", "topicId", r));
            case "lesson/getLessonByTopic": return list("videos", where("lessons", "topicId", r));
            case "lecture/getVideoLecturesByTopic": return list("videos", where("lectures", "topicId", r));
            // VideoActivity reverses the reply and puts its own prefix in front.
            case "video/getVideoApiKey": return reply(new StringBuilder(str(data, "videoApiKey")).reverse().toString());
            case "tracker/getAdmissionIdByMobileAndEmail": {
                JsonObject student = student(str(tracker, "emailId"), str(tracker, "contactNumber"));
                return reply(student == null ? "0" : str(student, "admissionId"));
            }
            case "tracker/getStudentRecordForFeedback": return studentRecord(student(str(tracker, "emailId"), str(tracker, "contactNumber")));
            case "feedback/addStaffFeedBack": return store(req, "staffFeedBacks");
            case "staff/getStaffRecord": return list("staffRecords", all("staff"));
            case "feedback/addFeedBack": return store(req, "feedBacks");
            case "assignment/getSMAssignmentByTopic": return list("smAssignments", where("smAssignments", "topicId", r));
            case "assignment/getAssignmentByTopic": return list("assignments", where("assignments", "topicId", r));
            case "enquiry/addEnquiry": return reply(addEnquiry(enquiry));
            case "event/addCodeEventRegistrations": return store(req, "codeEvents");
            case "job/applyIfEligibleAndTechHubStudent": return reply(apply(tracker));
            case "profile/getMyProfile": return myProfile(tracker);
            case "interview/getInterviewQuestionByTopic": return list("interviews", where("interviews", "topicId", r));
            case "mock/getProgrammingSubject": return list("programmingSubjects", all("programmingSubjects"));
            case "mock/getSubjectWiseResult": return list("mockWiseMarks", mockWiseMarks(login(enquiry), str(enquiry, "batchId")));
            case "mock/getMockWiseResult": return list("mockWiseMarks", mockWiseMarks(login(enquiry), null));
            case "mock/getOverAllMockResult": {
                JsonArray overall = new JsonArray();
                JsonObject student = login(enquiry);
                if (student != null) overall.add(overallMock(student));
                return list("overallMockPerformances", overall);
            }
            case "test/getAllOnGoingTests": return list("testScheduleDetails", onGoingTests(r));
            case "test/addTestResult": return storeTestResults(req);
            case "test/getTestTopicBySubject": {
                JsonObject subject = find("testSubjects", "subjectName", r);
                return list("testTopics", where("testTopics", "subjectId", subject != null ? str(subject, "id") : r));
            }
            case "test/getAllTestSubjects": return list("testSubjects", all("testSubjects"));
            case "test/getTestQuestionByPracticeTest": return list("questions", where("practiceQuestions", "testId", r));
            case "test/getTestQuestionByTest": return testQuestions(req.getAsJsonObject("testScheduleDetail"));
            case "test/getPracticeTestsByTopic": return list("tests", where("practiceTests", "topicId", r));
            default: return null;
        }
    }

    /** Valid for a student who is not signed in elsewhere, Invalid for one who is (a second device). */
    private String signIn(JsonObject enquiry) {
        JsonObject student = login(enquiry);
        if (student == null) return NOT_FOUND;
        return signedIn.add(str(student, "admissionId")) ? "Valid" : "Invalid";
    }

    /** The student whose email and mobile the enquiry carries. */
    private JsonObject login(JsonObject enquiry) {
        String email = str(enquiry, "enquiryEmail");
        String mobile = str(enquiry, "enquiryMobileNo");
        for (JsonElement e : all("students")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "email").equalsIgnoreCase(email) && str(s, "mobile").equals(mobile)) return s;
        }
        return null;
    }

    private String logout(JsonObject req, JsonObject tracker, JsonObject enquiry) {
        JsonObject student = enquiry != null ? login(enquiry) : tracker != null
                ? student(str(tracker, "emailId"), str(tracker, "contactNumber")) : student(str(req, "request"), "");
        if (student == null || !signedIn.remove(str(student, "admissionId"))) return NOT_FOUND;
        return words.get("success");
    }

    /** The student whose email or mobile is given, also through a stored profile's contacts. */
    private JsonObject student(String email, String mobile) {
        for (String[] key : new String[][]{{"students", "email", "mobile"}, {"profiles", "emailId", "contactNumber"}}) {
            for (JsonElement e : all(key[0])) {
                JsonObject o = e.getAsJsonObject();
                if (!email.isEmpty() && str(o, key[1]).equalsIgnoreCase(email) || !mobile.isEmpty() && str(o, key[2]).equals(mobile)) {
                    return find("students", "admissionId", str(o, "admissionId"));
                }
            }
        }
        return null;
    }

    private String addOrUpdateTracker(JsonObject tracker) {
        String admissionId = str(tracker, "admissionId");
        JsonObject student = admissionId.isEmpty() || admissionId.equals("0")
                ? student(str(tracker, "emailId"), str(tracker, "contactNumber")) : find("students", "admissionId", admissionId);
        if (student == null) return NOT_FOUND;
        JsonObject profile = tracker.deepCopy();
        JsonObject old = find("profiles", "admissionId", str(student, "admissionId"));
        profile.addProperty("id", old != null ? old.get("id").getAsInt() : all("profiles").size() + 1);
        profile.addProperty("admissionId", student.get("admissionId").getAsInt());
        profile.addProperty("isRegistered", true);
        if (old != null) all("profiles").remove(old);
        all("profiles").add(profile);
        // Sent from a job's "do registration" turn, the profile also applies for that job.
        JsonObject job = find("recruitments", "id", str(tracker, "jobId"));
        if (job != null && application(job, student) == null) addApplication(job, student);
        return words.get("success");
    }

    private JsonObject myProfile(JsonObject tracker) {
        JsonObject student = student(str(tracker, "emailId"), str(tracker, "contactNumber"));
        JsonObject reply = reply(student == null ? NOT_FOUND : words.get("success"));
        if (student == null) return reply;
        JsonObject profile = find("profiles", "admissionId", str(student, "admissionId"));
        if (profile == null) {
            // A student with no profile yet: id 0, and the name and contacts the institute holds.
            profile = new JsonObject();
            profile.addProperty("id", 0);
            profile.addProperty("admissionId", student.get("admissionId").getAsInt());
            profile.addProperty("fullName", str(student, "name"));
            profile.addProperty("contactNumber", str(student, "mobile"));
            profile.addProperty("emailId", str(student, "email"));
            profile.addProperty("isRegistered", false);
        }
        reply.add("tracker", profile);
        return reply;
    }

    private String addEnquiry(JsonObject enquiry) {
        for (JsonElement e : all("enquiries")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "enquiryEmail").equalsIgnoreCase(str(enquiry, "enquiryEmail"))
                    && str(o, "batchId").equals(str(enquiry, "batchId"))) return words.get("already");
        }
        all("enquiries").add(enquiry);
        return words.get("success");
    }

    /** The checks in the order the app's callers expect them. */
    private String apply(JsonObject tracker) {
        JsonObject student = student("", str(tracker, "contactNumber"));
        if (student == null) return words.get("not_tech_hub_student");
        String jobId = str(tracker, "jobId");
        JsonObject job = find("recruitments", "id", jobId.isEmpty() || jobId.equals("0") ? str(tracker, "id") : jobId);
        if (job == null) return words.get("job_apply_failure");
        JsonArray batches = job.getAsJsonArray("batchIds");
        if (batches != null && batches.size() > 0 && !batches.contains(student.get("batchId"))) {
            return words.get("your_batch_is_not_allowed");
        }
        String limit = str(job, "mockEligibility");
        if (!limit.isEmpty() && overallMock(student).get("percentage").getAsDouble() < Double.parseDouble(limit)) {
            return words.get("not_eligible_for_job");
        }
        JsonObject profile = find("profiles", "admissionId", str(student, "admissionId"));
        if (profile == null || !profile.get("isRegistered").getAsBoolean()) {
            return words.get("do_registration") + " : " + str(job, "id");
        }
        if (application(job, student) != null) return words.get("already_applied_for_job");
        addApplication(job, student);
        return words.get("job_apply_success");
    }

    private JsonObject application(JsonObject job, JsonObject student) {
        for (JsonElement e : where("applications", "jobId", str(job, "id"))) {
            if (str(e.getAsJsonObject(), "admissionId").equals(str(student, "admissionId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private void addApplication(JsonObject job, JsonObject student) {
        JsonObject application = new JsonObject();
        application.add("jobId", job.get("id"));
        application.add("admissionId", student.get("admissionId"));
        all("applications").add(application);
    }

    /** The student's mock marks (of one programming subject when given), with name, total and percentage. */
    private JsonArray mockWiseMarks(JsonObject student, String subjectId) {
        JsonArray marks = new JsonArray();
        if (student == null) return marks;
        for (JsonElement e : where("mockMarks", "admissionId", str(student, "admissionId"))) {
            JsonObject mark = e.getAsJsonObject().deepCopy();
            JsonObject mock = find("mocks", "id", str(mark, "mockId"));
            if (mock == null || subjectId != null && !str(mock, "programmingSubjectId").equals(subjectId)) continue;
            int total = 0;
            for (String part : PARTS) {
                total += mark.get(part).getAsInt();
            }
            mark.addProperty("studentName", str(student, "name"));
            mark.addProperty("total", total);
            mark.addProperty("percentage", round(total * 100.0 / mock.get("maxMarks").getAsInt()));
            JsonObject mockWiseMark = new JsonObject();
            mockWiseMark.add("mock", mock);
            mockWiseMark.add("mockMark", mark);
            marks.add(mockWiseMark);
        }
        return marks;
    }

    private JsonObject overallMock(JsonObject student) {
        String present = words.get("present");
        int mocks = 0, programmingPresent = 0, oralPresent = 0, maxMarks = 0;
        int[] totals = new int[5];
        for (JsonElement e : mockWiseMarks(student, null)) {
            JsonObject mark = e.getAsJsonObject().getAsJsonObject("mockMark");
            mocks++;
            if (str(mark, "programmingAttendance").equals(present)) programmingPresent++;
            if (str(mark, "oralAttendance").equals(present)) oralPresent++;
            for (int i = 0; i < PARTS.length; i++) totals[i] += mark.get(PARTS[i]).getAsInt();
            maxMarks += e.getAsJsonObject().getAsJsonObject("mock").get("maxMarks").getAsInt();
        }
        int totalMarks = totals[0] + totals[1] + totals[2] + totals[3] + totals[4];
        JsonObject overall = new JsonObject();
        overall.add("admissionId", student.get("admissionId"));
        overall.addProperty("studentName", str(student, "name"));
        overall.addProperty("totalNoOfMocks", mocks);
        overall.addProperty("totalProgrammingMocksPresent", programmingPresent);
        overall.addProperty("totalProgrammingMocksAbsent", mocks - programmingPresent);
        overall.addProperty("totalOralMocksPresent", oralPresent);
        overall.addProperty("totalOralMocksAbsent", mocks - oralPresent);
        overall.addProperty("totalProgramming", totals[0]);
        overall.addProperty("totalCommunication", totals[1]);
        overall.addProperty("totalConfidence", totals[2]);
        overall.addProperty("totalAptitude", totals[3]);
        overall.addProperty("totalSubjectKnowledge", totals[4]);
        overall.addProperty("totalMarks", totalMarks);
        overall.addProperty("percentage", maxMarks == 0 ? 0 : round(totalMarks * 100.0 / maxMarks));
        return overall;
    }

    /** Attendance and overall mock performance, which the feedback screen's eligibility rests on. */
    private JsonObject studentRecord(JsonObject student) {
        if (student == null) return reply(NOT_FOUND);
        JsonObject attendance = new JsonObject();
        attendance.add("studentId", student.get("admissionId"));
        attendance.addProperty("studentName", str(student, "name"));
        attendance.add("totalAttendance", student.get("totalAttendance"));
        attendance.add("totalPresent", student.get("totalPresent"));
        JsonArray attendances = new JsonArray();
        attendances.add(attendance);
        JsonArray mocks = new JsonArray();
        mocks.add(overallMock(student));
        JsonObject performance = new JsonObject();
        performance.add("overallAttendances", attendances);
        performance.add("overallMockPerformances", mocks);
        JsonArray performances = new JsonArray();
        performances.add(performance);
        return list("overallStudentPerformances", performances);
    }

    /** The schedules of the user's batch whose window holds the present time. */
    private JsonArray onGoingTests(String userName) {
        JsonArray details = new JsonArray();
        JsonObject student = student(userName == null ? "" : userName, "");
        if (student == null) return details;
        long now = System.currentTimeMillis();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        for (JsonElement e : where("testSchedules", "batchId", str(student, "batchId"))) {
            JsonObject s = e.getAsJsonObject();
            Date start = new Date(started + s.get("startOffsetMinutes").getAsLong() * 60000);
            Date end = new Date(started + s.get("endOffsetMinutes").getAsLong() * 60000);
            if (now < start.getTime() || now > end.getTime()) continue;
            JsonObject schedule = new JsonObject();
            schedule.add("id", s.get("id"));
            schedule.addProperty("testStartDate", date.format(start));
            schedule.addProperty("testStartTime", time.format(start));
            schedule.add("testDuration", s.get("testDuration"));
            schedule.addProperty("testEndDate", date.format(end));
            schedule.addProperty("testEndTime", time.format(end));
            schedule.add("testId", s.get("testId"));
            schedule.add("mockId", s.get("mockId"));
            schedule.add("mockCode", s.get("mockCode"));
            JsonObject testDetail = new JsonObject();
            testDetail.add("test", find("tests", "id", str(s, "testId")));
            JsonObject detail = new JsonObject();
            detail.add("testDetail", testDetail);
            detail.add("testSchedule", schedule);
            details.add(detail);
        }
        return details;
    }

    /** The test's questions, or none when this user's result for this schedule is stored. */
    private JsonObject testQuestions(JsonObject detail) {
        JsonObject test = detail.getAsJsonObject("testDetail").getAsJsonObject("test");
        String scheduleId = str(detail.getAsJsonObject("testSchedule"), "id");
        String userName = str(test, "testName");
        for (JsonElement e : where("testResults", "testScheduleId", scheduleId)) {
            if (str(e.getAsJsonObject(), "userName").equalsIgnoreCase(userName)) return reply(words.get("already"));
        }
        return list("questions", where("testQuestions", "testId", str(test, "id")));
    }

    private JsonObject uploadResume(String admissionId, String contentType, byte[] body) {
        if (find("students", "admissionId", admissionId) == null) {
            return reply("Failure : no student has admission id " + admissionId);
        }
        // The multipart body's "file" part: its name from Content-Disposition, its bytes up to the boundary.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(text);
        if (!name.find()) return reply("Failure : no file in the upload");
        int from = text.indexOf("\r\n\r\n", name.end()) + 4;
        byte[] file = text.substring(from, text.indexOf("\r\n" + boundary, from)).getBytes(StandardCharsets.ISO_8859_1);
        resumes.put(admissionId, file);
        return reply("Resume " + name.group(1) + " (" + file.length + " bytes) uploaded for admission id " + admissionId);
    }

    /** Stores exam results; each counts as its student's mark for the schedule's mock, its marks as the programming part. */
    private JsonObject storeTestResults(JsonObject req) {
        JsonObject reply = store(req, "testResults");
        if (!str(reply, "response").equals(words.get("success"))) return reply;
        for (JsonElement e : req.getAsJsonArray("testResults")) {
            JsonObject result = e.getAsJsonObject();
            JsonObject student = student(str(result, "userName"), "");
            if (student == null) continue;
            JsonObject mark = new JsonObject();
            mark.addProperty("id", all("mockMarks").size() + 1);
            mark.add("admissionId", student.get("admissionId"));
            mark.add("mockId", result.get("mockId"));
            for (String part : PARTS) mark.addProperty(part, 0);
            mark.addProperty("programming", Math.round(result.get("marks").getAsFloat()));
            mark.addProperty("programmingAttendance", words.get("present"));
            mark.addProperty("oralAttendance", "Absent");
            all("mockMarks").add(mark);
        }
        return reply;
    }

    private JsonObject store(JsonObject req, String key) {
        JsonArray items = req.getAsJsonArray(key);
        if (items == null || items.size() == 0) return reply(NOT_FOUND);
        all(key).addAll(items);
        return reply(words.get("success"));
    }

    private JsonArray all(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    private JsonArray where(String key, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all(key)) {
            if (value != null && str(e.getAsJsonObject(), field).equals(value)) found.add(e);
        }
        return found;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : all(key)) {
            if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray free(JsonArray items) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonElement free = e.getAsJsonObject().get("free");
            if (free != null && free.getAsBoolean()) found.add(e);
        }
        return found;
    }

    private static JsonObject first(JsonObject req, String key) {
        JsonArray items = req.has(key) && req.get(key).isJsonArray() ? req.getAsJsonArray(key) : null;
        return items != null && items.size() > 0 ? items.get(0).getAsJsonObject() : null;
    }

    /** A field as text ("" when absent), so 3 and "3" compare alike. */
    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private JsonObject reply(String response) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", response);
        return reply;
    }

    private JsonObject list(String key, JsonArray items) {
        JsonObject reply = reply(words.get("success"));
        reply.add(key, items);
        return reply;
    }
}
