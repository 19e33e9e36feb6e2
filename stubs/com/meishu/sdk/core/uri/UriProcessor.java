// Stand-in for the Meishu ad SDK (com.meishu.sdk): handles an ad's landing URI; true when handled.
package com.meishu.sdk.core.uri;

import android.content.Context;
import android.net.Uri;

import com.meishu.sdk.core.ad.AdSlot;

public interface UriProcessor {

    boolean process(Context context, Uri uri, AdSlot adSlot);
}
