package com.dorrotro.app.router;

import android.net.Uri;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.UriTransformer;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.utils.StringUtils;

/**
 * @Description: 针对 xiaoenai的格式特点进行地址转化
 */
public class IxvirioUriTransformer implements UriTransformer {
    @Override
    public String transform(String uri) {
        LogUtil.d("transform start uri:{}", uri);
        int index = uri.indexOf("?");
        // Only the part before "?" is checked, so a "://" inside the query doesn't count as a
        // scheme.
        String parsePath = uri.substring(0, index < 0 ? uri.length() : index);
        if (!parsePath.contains("://")) {
            uri = AppTools.getAppScheme() + "://" + (uri.startsWith("/") ? uri : ("/" + uri));
        } else if (!parsePath.contains(":///")) {
            uri = uri.replaceFirst("://", ":///");
        }
        String path = Utils.getRouterPath(Uri.parse(uri));
        if (!StringUtils.isEmpty(path) && path.contains(".") && path.startsWith("/")) {
            uri = uri.replaceFirst("/", "");
        }
        return uri;
    }
}
