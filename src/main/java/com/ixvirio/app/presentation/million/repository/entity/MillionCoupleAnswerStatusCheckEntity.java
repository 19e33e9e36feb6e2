package com.ixvirio.app.presentation.million.repository.entity;

/**
 * The state of the current activity (AnswerState main value) and its id.
 */
public class MillionCoupleAnswerStatusCheckEntity {

    public int aid;
    public int status;
}
