/*
 * Advertiser name and icon, mapped by Gson from keys that match the field names.
 */
package com.dorrotro.lib.ads.entity;

import java.io.Serializable;

/**
 * 广告主
 */
public class ProviderEntity implements Serializable {

    private String name;
    /**
     * Reuses ResourceEntity, so the icon carries its own url, width and height.
     */
    private ResourceEntity icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceEntity getIcon() {
        return icon;
    }

    public void setIcon(ResourceEntity icon) {
        this.icon = icon;
    }
}
