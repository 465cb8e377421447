/*
 * A programming subject as a numeric id and a name, mapped from JSON through Gson annotations.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike Course, so it cannot be put whole into an Intent extra.
 */
public class ProgrammingSubject {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("subjectName")
    private String subjectName;

    public ProgrammingSubject() {}

    /**
     * An id left unset through the no-argument constructor stays 0.
     */
    public ProgrammingSubject(int id, String subjectName) {
        this.id = id;
        this.subjectName = subjectName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public String toString() {
        return "ProgrammingSubject{" +
                "id=" + id +
                ", subjectName='" + subjectName + '\'' +
                '}';
    }
}
