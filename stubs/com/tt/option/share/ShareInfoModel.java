/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): what a mini game asks to share.
 */
package com.tt.option.share;

public class ShareInfoModel {
    public String title;
    public String desc;
    public String imageUrl;
    public String queryString;
}
