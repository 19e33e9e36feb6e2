package com.dorrotro.feature.account.repository.entity;

/**
 * Whether a newer app version exists: its notes, name, download url, version code and whether the
 * upgrade is forced (force == 1).
 */
public class VersionUpgradeEntity {

    public boolean is_update;

    public String content;

    public String new_ver;

    public String url;

    public int code;

    public int force;
}
