/*
 * Pairs a TestDetail with its TestSchedule so that both travel as one JSON object under the keys
 * testDetail and testSchedule, each nested with its own type's Gson mapping. Because this class
 * implements Serializable, writing it with Java serialization also needs a non-null testDetail to
 * be serializable; otherwise a NotSerializableException is thrown.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestScheduleDetail implements Serializable {

    @Expose
    @SerializedName("testDetail")
    private TestDetail testDetail;

    @Expose
    @SerializedName("testSchedule")
    private TestSchedule testSchedule;

    public TestScheduleDetail() {}

    public TestScheduleDetail(TestDetail testDetail, TestSchedule testSchedule) {
        this.testDetail = testDetail;
        this.testSchedule = testSchedule;
    }

    public TestDetail getTestDetail() {
        return testDetail;
    }

    public void setTestDetail(TestDetail testDetail) {
        this.testDetail = testDetail;
    }

    public TestSchedule getTestSchedule() {
        return testSchedule;
    }

    public void setTestSchedule(TestSchedule testSchedule) {
        this.testSchedule = testSchedule;
    }

    @Override
    public String toString() {
        return "TestScheduleDetail{" +
                "testDetail=" + testDetail +
                ", testSchedule=" + testSchedule +
                '}';
    }

}
