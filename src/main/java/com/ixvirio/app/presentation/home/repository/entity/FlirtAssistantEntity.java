package com.ixvirio.app.presentation.home.repository.entity;

/**
 * The flirt assistant's reply suggestions.
 */
public class FlirtAssistantEntity {
}
