/*
 * Shows a VIP promotion dialog: one content line shows the privilege count read from app
 * preferences. Cancel only dismisses, while open routes to an H5 URL stored in preferences and
 * then dismisses.
 */
package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;

public class VipDialog extends UIDialog implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private RelativeLayout rl_cancel, rl_open;
    private TextView tv_tip;


    public VipDialog(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_vip, null);
        rl_cancel = mView.findViewById(R.id.rl_cancel);
        rl_open = mView.findViewById(R.id.rl_open);
        setContentView(mView);
        ((TextView) mView.findViewById(R.id.tv_vip_content_3)).setText("  等"+ SPTools.getAppSP().getString("vip_right_num", "-")+"大特权");
        rl_cancel.setOnClickListener(this);
        rl_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_cancel) {
            dismiss();
        } else if (v.getId() == R.id.rl_open) {
            String url = SPTools.getAppSP().getString("vip_h5_url_new");
            Log.d("RXZ", url);
            // Routing errors, such as a URL the router cannot handle, are caught and printed so
            // that dismissal below still runs.
            try{
                Router.createStationWithUri(url).start(mContext);
            } catch (Exception e){
                e.printStackTrace();
            }
            dismiss();
        }
    }
}
