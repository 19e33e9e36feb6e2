package com.ixvirio.app.presentation.home.model;

/**
 * The user's game assets.
 */
public class GameAssetModel {
}
