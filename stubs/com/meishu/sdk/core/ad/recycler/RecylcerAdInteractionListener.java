// Stand-in for the Meishu ad SDK (com.meishu.sdk): click on a feed ad.
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {

    void onAdClicked();
}
