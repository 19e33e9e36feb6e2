package com.ixvirio.app.event;

import com.dorrotro.common.event.GameUpdateEvent;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;

/**
 * Hears that the games' configuration was synced and remembers when (app preference
 * "game_update_ts", seconds), so game screens know how fresh their list is.
 */
public class GameDownLoadEventImpl implements GameUpdateEvent {
    public static final String KEY_GAME_UPDATE_TS = "game_update_ts";

    @Override
    public void onUpdateGame() {
        LogUtil.d("game config updated");
        SPTools.getAppSP().put(KEY_GAME_UPDATE_TS, System.currentTimeMillis() / 1000);
    }
}
