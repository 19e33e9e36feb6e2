/*
 * Shows the chat options menu and sends each tap either to the chat history screen or to the
 * hosting ChatActivity. onCreateView inflates the layout and makes the fragment the click listener
 * for four views. onViewCreated then sets the audio row's icon and label from the stored
 * "Audio_mode" flag. A tap on that row flips the icon and label first and then asks the activity
 * to change the mode.
 */
package com.ixvirio.app.classes.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.model.UserConfig;

public class ChatMenuFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout  historyMenu;
    private ImageView       changeAudioBtn;
    private TextView        changeAudioText;
    private RelativeLayout  changeBgMenu;
    private RelativeLayout  audioMenu;
    private LinearLayout    mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.chat_menu_fragment, container, false);
        // The casts assume these ids are a RelativeLayout, ImageView, TextView and LinearLayout in
        // chat_menu_fragment. A different widget type there throws ClassCastException while the
        // view is being created.
        this.historyMenu = (RelativeLayout) view.findViewById(R.id.historyMenu);
        this.changeBgMenu = (RelativeLayout) view.findViewById(R.id.changeBgMenu);
        this.changeAudioBtn = (ImageView) view.findViewById(R.id.changeAudioBtn);
        this.changeAudioText = (TextView) view.findViewById(R.id.changeAudioText);
        this.audioMenu = (RelativeLayout) view.findViewById(R.id.audioMenu);
        this.mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        this.historyMenu.setOnClickListener(this);
        this.changeBgMenu.setOnClickListener(this);
        this.audioMenu.setOnClickListener(this);
        this.mainLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    //初始化视图
    private void initView() {
        // The flag defaults to false when it has never been stored, so a first run shows the ear
        // icon and label.
        showAudioMode(UserConfig.getBoolean("Audio_mode",false));
    }

    @Override
    public void onClick(View v) {
        // The host must be a ChatActivity, because three of the four branches call its methods.
        // Any other host makes this cast throw on every tap, including the history tap.
        ChatActivity parent = (ChatActivity)this.getActivity();
        if(v.getId() == R.id.historyMenu) {
            this.goToHistory();
        }else if(v.getId() == R.id.changeBgMenu) {
            parent.goToChangeBgActivity();
        }else if(v.getId() == R.id.audioMenu){
            // The label shows the negation of the stored flag as read before
            // parent.changeAudioMode runs. For example, a stored false turns the row into the
            // speaker icon and text.
            showAudioMode(!UserConfig.getBoolean("Audio_mode",false));
            parent.changeAudioMode();
        }else if(v.getId() == R.id.mainLayout) {
            parent.hideMenu();
        }
    }

    /**
     * 去往私聊历史消息界面
     * */
    private void goToHistory() {
        Router.Chat.createChatHistoryStation()
                .setFrom("chat")
                .start(this);
    }

    private void showAudioMode(boolean ismode){
        // true selects the speaker icon and string, and false selects the ear icon and string. The
        // same drawable and string pair is always set together.
        if(ismode){
            changeAudioBtn.setImageResource(R.drawable.chat_menu_speaker);
            changeAudioText.setText(R.string.chat_menu_speaker);
        }else{
            changeAudioBtn.setImageResource(R.drawable.chat_menu_ear);
            changeAudioText.setText(R.string.chat_menu_ear);
        }
    }



}
