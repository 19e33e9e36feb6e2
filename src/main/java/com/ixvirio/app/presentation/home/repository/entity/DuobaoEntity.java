package com.ixvirio.app.presentation.home.repository.entity;

/**
 * The lottery entry of the home settings.
 */
public class DuobaoEntity {
}
