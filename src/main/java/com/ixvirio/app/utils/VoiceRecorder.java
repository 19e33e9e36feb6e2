package com.ixvirio.app.utils;

import android.media.MediaRecorder;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message to an AMR file in the app's voice cache.
 */
public class VoiceRecorder {
    private MediaRecorder recorder;
    private String voicePath;

    /**
     * False when the microphone could not be started; no file is kept then.
     */
    public boolean startRecord() {
        stopRecording();
        File dir = new File(AppTools.getBaseCachePath(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        voicePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e("voice recorder start failed {}", e.getMessage());
            releaseRecorder();
            delete();
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e("voice recorder stop failed {}", e.getMessage());
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The recorder while recording, else null.
     */
    public MediaRecorder getRecorder() {
        return recorder;
    }

    public String getVoicePath() {
        return voicePath;
    }

    /**
     * True when the recording left a file.
     */
    public boolean hasFile() {
        return voicePath != null && new File(voicePath).exists();
    }

    public void delete() {
        if (voicePath != null) {
            new File(voicePath).delete();
        }
    }
}
