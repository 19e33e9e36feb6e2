package com.ixvirio.app.presentation.home.model;

/**
 * The news counts of the couple home (/trends/v1/list/get_news).
 */
public class HomeNewsData {
}
