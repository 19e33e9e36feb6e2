/*
 * Ties a started, unbound Android service to the StarrySky player. onCreate registers the service
 * as a player event listener. Each start command and each song switch posts the notification under
 * NOTIFICATION_ID for that song, if there is one. A player stop makes the service stop itself, and
 * onDestroy then unregisters the listener and cancels the notification. The static helpers start
 * the service and check whether it is running.
 */
package com.ixvirio.app.feature.forum.services;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.log.LogUtil;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.provider.SongInfo;

import java.util.List;

/**
 * Keeps the college lessons playing while the player page is closed: an ongoing notification names
 * the lesson playing and opens the player page when tapped. It ends with the playback.
 */
public class MusicService extends Service implements OnPlayerEventListener {
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new post
     * replaces the one before it.
     */
    public static final int NOTIFICATION_ID = 3001;

    /**
     * Starts the service (from the foreground: a background start may be refused).
     */
    public static void start(Context context) {
        context.startService(new Intent(context, MusicService.class));
    }

    /**
     * Whether the service runs now.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceExisted(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getRunningServices is deprecated. Newer Android versions list only the caller's own
        // services, which is enough for this check.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // The match is by class name, so any running instance of this service counts.
                if (MusicService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration is paired with the removal in onDestroy. Without that removal the
        // player would keep calling a destroyed service.
        StarrySky.with().addPlayerEventListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification(StarrySky.with().getNowPlayingSongInfo());
        // If the system kills the process, the service is not recreated until start is called
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        StarrySky.with().removePlayerEventListener(this);
        NotificationTools.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    private void showNotification(SongInfo songInfo) {
        // With no song playing, nothing is posted, yet the service keeps running until the player
        // stops.
        if (songInfo == null) {
            return;
        }
        Intent intent = Router.Home.createMusicStation().createIntent(this);
        // The intent is started from a service context, which has no task of its own, so it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // UPDATE_CURRENT refreshes an existing PendingIntent with the same request code, and
        // IMMUTABLE is the mutability flag that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Because the notification is ongoing and not auto-cancelled, it stays until onDestroy
        // cancels it.
        NotificationCompat.Builder builder = NotificationTools.createDefaultNotificationBuilder(NOTIFICATION_ID)
                .setContentTitle(songInfo.getAlbumName())
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent);
        NotificationTools.realNotify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        showNotification(songInfo);
    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerStop() {
        LogUtil.d("music stopped, service ends");
        // stopSelf leads to onDestroy, which removes the listener and the notification.
        stopSelf();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
