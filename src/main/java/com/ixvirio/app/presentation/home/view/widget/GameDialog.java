/*
 * Shows a bottom sheet that lets the user start a web game either with their partner or with a
 * matched player. The partner's avatar is loaded into the sheet, the sheet is shown, and then both
 * game URLs are parsed out of the given URI. Each of the two option buttons closes the sheet and
 * routes to a web game page with its own URL, while the cancel button only closes it.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.model.ParamsModel;
import com.ixvirio.app.presentation.home.model.GameUrlModel;
import com.ixvirio.app.utils.UrlUtil;

import org.json.JSONObject;

public class GameDialog extends BottomSheetDialog {

    public GameDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public static void showDialog(Context context, String uri) {
        // 弹出dialog
        View view = View.inflate(context, R.layout.dialog_game_cancel, null);
        ImageView imageView = view.findViewById(R.id.img_couple);
        // Circle-cropped avatar of the current account's partner; the placeholder shows until the
        // image has loaded.
        GlideApp.with(imageView.getContext())
                .load(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .placeholder(R.drawable.item_empty)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
        final GameDialog bottomSheetDialog = new GameDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(view);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(DisplayHelper.dpToPx(218));
        bottomSheetDialog.show();

        // Two-stage parse: the URI becomes a JSON object mapped to ParamsModel, whose params field
        // is itself a JSON string and is mapped again to GameUrlModel, which holds the partner URL
        // and the match URL.
        JSONObject jsonObject = UrlUtil.decodeUriToJsonObject(uri);
        Gson gson = new Gson();
        ParamsModel paramsModel = gson.fromJson(jsonObject.toString(), ParamsModel.class);
        GameUrlModel gameUrlModel = gson.fromJson(paramsModel.getParams(), GameUrlModel.class);


        view.findViewById(R.id.le_couple).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // The sheet is already closed here, so a routing failure is only printed and the user
            // stays on the current screen.
            try {
                Router.Game.createWebGameStation().setUrl(gameUrlModel.getLover_url()).start(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        view.findViewById(R.id.le_other).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            try {
                Router.Game.createWebGameStation().setUrl(gameUrlModel.getMatch_url()).start(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
    }
}
