/*
 * One class id and name, filled in by Gson from the server reply.
 */
package com.fenvalia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class of the school (Classes of getClassList), as offered by the class picker.
 */
public class ClassInfo {
    /**
     * Compared with the picker's selectedClassId; a reply without ClassId leaves 0.
     */
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("ClassName")
    private String className;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
