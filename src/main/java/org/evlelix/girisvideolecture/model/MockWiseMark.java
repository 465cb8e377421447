package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MockWiseMark {

    @Expose
    @SerializedName("mock")
    private Mock mock;
    @Expose
    @SerializedName("mockMark")
    private MockMark mockMark;

    public MockWiseMark() {
    }

    public MockWiseMark(Mock mock, MockMark mockMark) {
        this.mock = mock;
        this.mockMark = mockMark;
    }

    public Mock getMock() {
        return mock;
    }

    public void setMock(Mock mock) {
        this.mock = mock;
    }

    public MockMark getMockMark() {
        return mockMark;
    }

    public void setMockMark(MockMark mockMark) {
        this.mockMark = mockMark;
    }

    /**
     * Delegates to the nested objects' toString, printing null for either part that is unset.
     */
    @Override
    public String toString() {
        return "MockWiseMark{" +
                "mock=" + mock +
                ", mockMark=" + mockMark +
                '}';
    }
}
