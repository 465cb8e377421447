/*
 * Holds one multiple-choice question as exchanged in JSON: the question text, four option strings,
 * an answer string, an explanation and the id of the topic it belongs to. Every field carries
 * @Expose under its own name, so Gson reads and writes all nine even when it is built to skip
 * unannotated fields. Response carries these as its questions list, and TestResultDetails pairs
 * one with a result string.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("testQuestion")
    private String testQuestion;

    @Expose
    @SerializedName("option1")
    private String option1;

    @Expose
    @SerializedName("option2")
    private String option2;

    @Expose
    @SerializedName("option3")
    private String option3;

    @Expose
    @SerializedName("option4")
    private String option4;

    /**
     * Kept as a free string; nothing here ties it to option1 through option4 or checks that it
     * matches one of them, so comparing a chosen option with it is left to the caller.
     */
    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("explanation")
    private String explanation;

    /**
     * Links the question to a topic by id; when Gson builds the object and the key is absent, the
     * primitive stays 0.
     */
    @Expose
    @SerializedName("topicId")
    private int topicId;

    public Question() {}

    /**
     * Parameters follow field order; six String parameters run in a row, so swapping any two still
     * compiles.
     */
    public Question(int id, String testQuestion, String option1, String option2, String option3, String option4, String answer, String explanation, int topicId) {
        this.id = id;
        this.testQuestion = testQuestion;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
        this.explanation = explanation;
        this.topicId = topicId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTestQuestion() {
        return testQuestion;
    }

    public void setTestQuestion(String testQuestion) {
        this.testQuestion = testQuestion;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Includes every field; a null string prints inside the quotes, e.g. answer='null'.
     */
    @Override
    public String toString() {
        return "Question{" +
                "id=" + id +
                ", testQuestion='" + testQuestion + '\'' +
                ", option1='" + option1 + '\'' +
                ", option2='" + option2 + '\'' +
                ", option3='" + option3 + '\'' +
                ", option4='" + option4 + '\'' +
                ", answer='" + answer + '\'' +
                ", explanation='" + explanation + '\'' +
                ", topicId=" + topicId +
                '}';
    }
}
