/*
 * Holds a person's entry for a code event: name, contact, email, college, university and city, all
 * as plain strings mapped to JSON keys through Gson annotations. Setters store values as given,
 * with no checks on format or emptiness.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike several sibling models, this one is not Serializable, so it cannot be put whole into a
 * Bundle.
 */
public class CodeEvent {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept as a string, so leading zeros or a "+" prefix survive.
     */
    @Expose
    @SerializedName("contact")
    private String contact;

    /**
     * No format check here; whatever the caller sets is sent as is.
     */
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("college")
    private String college;

    @Expose
    @SerializedName("university")
    private String university;

    @Expose
    @SerializedName("city")
    private String city;

    /**
     * A no-argument constructor that Gson can use when it builds instances from JSON.
     */
    public CodeEvent() {}

    /**
     * Arguments are taken in field order: name, contact, email, college, university, city.
     */
    public CodeEvent(String name, String contact, String email, String college, String university, String city) {
        this.name = name;
        this.contact = contact;
        this.email = email;
        this.college = college;
        this.university = university;
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Prints every field, contact and email included, so avoid logging it where personal data
     * should not appear.
     */
    @Override
    public String toString() {
        return "CodeEvent{" +
                "name='" + name + '\'' +
                ", contact='" + contact + '\'' +
                ", email='" + email + '\'' +
                ", college='" + college + '\'' +
                ", university='" + university + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
