/*
 * Describes one staff member as an id, a name and a type string, all bound to same-named JSON
 * keys; Response delivers them as staffRecords.
 */
package org.evlelix.girisvideolecture.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffRecord {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("staffName")
    private String staffName;

    /**
     * Free text; no set of allowed types is enforced here, so any string in the JSON is kept.
     */
    @Expose
    @SerializedName("staffType")
    private String staffType;

    /**
     * Used by Gson; an absent "id" key leaves id at 0 rather than failing.
     */
    public StaffRecord() {}

    public StaffRecord(int id, String staffName, String staffType) {
        this.id = id;
        this.staffName = staffName;
        this.staffType = staffType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    @Override
    public String toString() {
        return "StaffRecord{" +
                "id=" + id +
                ", staffName='" + staffName + '\'' +
                ", staffType='" + staffType + '\'' +
                '}';
    }
}
