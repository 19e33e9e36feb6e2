package com.ixvirio.app.domain.model.loveTrack;

/**
 * The weather at the couple's place as the home shows it; an empty one means none is known.
 */
public class WeatherData {
}
