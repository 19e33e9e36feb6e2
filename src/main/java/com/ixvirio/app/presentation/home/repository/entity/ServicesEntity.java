/*
 * Holds a response body that Gson fills from the JSON keys named in the annotations; the fields
 * are read and replaced through plain getters and setters with no checks.
 */
package com.ixvirio.app.presentation.home.repository.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A list of services, the red dots on them and when to ask again (epoch seconds).
 */
public class ServicesEntity {
    @SerializedName("service_list")
    private List<ServiceEntity> serviceList;
    @SerializedName("red_hit_list")
    private List<RedHitEntity> redHitList;
    /**
     * A missing key leaves this at 0 and leaves the two lists null, so readers must check the
     * lists for null before iterating.
     */
    @SerializedName("next_update_ts")
    private long nextUpdateTs;

    public List<ServiceEntity> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceEntity> serviceList) {
        this.serviceList = serviceList;
    }

    public List<RedHitEntity> getRedHitList() {
        return redHitList;
    }

    public void setRedHitList(List<RedHitEntity> redHitList) {
        this.redHitList = redHitList;
    }

    public long getNextUpdateTs() {
        return nextUpdateTs;
    }

    public void setNextUpdateTs(long nextUpdateTs) {
        this.nextUpdateTs = nextUpdateTs;
    }
}
