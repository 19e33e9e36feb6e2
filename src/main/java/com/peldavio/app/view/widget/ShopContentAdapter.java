/*
 * Binds shop list entries into one of three row layouts, picked by the type each entry reports.
 * convert fills line and grid rows with a struck-through original price, the first discount's name
 * and detail, the title, sold count and a pay price with shrunken decimals, then loads the icon
 * through Glide. Centre-tips rows are inflated but get no data here. Callers set isHome, isOne and
 * mTips before binding, and they change only the header of the first line row; the setters don't
 * refresh rows already shown.
 */
package com.peldavio.app.view.widget;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldavio.app.model.ShopListEntity;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;

import java.util.List;

public class ShopContentAdapter extends BaseMultiItemQuickAdapter<ShopListEntity.ListBean, BaseViewHolder> {
    public static final int LINE_TYPE = 1;
    public static final int GRID_TYPE = 2;
    public static final int CENTER_TIPS_TYPE = 3;
    /**
     * When true, the home header also shows the tips text.
     */
    private boolean isOne;

    public void setOne(boolean one) {
        isOne = one;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    /**
     * When true, the line row at adapter position 0 shows the header view.
     */
    private boolean isHome;

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    /**
     * Text put into the header's tips view; it is read only when both isHome and isOne hold.
     */
    private String mTips;

    /**
     * Maps each type constant to its layout; a type with no mapping has no layout here.
     */
    public ShopContentAdapter(List<ShopListEntity.ListBean> data) {
        super(data);
        addItemType(LINE_TYPE, R.layout.item_shop_vertical);
        addItemType(GRID_TYPE, R.layout.item_shop_horizontal);
        addItemType(CENTER_TIPS_TYPE, R.layout.item_shop_center_tips);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListEntity.ListBean item) {
        switch (helper.getItemViewType()) {
            case LINE_TYPE:
                // The header is hidden in every other case, so a recycled holder that once showed
                // it at position 0 loses it again.
                if (helper.getAdapterPosition() == 0 && isHome) {
                    helper.setVisible(R.id.head_view, true);
                    // Without tips, the divider view still shows and only the tips text is hidden.
                    if (isOne) {
                        helper.setVisible(R.id.tv_tips, true);
                        helper.setVisible(R.id.view, true);
                        helper.setText(R.id.tv_tips, getTips());
                    } else {
                        helper.setVisible(R.id.tv_tips, false);
                        helper.setVisible(R.id.view, true);
                    }
                } else {
                    helper.setVisible(R.id.head_view, false);
                }
                TextView tvShopOriginPrice = helper.getView(R.id.shop_origin_price);
                tvShopOriginPrice.setText("¥" + item.getPrice());
                // setFlags replaces all paint flags with strike-through alone, which clears
                // anti-aliasing, so the next line has to turn it back on afterwards.
                tvShopOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvShopOriginPrice.getPaint().setAntiAlias(true);//抗锯齿

                // Only the first discount is used. A null or empty list, or an empty name, makes
                // the view INVISIBLE rather than GONE, so it keeps its space and the row layout
                // does not shift.
                if (item.getDiscounts() != null && item.getDiscounts().size() > 0 && !StringUtils.isEmpty(item.getDiscounts().get(0).getName())) {
                    helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_name,item.getDiscounts().get(0).getName());
                } else {
                    helper.getView(R.id.tv_name).setVisibility(View.INVISIBLE);
                }

                if (item.getDiscounts() != null && item.getDiscounts().size() > 0 && !StringUtils.isEmpty(item.getDiscounts().get(0).getDetail())) {
                    helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_detail,item.getDiscounts().get(0).getDetail());
                } else {
                    helper.getView(R.id.tv_detail).setVisibility(View.INVISIBLE);
                }

                // Only line rows set the source text; grid rows bind the title into a view with a
                // different id.
                helper.setText(R.id.shop_title, item.getTitle())
                        .setText(R.id.shop_sell_count, item.getBuy_cnt())
                        .setText(R.id.shop_pay_price, changTVsize(item.getTip_price()))
                        .setText(R.id.tv, item.getSource());

                ShapedImageView shopImg = helper.getView(R.id.shop_img);
                // The URL passes through GlideUriBuilder before loading, and the request is tied
                // to the image view's own context.
                GlideApp.with(shopImg.getContext())
                        .load(new GlideUriBuilder(item.getIcon_url()).build())
                        .into(shopImg);
                break;
            // Same binding as line rows but with grid ids, no header handling and no source text.
            case GRID_TYPE:
                TextView tvShopOriginPrice1 = helper.getView(R.id.tv_no_price);
                tvShopOriginPrice1.setText("¥" + item.getPrice());
                tvShopOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvShopOriginPrice1.getPaint().setAntiAlias(true);//抗锯齿

                if (item.getDiscounts() != null && item.getDiscounts().size() > 0 && !StringUtils.isEmpty(item.getDiscounts().get(0).getName())) {
                    helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_name,item.getDiscounts().get(0).getName());
                } else {
                    helper.getView(R.id.tv_name).setVisibility(View.INVISIBLE);
                }

                if (item.getDiscounts() != null && item.getDiscounts().size() > 0 &&  !StringUtils.isEmpty(item.getDiscounts().get(0).getDetail())) {
                    helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_detail,item.getDiscounts().get(0).getDetail());
                } else {
                    helper.getView(R.id.tv_detail).setVisibility(View.INVISIBLE);
                }

                helper.setText(R.id.tv_shop_title, item.getTitle())
                        .setText(R.id.shop_sell_count, item.getBuy_cnt())
                        .setText(R.id.shop_pay_price, changTVsize(item.getTip_price()));

                ShapedImageView shopImgTips = helper.getView(R.id.shop_img);
                GlideApp.with(shopImgTips.getContext())
                        .load(new GlideUriBuilder(item.getIcon_url()).build())
                        .into(shopImgTips);
                break;
            // Centre-tips rows land here, so their layout shows only what it holds on its own.
            default:
                break;
        }
    }

    /**
     * Shrinks everything from the first dot to the end to 57% size, so "19.90" keeps "19" full
     * size and draws ".90" smaller; text with no dot comes back unchanged.
     */
    public static SpannableString changTVsize(String text){
        SpannableString spannableString = new SpannableString(text);
        if (text.contains(".")){
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.57f);
            spannableString.setSpan(relativeSizeSpan, text.indexOf("."), text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
