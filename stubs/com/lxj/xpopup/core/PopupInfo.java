// Stand-in for XPopup (PopupInfo): the options an XPopup.Builder gives the popup it shows.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Dims what lies behind the popup. */
    public boolean hasShadowBg = true;
    /** Drops the content on dismiss: the next show inflates it and runs onCreate again. */
    public boolean isDestroyOnDismiss = false;
    /** Position popups: centred across the screen instead of at the left edge. */
    public boolean isCenterHorizontal = false;
    /** Touches outside the popup reach the screen below it. */
    public boolean isClickThrough = false;
    /** Kept as given; popups of this stand-in are never dragged. */
    public boolean enableDrag = true;
    /** Position popups: pixels down from the top of the screen. */
    public int offsetY = 0;
    /** Null: the popup's own default. */
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
