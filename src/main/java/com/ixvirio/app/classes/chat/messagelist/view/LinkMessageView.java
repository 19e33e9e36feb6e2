/*
 * Renders a shared-link card with a title, a description, an icon and, for some link types, a
 * source row under a divider. The card's width is recalculated from the screen width on every
 * render. The icon is loaded from the message's image URL, with a placeholder chosen by link type.
 * With no URL, the icon falls back to a fixed per-type resource. The link type also decides
 * whether the divider and source row are visible, and what the source row shows.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.LinkMessage;
import com.ixvirio.app.utils.ScreenUtils;

public class LinkMessageView extends BaseItemView {

    private LinearLayout mLlRoot;
    private TextView mTvTitle;
    private TextView mTvDescribe;
    private ImageView mIvIcon;
    private View mVDivider;
    private ImageView mIvFromIcon;
    private TextView mTvFromName;
    private LinearLayout mLlFrom;

    public LinkMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        View view = View.inflate(getContext(), R.layout.view_chat_item_link, null);
        mLlRoot = view.findViewById(R.id.ll_root);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDescribe = view.findViewById(R.id.tv_describe);
        mIvIcon = view.findViewById(R.id.iv_icon);
        mVDivider = view.findViewById(R.id.v_divider);
        mIvFromIcon = view.findViewById(R.id.iv_from_icon);
        mTvFromName = view.findViewById(R.id.tv_from_name);
        mLlFrom = view.findViewById(R.id.ll_from);

        return view;
    }

    /**
     * The width is 56% of the screen and truncated, so a 1080 px screen gives (int) 604.8 = 604
     * px. The height wraps the content, and the cast assumes the root's parent is a
     * RelativeLayout.
     */
    private void setLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlRoot.getLayoutParams();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.56);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mLlRoot.setLayoutParams(layoutParams);
    }

    public void render(LinkMessage linkMessage) {
        setLayout();

        mTvTitle.setText(linkMessage.getTitle());
        mTvDescribe.setText(linkMessage.getDescribe());

        if (!StringUtils.isEmpty(linkMessage.getImageUrl())) {
            GlideApp.with(mIvIcon.getContext())
                    .load(new GlideUriBuilder(linkMessage.getImageUrl()).build())
                    .placeholder(linkMessage.getLinkType() == 0 ? R.drawable.icon_link_share : R.drawable.icon_link_forum)
                    .defaultOptions(linkMessage.getImageUrl())
                    .into(mIvIcon);
        } else {
            GlideApp.with(mIvIcon.getContext()).clear(mIvIcon);
            // With no image URL, any earlier image load is cleared; only types 0 and 1 then set
            // an icon.
            if (linkMessage.getLinkType() == 0) {
                mIvIcon.setImageResource(R.drawable.icon_link_share);
            } else if (linkMessage.getLinkType() == 1) {
                mIvIcon.setImageResource(R.drawable.icon_link_forum);
            }
        }

        // Only type 0 hides the divider and source row; every other type shows them.
        if (linkMessage.getLinkType() == 0) {
            mVDivider.setVisibility(View.GONE);
            mLlFrom.setVisibility(View.GONE);
        } else {
            mVDivider.setVisibility(View.VISIBLE);
            mLlFrom.setVisibility(View.VISIBLE);
        }

        // Only type 1 fills the source row; other non-zero types show the row with whatever it
        // held before.
        if (linkMessage.getLinkType() == 1) {
            mIvFromIcon.setImageResource(R.drawable.icon_link_love);
            mTvFromName.setText(R.string.chat_link_from_forum);
        }
    }

    @Override
    public void setImageResource(int id) {

    }
}
