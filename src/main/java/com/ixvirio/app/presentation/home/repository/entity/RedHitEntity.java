package com.ixvirio.app.presentation.home.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A red dot on a service: style 1 counts value, others show a plain dot.
 */
public class RedHitEntity {
    @SerializedName("module_id")
    private String moduleId;
    private int style;
    private String value;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
