/*
 * Runs theme downloads one at a time through a static queue and passes each download's start,
 * progress, completion and failure on to registered listeners. addDownloadTheme starts a download
 * only when the queue is null; otherwise it just appends. The running download's subscriber starts
 * the next head of the queue once it finishes or fails. The queue and the listener list are both
 * static and shared by all callers, and each is set back to null once emptied, so null means idle
 * or no listeners.
 */
package com.ixvirio.app.presentation.theme.subscriber;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase;
import com.ixvirio.app.domain.model.theme.Theme;

import java.util.LinkedList;

/**
 * 描述：主题下载广播
 */
public class ThemeDownloadManager {

    private ThemeDownloadManager() {
    }

    /**
     * Themes are matched by id, so adding a theme already queued or downloading does nothing.
     * Example: add A on a null queue gives [A] and starts A; add B gives [A, B] without starting
     * it; when A ends it is removed and B, now first, starts.
     */
    public static void addDownloadTheme(Theme theme, DownloadThemeUseCase mDownloadThemeUseCase) {
        if (null != sThemes) {
            boolean isAdd = false;
            for (Theme t : sThemes) {
                if (t.getId() == theme.getId()) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                sThemes.add(theme);
            }
            return;
        }

        sThemes = new LinkedList<>();
        sThemes.add(theme);
        downloadTheme(theme, mDownloadThemeUseCase);
    }

    /**
     * Removes only the first entry with a matching id, and nulls the queue when it empties, which
     * lets the next addDownloadTheme start a download at once.
     */
    public static void removeDownloadTheme(Theme theme) {
        if (null != sThemes) {
            for (int i = 0; i < sThemes.size(); i++) {
                if (sThemes.get(i).getId() == theme.getId()) {
                    sThemes.remove(sThemes.get(i));
                    break;
                }
            }
            if (sThemes.isEmpty()) {
                sThemes = null;
            }
        }
    }

    /**
     * With the queue gone, a download still running finds nothing to remove or continue with when
     * it ends, unless a new queue has been built by then.
     */
    public static void clearDownloadTheme() {
        if (null != sThemes) {
            sThemes.clear();
            sThemes = null;
        }
    }

    public static boolean checkThemeDownloading() {
        return null != sThemes && !sThemes.isEmpty();
    }

    public static void registerThemeDownloadListener(ThemeDownloadListener l) {
        if (null == sListeners) {
            sListeners = new LinkedList<>();
        }
        sListeners.add(l);
    }

    public static void unregisterThemeDownloadListener(ThemeDownloadListener l) {
        if (null != sListeners) {
            sListeners.remove(l);
            if (sListeners.isEmpty()) {
                sListeners = null;
            }
        }
    }


    /**
     * 下载任务
     */
    private static void downloadTheme(final Theme theme, final DownloadThemeUseCase useCase) {
        DownloadThemeUseCase.Params params = new DownloadThemeUseCase.Params();
        params.setTheme(theme);
        useCase.execute(new DefaultSubscriber<Theme>() {
            @Override
            public void onStart() {
                super.onStart();
                if (null != sListeners) {
                    // Progress is set to 1 rather than 0 so listeners get a nonzero value at
                    // start; it is set only while any listener is registered.
                    theme.setProgress(1);
                    for (ThemeDownloadListener listener : sListeners) {
                        listener.onProgress(theme);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                LogUtil.d("主题下载完成回调：{}", sListeners);
                if (null != sListeners) {
                    for (ThemeDownloadListener listener : sListeners) {
                        // The theme this download was started for is reported, since the queue
                        // may have been cleared or re-filled meanwhile.
                        LogUtil.d("主题下载完成:{}", theme);
                        listener.onComplete(theme);
                    }
                }
                // Removal comes after notifying; then the new head, if any, starts with the same
                // use case, chaining the queue until it is empty.
                removeDownloadTheme(theme);
                if (null != sThemes && !sThemes.isEmpty()) {
                    downloadTheme(sThemes.getFirst(), useCase);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("主题下载错误：{}", e.getMessage());
                if (null != sListeners) {
                    for (ThemeDownloadListener listener : sListeners) {
                        listener.onError(theme, e);
                    }
                }
                // A failure is handled like completion: the theme leaves the queue and the next
                // one starts, so one failed theme does not hold up the rest.
                removeDownloadTheme(theme);
                if (null != sThemes && !sThemes.isEmpty()) {
                    downloadTheme(sThemes.getFirst(), useCase);
                }
            }

            @Override
            public void onNext(Theme progressTheme) {
                super.onNext(progressTheme);
                LogUtil.d("主题下载进度完成");
                if (null != sListeners) {
                    for (ThemeDownloadListener listener : sListeners) {
                        // Listeners get the theme emitted by the use case here, not the one
                        // captured when the download started.
                        listener.onProgress(progressTheme);
                    }
                }
            }
        }, params);
    }


    public interface ThemeDownloadListener {

        void onProgress(Theme theme);

        void onComplete(Theme theme);

        void onError(Theme theme, Throwable e);

    }

    private static LinkedList<ThemeDownloadListener> sListeners;

    private static LinkedList<Theme> sThemes;

}
