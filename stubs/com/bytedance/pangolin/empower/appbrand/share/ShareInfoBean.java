/*
 * Stand-in for the Pangle (pangolin) mini-game empower SDK: the share info handed to the host, copied from
 * the runtime's model.
 */
package com.bytedance.pangolin.empower.appbrand.share;

import com.tt.option.share.ShareInfoModel;

public class ShareInfoBean {
    public final String title;
    public final String desc;
    public final String imageUrl;
    public final String queryString;

    public ShareInfoBean(ShareInfoModel model) {
        title = model == null ? null : model.title;
        desc = model == null ? null : model.desc;
        imageUrl = model == null ? null : model.imageUrl;
        queryString = model == null ? null : model.queryString;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{title='" + title + "', desc='" + desc + "', imageUrl='" + imageUrl
                + "', queryString='" + queryString + "'}";
    }
}
