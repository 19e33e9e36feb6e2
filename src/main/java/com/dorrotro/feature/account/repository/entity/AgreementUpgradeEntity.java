package com.dorrotro.feature.account.repository.entity;

/**
 * Whether a newer user agreement than the accepted version exists: its version code and its HTML
 * text.
 */
public class AgreementUpgradeEntity {

    public boolean is_update;

    public int code;

    public String content;
}
