package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mock {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("mockCode")
    private String mockCode;
    @Expose
    @SerializedName("mockSyllabus")
    private String mockSyllabus;
    /**
     * mockDate is a plain String, so no date format is parsed or enforced here; any parsing or
     * ordering of dates happens wherever the value is read.
     */
    @Expose
    @SerializedName("mockDate")
    private String mockDate;
    @Expose
    @SerializedName("programmingSubjectId")
    private int programmingSubjectId;
    @Expose
    @SerializedName("teacherId")
    private int teacherId;
    @Expose
    @SerializedName("courseId")
    private int courseId;
    @Expose
    @SerializedName("batchId")
    private int batchId;

    /**
     * Leaves every int at 0 and every String null until a setter or Gson fills it.
     */
    public Mock() {
    }

    /**
     * Eight positional arguments, five of them ints that are easy to transpose without a compile
     * error; keep the order id, code, syllabus, date, subject, teacher, course, batch.
     */
    public Mock(int id, String mockCode, String mockSyllabus, String mockDate, int programmingSubjectId, int teacherId, int courseId, int batchId) {
        this.id = id;
        this.mockCode = mockCode;
        this.mockSyllabus = mockSyllabus;
        this.mockDate = mockDate;
        this.programmingSubjectId = programmingSubjectId;
        this.teacherId = teacherId;
        this.courseId = courseId;
        this.batchId = batchId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMockCode() {
        return mockCode;
    }

    public void setMockCode(String mockCode) {
        this.mockCode = mockCode;
    }

    public String getMockSyllabus() {
        return mockSyllabus;
    }

    public void setMockSyllabus(String mockSyllabus) {
        this.mockSyllabus = mockSyllabus;
    }

    public String getMockDate() {
        return mockDate;
    }

    public void setMockDate(String mockDate) {
        this.mockDate = mockDate;
    }

    public int getProgrammingSubjectId() {
        return programmingSubjectId;
    }

    public void setProgrammingSubjectId(int programmingSubjectId) {
        this.programmingSubjectId = programmingSubjectId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    /**
     * String fields appear in single quotes and ints bare; a null String shows as 'null'.
     */
    @Override
    public String toString() {
        return "Mock{" +
                "id=" + id +
                ", mockCode='" + mockCode + '\'' +
                ", mockSyllabus='" + mockSyllabus + '\'' +
                ", mockDate='" + mockDate + '\'' +
                ", programmingSubjectId=" + programmingSubjectId +
                ", teacherId=" + teacherId +
                ", courseId=" + courseId +
                ", batchId=" + batchId +
                '}';
    }
}
