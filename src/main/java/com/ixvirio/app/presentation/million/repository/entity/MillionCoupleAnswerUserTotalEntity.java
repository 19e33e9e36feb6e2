package com.ixvirio.app.presentation.million.repository.entity;

/**
 * The couples in the answer room and whether the partner is in.
 */
public class MillionCoupleAnswerUserTotalEntity {

    public int total;
    public boolean lover_join;
}
