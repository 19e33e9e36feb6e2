/*
 * Renders a chat message holding a one-time photo and opens a preview of it when tapped. The
 * content layout is inflated first, and later calls use the views captured there. setImageResource
 * shows the picture and arms the tap handler. The tap handler reads the message from the tapped
 * view's tag and opens a fast scale-animated preview, unless the message is already destroyed.
 * setUserType styles the bubble and status indicators for one side of the conversation or the
 * other.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.ui.component.view.MaskableFrameLayout;

public class DisposablePhotoView extends BaseItemView implements View.OnClickListener {

    private ImageView mImageView;
    private MaskableFrameLayout mFrameLayout;

    public DisposablePhotoView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {

        // setImageResource and setUserType read the two fields captured here, so they depend on
        // this having run first.
        View view = View.inflate(getContext(), R.layout.chat_item_disposable_photo_message, null);
        mImageView = view.findViewById(R.id.photoMessageImage);
        mFrameLayout = view.findViewById(R.id.photoMessageLayout);
        return view;

    }

    @Override
    public void setImageResource(int id) {
        mImageView.setImageResource(id);
        // The tap handler is attached only once an image is set, so a bubble with no picture yet
        // does nothing when tapped.
        getMessageBody().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("{}", v.getContext());
        if (v.getContext() instanceof ChatActivity) {
            ((ChatActivity) v.getContext()).hideInputView();
        }
        // The message comes from the tapped view's tag under chat_message_key, and a missing tag
        // makes the tap do nothing.
        Message message = (Message) v.getTag(R.id.chat_message_key);
        if (message == null) {
            return;
        }
        if (message instanceof DisposablePhotoMessage) {
            DisposablePhotoMessage photoMessage = (DisposablePhotoMessage) message;
            // A destroyed one-time photo cannot be previewed again, so the tap is ignored.
            if (!photoMessage.isDestroyed()) {
                Router.Chat.createDisposablePhotoPreviewStation().setDisposableMessage(photoMessage).setAnimal(AnimalStation.ANIMAL_SCALE_OPEN_FAST, AnimalStation.ANIMAL_SCALE_CLOSE_FAST).start(v.getContext());
            }
        }
    }

    @Override
    public void setUserType(int type) {
        super.setUserType(type);
        // 2: message from the lover
        if (type == 2) {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_left_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_left);
            mRlStatus.setVisibility(View.GONE);
        } else {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_right_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_right);
            // These casts assume all three views sit in RelativeLayout parents.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mRlStatus.getLayoutParams();
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) mIvStatusFailed.getLayoutParams();
            RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) mPvStatusSending.getLayoutParams();
            p.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);
            // The status area goes left of the message body, and the failed and sending indicators
            // are pinned to its bottom edge.
            p.addRule(RelativeLayout.LEFT_OF, mMessageBody.getId());
            p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            mIvStatusFailed.setLayoutParams(p1);
            mPvStatusSending.setLayoutParams(p2);

            mRlStatus.setGravity(Gravity.BOTTOM);
            mRlStatus.setLayoutParams(p);
            mRlStatus.setVisibility(View.VISIBLE);
        }
    }
}
