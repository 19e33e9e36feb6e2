package com.ixvirio.app.presentation.million.repository.entity;

/**
 * Entering the answer room: the seconds left before the start and whether the partner is in.
 */
public class MillionCoupleAnswerEnterEntity {

    public long surp_ts;
    public boolean lover_join;
}
