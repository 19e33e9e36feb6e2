// Stand-in for XPopup (XPopupCallback): what a popup reports to the code that showed it.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {

    /** The content layout was inflated and the popup's onCreate has run (once per content). */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** True when the callback handled the back key itself (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);

    /** Not reported by this stand-in (it does not follow the soft keyboard). */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** Not reported by this stand-in (its popups are not dragged). */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
