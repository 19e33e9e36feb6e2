// Stand-in for XPopup (PopupAnimation): how a popup's content comes in when it is shown.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Grows from slightly smaller and fades in. */
    ScaleAlphaFromCenter,
    /** Slides up from below the screen. */
    TranslateFromBottom,
    /** Appears at once. */
    NoAnimation
}
