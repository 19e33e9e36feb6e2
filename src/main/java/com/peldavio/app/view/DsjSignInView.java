/*
 * Callbacks for the sign-in page, where each challenge state has its own widget: wait-open,
 * normal, interrupted or disqualified. Only the normal and interrupted widgets receive the day's
 * basic info. Each action (photo, countdown, resign, pass code) reports through its own success
 * and failure methods, and counters arrive as strings.
 */
package com.peldavio.app.view;

import com.peldavio.app.repository.entity.Entity_V1_Sign_GetBasicInfo;

/**
 * What DsjSignInPresenter asks of the sign-in page.
 */
public interface DsjSignInView {

    void showWaitOpenWidget();

    void showWaitOpenDialog();

    void showNormalSignInWidget(Entity_V1_Sign_GetBasicInfo basicInfo);

    void showInterruptSignInWidget(Entity_V1_Sign_GetBasicInfo basicInfo);

    void showDisqualificationWidget();

    void showLoading();

    void hideLoading();

    void closeOpenSuccessDialog();

    void showOpenSuccessDialog();

    void uploadInviteOpenSuccess();

    void signInPhotoSuccess();

    void SignInPhotoFailed();

    void signInCountdownSuccess();

    void signInCountdownFailed();

    void resignSuccess();

    void resignFailed();

    void updateReSignInNumbers(String numbers);

    void updateSignInDays(String days);

    void updateSignInTimes(String times);

    void toJumpChallengeUrl();

    void submitPassCodeSuccess();

    void logout(String msg);

    void checkRepairCard();

    void showNewResignCardDialog(int id);

    void toJumpReSignInUrl();
}
