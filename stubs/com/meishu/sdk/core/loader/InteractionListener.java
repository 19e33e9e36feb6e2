// Stand-in for the Meishu ad SDK (com.meishu.sdk): click on a splash ad.
package com.meishu.sdk.core.loader;

public interface InteractionListener {

    void onAdClicked();
}
