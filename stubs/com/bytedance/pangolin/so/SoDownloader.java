/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: downloads the runtime's native libraries. No
 * download source is reachable here: every download fails, and nothing is ever ready.
 */
package com.bytedance.pangolin.so;

import android.content.Context;

import java.io.File;

public class SoDownloader {
    private final String version;

    public SoDownloader(String version) {
        this.version = version;
    }

    public void init(Context context) {
        getFile(context, "").mkdirs();
    }

    public void download(InstallStatusCallback callback) {
        EventReporter.report("mp_pangolin_install_result", "failed", "no download source");
        callback.onFailed(-1, "no download source for " + version);
    }

    /** A file of the runtime's directory. */
    public static File getFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "miniapp_so"), name);
    }
}
