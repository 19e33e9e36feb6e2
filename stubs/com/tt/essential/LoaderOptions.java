/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): an image the runtime asks the host to load
 * (its url and the view to show it in).
 */
package com.tt.essential;

import android.view.View;

public class LoaderOptions {
    public String url;
    public View targetView;
}
