package com.dorrotro.feature.launcher.repository.datasoure;

import com.dorrotro.common.framwork.BaseLocalDatasource;

/**
 * The launcher keeps its local state (consent flag, cached SDK config, custom background) in the
 * app and user preferences, read by the activity and the presenter; this source adds nothing.
 */
public class LocalDatasource extends BaseLocalDatasource {
}
