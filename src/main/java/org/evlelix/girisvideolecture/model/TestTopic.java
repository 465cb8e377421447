/*
 * Names one topic by id and topicName and fills Response's testTopics list; Topic has the same two
 * fields and keys but, unlike this class, implements Serializable.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestTopic {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("topicName")
    private String topicName;

    public TestTopic() {}

    /**
     * Id first, then name; when Gson builds the object, an id absent from the JSON stays at 0.
     */
    public TestTopic(int id, String topicName) {
        this.id = id;
        this.topicName = topicName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        return "TestTopic{" +
                "id=" + id +
                ", topicName='" + topicName + '\'' +
                '}';
    }
}
