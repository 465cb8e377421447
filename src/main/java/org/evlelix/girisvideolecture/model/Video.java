/*
 * Describes one video by id, name, description and link, all bound to same-named JSON keys;
 * Response returns them as its videos list.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("videoName")
    private String videoName;

    @Expose
    @SerializedName("videoDesc")
    private String videoDesc;

    /**
     * Kept as a raw string; nothing here parses it or checks that it is a well-formed URL, so a
     * bad link surfaces only where it is opened.
     */
    @Expose
    @SerializedName("videoLink")
    private String videoLink;

    /**
     * Gson's construction path; absent keys leave id at 0 and the strings null.
     */
    public Video() {}

    /**
     * Three String parameters in a row (name, description, link) can be swapped without a compile
     * error.
     */
    public Video(int id, String videoName, String videoDesc, String videoLink) {
        this.id = id;
        this.videoName = videoName;
        this.videoDesc = videoDesc;
        this.videoLink = videoLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    @Override
    public String toString() {
        return "Video{" +
                "id=" + id +
                ", videoName='" + videoName + '\'' +
                ", videoDesc='" + videoDesc + '\'' +
                ", videoLink='" + videoLink + '\'' +
                '}';
    }
}
