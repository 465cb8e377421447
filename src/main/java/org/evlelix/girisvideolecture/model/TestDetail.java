/*
 * Wraps a single Test under the "test" key; being Serializable with a Serializable field, the
 * whole pair serializes, and a null test is allowed.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestDetail implements Serializable {

    @Expose
    @SerializedName("test")
    private Test test;

    public TestDetail() {}

    public TestDetail(Test test) {
        this.test = test;
    }

    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }

    /**
     * Delegates to Test.toString, printing test=null when unset.
     */
    @Override
    public String toString() {
        return "TestDetail{" +
                "test=" + test +
                '}';
    }
}
