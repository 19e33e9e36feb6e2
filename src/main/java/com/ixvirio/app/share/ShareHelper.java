/*
 * Two entry points. showShare lists the ShareInfo's known platforms in a dialog and calls share
 * with the chosen code; share can also be called directly. share reports onShareStart first, then
 * one outcome with the same code. For "copy" and for a platform ShareSDK does not return, the
 * outcome comes at once. For the others it comes later through the PlatformActionListener.
 * toParams turns ShareInfo into ShareParams, and sdkName and platformName translate the codes.
 */
package com.ixvirio.app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shows the share dialog (the platforms of the ShareInfo) and shares to the one chosen through
 * ShareSDK; "copy" puts the copy text (or the link) on the clipboard. The listener hears the
 * outcome with the platform's code.
 */
public class ShareHelper {
    public static final String PLATFORM_WECHAT = "wxs";
    public static final String PLATFORM_MOMENTS = "wxt";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";
    public static final String PLATFORM_WEIBO = "wb";
    public static final String PLATFORM_COPY = "copy";
    /**
     * Used when the ShareInfo names no platforms. Unlike DEFAULT_SHARE_PLATFORMS, it also contains
     * "copy".
     */
    private static final String[] ALL_PLATFORMS = {PLATFORM_WECHAT, PLATFORM_MOMENTS, PLATFORM_QQ,
            PLATFORM_QZONE, PLATFORM_WEIBO, PLATFORM_COPY};

    private final Context context;
    private final ShareInfo shareInfo;
    private final PlatformShareActionListener listener;

    public ShareHelper(Context context, ShareInfo shareInfo, PlatformShareActionListener listener) {
        this.context = context;
        this.shareInfo = shareInfo;
        this.listener = listener;
    }

    public void showShare(int titleResId) {
        showShare(context.getString(titleResId), null);
    }

    /**
     * @param title   the dialog's title
     * @param content a line under the title (an invitation code ...), or null
     */
    public void showShare(String title, String content) {
        // codes and names are filled in step, so the dialog index maps back to a code. Unknown
        // codes are dropped: for {"wb", "xx", "copy"} the dialog has two rows, and which = 1 gives
        // "copy".
        final List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A null or empty array means all six codes.
        String[] platforms = shareInfo.getPlatforms() == null || shareInfo.getPlatforms().length == 0
                ? ALL_PLATFORMS : shareInfo.getPlatforms();
        for (String code : platforms) {
            int nameId = platformName(code);
            if (nameId != 0) {
                codes.add(code);
                names.add(context.getString(nameId));
            }
        }
        // When content is empty, the title alone is shown.
        String dialogTitle = StringUtils.isEmpty(content) ? title : title + "\n" + content;
        new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setItems(names.toArray(new String[0]), (dialog, which) -> share(codes.get(which)))
                .show();
    }

    /**
     * Shares to one platform at once, without the dialog.
     */
    public void share(final String code) {
        // Start is reported before any work, so the listener hears it even when the share then
        // fails at once.
        if (listener != null) {
            listener.onShareStart(code);
        }
        if (PLATFORM_COPY.equals(code)) {
            // copyContent is preferred and the share URL is the fallback. When both are missing,
            // text is null and an error is reported.
            String text = !StringUtils.isEmpty(shareInfo.getCopyContent()) ? shareInfo.getCopyContent() : shareInfo.getShareUrl();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && text != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                ToastUtils.showShort(R.string.share_copy_done);
                if (listener != null) {
                    listener.onShareComplete(code);
                }
            } else if (listener != null) {
                listener.onShareError(code);
            }
            return;
        }
        // Codes outside the five known ones reach getPlatform unchanged. A null result reports an
        // error and nothing is shared.
        Platform platform = ShareSDK.getPlatform(sdkName(code));
        if (platform == null) {
            if (listener != null) {
                listener.onShareError(code);
            }
            return;
        }
        // A listener is set on each call and captures this call's code, so outcomes carry the
        // app's code rather than the SDK name.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                if (listener != null) {
                    listener.onShareComplete(code);
                }
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                // String.valueOf keeps the log line intact when the throwable is null.
                LogUtil.e("share to {} failed: {}", code, String.valueOf(throwable));
                if (listener != null) {
                    listener.onShareError(code);
                }
            }

            @Override
            public void onCancel(Platform p, int action) {
                if (listener != null) {
                    listener.onShareCancel(code);
                }
            }
        });
        // The outcome arrives later through the listener set above.
        platform.share(toParams());
    }

    private Platform.ShareParams toParams() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareInfo.getTitle());
        // The short text is preferred; the full content is used when it is empty.
        params.setText(!StringUtils.isEmpty(shareInfo.getShortContent()) ? shareInfo.getShortContent() : shareInfo.getContent());
        String image = shareInfo.getImageUrl();
        // A value starting with "/" is taken as a local file path. Anything else, null included,
        // is passed as an image URL.
        if (image != null && image.startsWith("/")) {
            params.setImagePath(image);
        } else {
            params.setImageUrl(image);
        }
        // The redirect URL, when not empty, replaces the share URL as the link.
        params.setUrl(!StringUtils.isEmpty(shareInfo.getRedirectUrl()) ? shareInfo.getRedirectUrl() : shareInfo.getShareUrl());
        params.setShareType(shareInfo.getShareType());
        return params;
    }

    private static String sdkName(String code) {
        switch (code) {
            case PLATFORM_WECHAT:
                return Wechat.NAME;
            case PLATFORM_MOMENTS:
                return WechatMoments.NAME;
            case PLATFORM_QQ:
                return QQ.NAME;
            case PLATFORM_QZONE:
                return QZone.NAME;
            case PLATFORM_WEIBO:
                return SinaWeibo.NAME;
            default:
                // Any other code, "copy" included, is returned as it is.
                return code;
        }
    }

    private static int platformName(String code) {
        switch (code) {
            case PLATFORM_WECHAT:
                return R.string.share_platform_wechat;
            case PLATFORM_MOMENTS:
                return R.string.share_platform_moments;
            case PLATFORM_QQ:
                return R.string.share_platform_qq;
            case PLATFORM_QZONE:
                return R.string.share_platform_qzone;
            case PLATFORM_WEIBO:
                return R.string.share_platform_weibo;
            case PLATFORM_COPY:
                return R.string.share_platform_copy;
            default:
                // 0 marks an unknown code, which showShare skips.
                return 0;
        }
    }
}
