/*
 * Carries one assignment as just a title and a question text, with no id or solution, read from
 * "assignmentTitle" and "assignmentQuestion"; Response holds these in smAssignments.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SMAssignment {

    @Expose
    @SerializedName("assignmentTitle")
    private String assignmentTitle;

    @Expose
    @SerializedName("assignmentQuestion")
    private String assignmentQuestion;

    public SMAssignment() {}

    /**
     * Title comes first, then question; both are String, so reversing them still compiles.
     */
    public SMAssignment(String assignmentTitle, String assignmentQuestion) {
        this.assignmentTitle = assignmentTitle;
        this.assignmentQuestion = assignmentQuestion;
    }

    public String getAssignmentTitle() {
        return assignmentTitle;
    }

    public void setAssignmentTitle(String assignmentTitle) {
        this.assignmentTitle = assignmentTitle;
    }

    public String getAssignmentQuestion() {
        return assignmentQuestion;
    }

    public void setAssignmentQuestion(String assignmentQuestion) {
        this.assignmentQuestion = assignmentQuestion;
    }

    /**
     * Both values print inside single quotes, a null printing as 'null'.
     */
    @Override
    public String toString() {
        return "SMAssignment{" +
                "assignmentTitle='" + assignmentTitle + '\'' +
                ", assignmentQuestion='" + assignmentQuestion + '\'' +
                '}';
    }
}
