// Stand-in for XPopup (CenterPopupView): a popup shown in the middle of the screen, growing in
// from the centre unless the builder says otherwise.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
