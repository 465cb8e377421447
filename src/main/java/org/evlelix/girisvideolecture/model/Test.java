/*
 * Represents a test by id, name and marks, mapped to JSON and also Serializable, so that it, and
 * TestDetail which wraps it, can go through Java serialization.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it and makes earlier serialized forms unreadable.
 */
public class Test implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("testName")
    private String testName;

    @Expose
    @SerializedName("marks")
    private int marks;

    public Test() {}

    public Test(int id, String testName, int marks) {
        this.id = id;
        this.testName = testName;
        this.marks = marks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    @Override
    public String toString() {
        return "Test{" +
                "id=" + id +
                ", testName='" + testName + '\'' +
                ", marks=" + marks +
                '}';
    }
}
