/*
 * Shows an app-update prompt with a version label, scrollable release notes and buttons to update,
 * ignore this version for good, be reminded later, or close. The close icon and the "temporary"
 * text are both close controls. Each button maps to its own optional callback, and every button
 * except update dismisses the dialog before calling its callback. setForceUpgrade swaps the close
 * controls for a tips view. Since back, outside taps and cancel are all blocked, the dialog closes
 * only through a callback path or a direct dismiss call.
 */
package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.lib.ui.widget.dialog.UIDialog;

public class VersionUpgradeDialog extends UIDialog implements View.OnClickListener {
    private Context mContext;
    private View mView, iv_upgrade_close;
    private TextView tv_upgrade_version, tv_upgrade_content, tv_upgrade_update_action, tv_upgrade_forever_forget,
            tv_upgrade_later_remind, tv_upgrade_temporary, tv_upgrade_tips;
    /**
     * Every callback is optional and is called with a null DialogInterface and which = 0.
     */
    private DialogInterface.OnClickListener mListenerForget, mListenerLater, mListenerUpdate, mListenerClose;

    /**
     * Called after construction, because it uses views found in the constructor. Forced mode hides
     * both close controls and shows the tips view; normal mode does the reverse.
     */
    public void setForceUpgrade(boolean isForce){
        if(isForce){
            iv_upgrade_close.setVisibility(View.GONE);
            tv_upgrade_temporary.setVisibility(View.GONE);
            tv_upgrade_tips.setVisibility(View.VISIBLE);
        }else {
            iv_upgrade_close.setVisibility(View.VISIBLE);
            tv_upgrade_temporary.setVisibility(View.VISIBLE);
            tv_upgrade_tips.setVisibility(View.GONE);
        }

    }
    public VersionUpgradeDialog(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_upgrade, null);
        setContentView(mView);
        tv_upgrade_content = mView.findViewById(R.id.tv_upgrade_content);
        // ScrollingMovementMethod lets long release notes scroll inside the TextView instead of
        // being cut off.
        tv_upgrade_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_upgrade_version = mView.findViewById(R.id.tv_upgrade_version);
        tv_upgrade_temporary = mView.findViewById(R.id.tv_upgrade_temporary);
        tv_upgrade_tips = mView.findViewById(R.id.tv_upgrade_tips);
        // These three views are looked up only to attach this listener; onClick tells them apart
        // by id.
        mView.findViewById(R.id.tv_upgrade_update_action).setOnClickListener(this);
        mView.findViewById(R.id.tv_upgrade_forever_forget).setOnClickListener(this);
        mView.findViewById(R.id.tv_upgrade_later_remind).setOnClickListener(this);

        iv_upgrade_close = mView.findViewById(R.id.iv_upgrade_close);
        iv_upgrade_close.setOnClickListener(this);
        tv_upgrade_temporary.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        // Together with the onKeyDown override, this leaves no user-driven cancel path outside the
        // buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The "temporary" text and the close icon behave the same way: both dismiss the dialog and
        // call the close callback.
        if (v.getId() == R.id.tv_upgrade_temporary) {
            this.dismiss();
            if (mListenerClose != null) {
                mListenerClose.onClick(null, 0);
            }
        }  else if (v.getId() == R.id.iv_upgrade_close) {
            this.dismiss();
            if (mListenerClose != null) {
                mListenerClose.onClick(null, 0);
            }
        } else if (v.getId() == R.id.tv_upgrade_update_action) {
            // Update is the only branch that leaves the dialog showing, so the update callback
            // must dismiss it if that is needed.
            if (mListenerUpdate != null) {
                mListenerUpdate.onClick(null, 0);
            }
        } else if (v.getId() == R.id.tv_upgrade_forever_forget) {
            this.dismiss();
            if (mListenerForget != null) {
                mListenerForget.onClick(null, 0);
            }
        } else if (v.getId() == R.id.tv_upgrade_later_remind) {
            this.dismiss();
            if (mListenerLater != null) {
                mListenerLater.onClick(null, 0);
            }

        }
    }

    public void setUpgradeVersion(String version) {
        // A fixed label is put before the given version, so for example "2.1.0" shows right after
        // that label.
        tv_upgrade_version.setText("发现新版本 " + version);
    }

    public void setUpgradeContent(String content) {
        tv_upgrade_content.setText(content);
    }

    public void setOnListenerUpdate(DialogInterface.OnClickListener listener) {
        this.mListenerUpdate = listener;
    }

    public void setOnListenerForget(DialogInterface.OnClickListener listener) {
        this.mListenerForget = listener;
    }

    public void setOnListenerLater(DialogInterface.OnClickListener listener) {
        this.mListenerLater = listener;
    }

    public void setOnListenerClose(DialogInterface.OnClickListener listener) {
        this.mListenerClose = listener;
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consuming the back key keeps the dialog in place until a button is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
