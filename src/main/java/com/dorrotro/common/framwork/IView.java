package com.dorrotro.common.framwork;

/**
 * A screen driven by a presenter.
 */
public interface IView {
}
