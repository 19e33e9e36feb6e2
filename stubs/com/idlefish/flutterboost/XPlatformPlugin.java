/*
 * Stand-in for FlutterBoost's XPlatformPlugin (com.idlefish.flutterboost): the platform plugin a
 * host may give its Flutter page; the app's host gives none.
 */
package com.idlefish.flutterboost;

/**
 * Platform services of a Flutter page.
 */
public class XPlatformPlugin {
}
