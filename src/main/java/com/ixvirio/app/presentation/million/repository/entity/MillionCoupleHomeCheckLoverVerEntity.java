package com.ixvirio.app.presentation.million.repository.entity;

/**
 * Whether the partner's app version can play, with the tip shown when it can't.
 */
public class MillionCoupleHomeCheckLoverVerEntity {

    public boolean is_ok;
    public String tip;
}
