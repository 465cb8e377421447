/*
 * Pairs one Question with a result string under the keys "question" and "result"; the whole
 * question, answer and explanation included, is nested rather than referenced by id.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestResultDetails {

    @Expose
    @SerializedName("question")
    private Question question;

    /**
     * A plain string; this class sets no values for it and does not compare it with the question's
     * answer.
     */
    @Expose
    @SerializedName("result")
    private String result;

    public TestResultDetails() {}

    public TestResultDetails(Question question, String result) {
        this.question = question;
        this.result = result;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "TestResultDetails{" +
                "question=" + question +
                ", result='" + result + '\'' +
                '}';
    }
}
