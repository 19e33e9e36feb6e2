package com.ixvirio.app.presentation.home.repository.entity;

/**
 * Whether the love garden has something new.
 */
public class GardenRedEntity {
}
