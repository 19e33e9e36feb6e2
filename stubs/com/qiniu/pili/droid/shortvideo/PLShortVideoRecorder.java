/*
 * Stand-in for the Qiniu PLDroid short video SDK (com.qiniu.pili.droid.shortvideo), which can
 * not be had: the members RecordActivity calls. The recorder films nothing: sections only count
 * time, the captured frame is a small grey picture and the saved video a small placeholder file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sections are timed with the uptime clock; a section reaching the longest record time completes
 * the recording. Listeners are called on the main thread.
 */
public class PLShortVideoRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener recordStateListener;
    private PLFocusListener focusListener;
    private PLRecordSetting recordSetting;
    private long sectionStart = -1;
    private double recordSpeed = 1;
    private float zoom = 1f;
    private boolean ready;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        this.focusListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
        this.recordSetting = recordSetting;
        handler.post(() -> {
            ready = true;
            if (recordStateListener != null) {
                recordStateListener.onReady();
            }
        });
    }

    public void setRecordSpeed(double recordSpeed) {
        this.recordSpeed = recordSpeed;
    }

    /**
     * Here this only resets the zoom, while the Qiniu recorder switches between the front and back
     * cameras.
     */
    public void switchCamera() {
        zoom = 1f;
    }

    /**
     * This stub reports success at once without focusing, unlike the Qiniu recorder, which focuses
     * the camera on the point.
     */
    public void manualFocus(int width, int height, int x, int y) {
        if (focusListener != null) {
            focusListener.onManualFocusStart(true);
            handler.post(() -> focusListener.onManualFocusStop(true));
        }
    }

    /**
     * The setting is dropped in this stub, while the Qiniu recorder applies it to the preview.
     */
    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
    }

    public List<Float> getZooms() {
        return Arrays.asList(1f, 1.5f, 2f, 3f, 4f);
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * False while a section runs or before prepare has finished.
     */
    public boolean beginSection() {
        if (!ready || sectionStart >= 0) {
            return false;
        }
        sectionStart = SystemClock.uptimeMillis();
        if (recordStateListener != null) {
            recordStateListener.onRecordStarted();
        }
        long left = maxDuration() - totalDuration();
        handler.postDelayed(completeRunnable, Math.max(left, 0));
        return true;
    }

    private final Runnable completeRunnable = () -> {
        if (recordStateListener != null) {
            recordStateListener.onRecordCompleted();
        }
    };

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        handler.removeCallbacks(completeRunnable);
        long duration = Math.min(SystemClock.uptimeMillis() - sectionStart, maxDuration() - totalDuration());
        sectionStart = -1;
        sections.add(Math.max(duration, 0));
        if (recordStateListener != null) {
            recordStateListener.onSectionIncreased(duration, totalDuration(), sections.size());
            recordStateListener.onRecordStopped();
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        long duration = sections.remove(sections.size() - 1);
        if (recordStateListener != null) {
            recordStateListener.onSectionDecreased(duration, totalDuration(), sections.size());
        }
        return true;
    }

    public void captureFrame(PLCaptureFrameListener listener) {
        handler.post(() -> listener.onFrameCaptured(new PLVideoFrame(72, 128, totalDuration())));
    }

    /**
     * Writes the placeholder video to the record setting's file.
     */
    public void concatSections(PLVideoSaveListener listener) {
        handler.post(() -> {
            String path = recordSetting == null ? null : recordSetting.getVideoFilepath();
            if (path == null || sections.isEmpty()) {
                listener.onSaveVideoFailed(-1);
                return;
            }
            // This stub writes fixed bytes to the file, unlike the Qiniu recorder, which joins the
            // recorded sections into the video.
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(path);
            } catch (IOException e) {
                listener.onSaveVideoFailed(-2);
            }
        });
    }

    public void pause() {
        if (sectionStart >= 0) {
            endSection();
        }
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }

    private long maxDuration() {
        return recordSetting == null ? 10000 : recordSetting.getMaxRecordDuration();
    }

    private long totalDuration() {
        long total = 0;
        for (long section : sections) {
            total += section;
        }
        return total;
    }
}
