/*
 * Gson fills both fields from the reply; only the name can be read from outside.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher with no period on the chosen day (FreeTeachersInfo of getFreeTeachers).
 */
public class FreeTeacher {
    @SerializedName("TeacherId")
    private int teacherId;
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
