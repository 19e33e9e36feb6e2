package com.dorrotro.common.event;

import android.content.Context;

import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Reports what the user did with an ad (show, click, download, install, video play) and the
 * Umeng counters of ad scenes.
 */
@Event
public interface AdReportEvent extends IEvent {

    void onAdShowAction(Context context, AdEntity adEntity);

    void onAdClickAction(Context context, AdEntity adEntity);

    void onAdDownloadAction(Context context, AdEntity adEntity, boolean isDownload);

    void onAdInstallAction(Context context, AdEntity adEntity, boolean isInstall);

    void onAdPlayVideoAction(Context context, AdEntity adEntity, int duration);

    void onUmengReport(Context context, AdEntity adEntity, String umengKey);

    void onUmengReport(Context context, String scene, int site, String umengKey);
}
