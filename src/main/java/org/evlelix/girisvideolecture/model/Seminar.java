/*
 * Holds one seminar entry of six values as a mutable bean that Gson maps to JSON, each field bound
 * to the key in its SerializedName. Gson builds the object through the no-argument constructor and
 * then fills the fields directly. The getters and setters just read and replace fields, with no
 * checks.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Seminar {

    /**
     * An absent "id" key leaves this at 0, which cannot be told apart from a real id of 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("semCollege")
    private String semCollege;

    @Expose
    @SerializedName("semTopic")
    private String semTopic;

    @Expose
    @SerializedName("semPlace")
    private String semPlace;

    @Expose
    @SerializedName("semType")
    private String semType;

    /**
     * semUrl is kept as plain text; nothing here checks that it is a well-formed address.
     */
    @Expose
    @SerializedName("semUrl")
    private String semUrl;

    public Seminar() {}

    public Seminar(int id, String semCollege, String semTopic, String semPlace, String semType, String semUrl) {
        this.id = id;
        this.semCollege = semCollege;
        this.semTopic = semTopic;
        this.semPlace = semPlace;
        this.semType = semType;
        this.semUrl = semUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSemCollege() {
        return semCollege;
    }

    public void setSemCollege(String semCollege) {
        this.semCollege = semCollege;
    }

    public String getSemTopic() {
        return semTopic;
    }

    public void setSemTopic(String semTopic) {
        this.semTopic = semTopic;
    }

    public String getSemPlace() {
        return semPlace;
    }

    public void setSemPlace(String semPlace) {
        this.semPlace = semPlace;
    }

    public String getSemType() {
        return semType;
    }

    public void setSemType(String semType) {
        this.semType = semType;
    }

    public String getSemUrl() {
        return semUrl;
    }

    public void setSemUrl(String semUrl) {
        this.semUrl = semUrl;
    }
}
