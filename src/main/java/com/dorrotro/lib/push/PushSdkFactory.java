/*
 * Chooses a push-service manager from the ROM name reported by RomUtils and logs that name. An
 * unmatched name, a Flyme ROM, or an EMUI device below API 17 falls back to DefaultPushManager, so
 * the result is never null. The TYPE_ constants are phone-type codes that other classes compare
 * against.
 */
package com.dorrotro.lib.push;

import android.os.Build;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.manager.DefaultPushManager;
import com.dorrotro.lib.push.manager.EMPushManager;
import com.dorrotro.lib.push.manager.FuntouchOSPushManager;
import com.dorrotro.lib.push.manager.HeyTapPushManager;
import com.dorrotro.lib.push.manager.IPushManager;
import com.dorrotro.lib.push.manager.MiPushManager;
import com.dorrotro.lib.utils.RomUtils;

public final class PushSdkFactory {
  /**
   * Phone-type codes; PushSdkManager treats TYPE_UNKNOW (0) as having no vendor push and answers
   * registration locally.
   */
  public static final int TYPE_UNKNOW = 0;
  public static final int TYPE_MIUI = 1;
  public static final int TYPE_EMUI = 2;
  public static final int TYPE_FLYME = 3;
  public static final int TYPE_COLOROS = 4;
  public static final int TYPE_FUNTOUCH = 5;

  static IPushManager createPushManager() {
    IPushManager pushManager = null;
    String tag = RomUtils.getRom().getRomName();
    LogUtil.v("createPushManager:{}", tag);
    // Matching is case-sensitive, which is why "OPPO" and "oppo" are listed separately; a name
    // such as "Emui" matches no case and gets the default manager.
    switch (tag) {
      case "emui": // 华为推送
        // Below API 17 the manager stays null and the default manager is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          pushManager = new EMPushManager();
        }
        break;
      case "OPPO": // Oppo推送
      case "oppo":
      case "colorOs":
        pushManager = new HeyTapPushManager();
        break;
      case "miui": // 小米推送
        pushManager = new MiPushManager();
        break;
      case "Funtouch": // VIVO推送
        pushManager = new FuntouchOSPushManager();
        break;
      // Leaves the manager null on purpose so the default manager is used.
      case "flyme": // 魅族暂无专用推送，使用默认
        break;
    }
    if (pushManager == null) {
      pushManager = new DefaultPushManager();
    }
    return pushManager;
  }
}
