package com.dorrotro.app.router;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.StationInterpolator;

/**
 * Looks at every jump before it starts; it logs the jump and lets every station open its page.
 */
public class IxvirioInterpolator implements StationInterpolator<BaseStation> {

    @Override
    public boolean interpolate(Object runFrom, BaseStation station, int requestCode) {
        LogUtil.d("jump {} from {}", station, runFrom);
        return false;
    }
}
