/*
 * Bottom sheet that shows the report status panel inside ChatActivity. Picking a status closes the
 * sheet and has the activity send a status message built from that status's long text and type.
 * The close button only dismisses the sheet.
 */
package com.ixvirio.app.classes.chat.input.sendpicture;

import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.input.widget.ImReportStatusPanelView;

public class IMStatusDialog extends BottomSheet {


    private final ChatActivity mChatActivity;
    private final ImReportStatusPanelView mImReportStatusPanelView;

    public IMStatusDialog(ChatActivity context) {
        super(context);
        this.mChatActivity = context;
        setContentView(R.layout.chat_view_im_report_panel);

        mImReportStatusPanelView = findViewById(R.id.report_status_panel);
        // The sheet is dismissed before the message is sent, so it is already closing while the
        // activity handles the status.
        mImReportStatusPanelView.setOnItemClickListener(status -> {
            dismiss();
            mChatActivity.sendStatusMessage(status.getLongText(), status.getType());
        });

        findViewById(R.id.btn_close).setOnClickListener((v) -> {
            dismiss();
        });

    }

}
