/*
 * Declares the calls a presenter makes on the answer screen as an activity runs: countdowns of ten
 * minutes, fifteen seconds and five seconds, the question and result cards, the success, failure
 * and wind views, the partner joining or leaving, and the network, loading and timeout dialogs.
 * Only isVisible returns a value and every other method is a command, so the order of the phases
 * is kept by the caller.
 */
package com.ixvirio.app.presentation.million.view;

import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivitySyncEntity;
import com.ixvirio.app.presentation.million.repository.entity.MillionCoupleActivityWindEntity;

/**
 * The answer screen as MillionCoupleAnswerPresenter drives it.
 */
public interface MillionCoupleAnswerView {

    /**
     * The one query here, so a caller can check it before pushing updates to a screen that is not
     * shown.
     */
    boolean isVisible();

    void initView();

    void initAvatar();

    void back();

    void set_bottom_assistant_content(String content);

    void show_10_minute_countdown_view(boolean isActiveSyncData);

    void update_10_minute_countdown_view(long remainder_ms);

    void show_15_second_view();

    void show_5_second_countdown_view();

    void update_5_second_countdown_view(long remainder_second);

    void update_zero_second_countdown_view(long remainder_second);

    void show_rocket_animation_before_answer_view();

    /**
     * The question card and its result card take the same sync entity type, so one sync result can
     * feed either.
     */
    void show_answer_card_view(MillionCoupleActivitySyncEntity entity);

    void show_answer_result_card_view(MillionCoupleActivitySyncEntity entity);

    void show_answer_publish_5_second_countdown_view();

    void update_answer_publish_5_second_countdown_view();

    void update_invite_join_countdown_view();

    void update_invite_join_enter(boolean isSendToast);

    void update_invite_join_exit(boolean isSendToast);

    void reset_invite_join_countdown();

    void update_user_total(String userTotal);

    void update_rebirth_card_number(String rebirthCardNumber);

    void update_answer_state(int answerState);

    void show_lover_late_dialog();

    void show_challenge_failed_view();

    void show_challenge_success_view(MillionCoupleActivitySyncEntity entity);

    /**
     * Takes the wind entity, which carries the count of winning couples, the share of each and the
     * next activity.
     */
    void show_wind_view(MillionCoupleActivityWindEntity entity);

    void show_toast(String message);

    void show_not_network_dialog();

    void close_not_network_dialog();

    void show_answer_loading_view();

    void close_answer_loading_view(boolean isTimeOut);

    void close_all_dialog();

    void show_timeout_loading_view(boolean show_force_sync_btn);

    void close_timeout_loading_view();

    void answer_submit_success(long electOption, long rightOption);

    void leave();

    void leave_success();

    void leave_fail();
}
