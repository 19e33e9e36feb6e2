package com.ixvirio.app.presentation.million.repository.entity;

/**
 * A drawn rebirth card: the cards the couple holds now.
 */
public class MillionCoupleDrawRebirthCardEntity {

    public int total;
}
