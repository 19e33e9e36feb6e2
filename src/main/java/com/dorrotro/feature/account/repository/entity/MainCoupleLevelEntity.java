package com.dorrotro.feature.account.repository.entity;

/**
 * The couple-level data of the home page ("/home_page/v3/get_data"); the home screen reads it as a
 * whole.
 */
public class MainCoupleLevelEntity {
}
