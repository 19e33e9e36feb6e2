package com.ixvirio.app.presentation.million.repository.entity;

/**
 * A rebirth card waiting to be drawn: its id (0 = none) and the words shown with it.
 */
public class MillionCoupleQueryRebirthCardEntity {

    public int id;
    public String tips;
}
