package com.dorrotro.feature.account.view;

/**
 * Registration profile form; login is called with the new account.
 */
public interface SubmitView extends LoginView {
}
