/*
 * Callbacks the me-page presenter drives: it pushes the two service lists, asks for a nickname
 * refresh, brackets loads with showLoading and hideLoading, and toggles the customer-service
 * widget.
 */
package com.peldavio.app.view;

import com.peldavio.app.view.fragment.MeFragment;

import java.util.List;

/**
 * What DsjMePresenter asks of the me page.
 */
public interface DsjMeView {

    void updateMyServiceAppData(List<MeFragment.DsjService> myServiceList);

    void updateThirdServiceAppData(List<MeFragment.DsjService> thirdServiceList);

    void updateNickName();

    void showLoading();

    void hideLoading();

    void showCustomerServicesWidget();

    void hideCustomerServicesWidget();
}
