package com.ixvirio.app.presentation.home.model;

/**
 * The invite URLs of the game cards.
 */
public class GameCardUrlModel {
}
