package com.ixvirio.app.common.view.activity;

/**
 * Base of the app's full-screen pages (no title bar).
 */
public class LoveBaseActivity extends BaseActivity {
}
