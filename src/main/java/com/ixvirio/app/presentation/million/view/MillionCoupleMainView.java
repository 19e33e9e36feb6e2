/*
 * Declares the calls that fill the quiz home: the banner, the account figures (all passed as
 * strings), the rebirth cards, the partner's version warning, the activity list and the outcome of
 * a pass code.
 */
package com.ixvirio.app.presentation.million.view;

/**
 * The quiz home (and the pass code dialogs) as MillionCoupleMainPresenter drives them.
 */
public interface MillionCoupleMainView {

    void initView();

    void initAvatar();

    void initBanner();

    /**
     * The only query in this interface; the rest are commands that update the screen.
     */
    boolean isNeedPassCode();

    void updateBanner();

    void update_million_account_make_money(String avatarMoney, String loverMoney);

    void update_million_account_balance(String count);

    void update_million_account_rank(String rank);

    void update_million_rebirth_card(String count);

    void update_million_rebirth_card_draw_success();

    void update_million_lover_ver_low_status(boolean isShow, String content);

    void update_million_activity(boolean is_count_down);

    void show_million_passcode_result_dialog();

    void show_million_rebirth_card_dialog(int cardId, String tip);

    void success_enai_coin_activate_passcode();

    void fail_enai_coin_activate_passcode();
}
