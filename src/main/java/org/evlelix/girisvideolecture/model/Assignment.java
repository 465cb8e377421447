/*
 * Holds one assignment record as plain fields that Gson maps to and from JSON under the keys named
 * in each @SerializedName. @Expose keeps every field included when Gson is built to skip
 * unannotated fields. The class does no checking or computation: constructors and setters store
 * values as given, and getters return them unchanged.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Assignment {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("solution")
    private String solution;
    @Expose
    @SerializedName("videoQuestion")
    private String videoQuestion;
    @Expose
    @SerializedName("videoSolution")
    private String videoSolution;
    @Expose
    @SerializedName("topicId")
    private int topicId;

    /**
     * Gson can use this no-argument constructor when reading JSON, so a key absent from the input
     * leaves its int field at 0 and its String field null.
     */
    public Assignment() {
    }

    public Assignment(int id, String question, String solution, String videoQuestion, String videoSolution, int topicId) {
        this.id = id;
        this.question = question;
        this.solution = solution;
        this.videoQuestion = videoQuestion;
        this.videoSolution = videoSolution;
        this.topicId = topicId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getVideoQuestion() {
        return videoQuestion;
    }

    public void setVideoQuestion(String videoQuestion) {
        this.videoQuestion = videoQuestion;
    }

    public String getVideoSolution() {
        return videoSolution;
    }

    public void setVideoSolution(String videoSolution) {
        this.videoSolution = videoSolution;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

}
