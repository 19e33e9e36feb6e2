package com.peldavio.app.view;

/**
 * What DsjMainPresenter reports to the open-condition screen.
 */
public interface DsjOpenConditionView {

    void successOpen();

    void failOpen();
}
