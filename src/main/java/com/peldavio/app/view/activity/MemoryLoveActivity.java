/*
 * Declares an activity whose only own behaviour is supplying the activity_memory_love layout to
 * its title-bar base class.
 */
package com.peldavio.app.view.activity;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

public class MemoryLoveActivity extends LoveTitleBarActivity {
    @Override
    protected int getContentLayout() {
        return R.layout.activity_memory_love;
    }
}
