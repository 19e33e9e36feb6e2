/*
 * Shows one day's messages, parsed from a history JSON carried by the router station, in a
 * HisMessageListAdapter, and lets the user pick and delete them. The adapter keeps the picks as a
 * set of positions and reports each pick or release through onClick. onClick updates
 * mSelectedCount, which drives the delete button's label and enabled state. Deleting removes the
 * picked messages by id from the shared MessageList, sends its change notification, drops them
 * from this screen's list and leaves edit mode. Leaving edit mode also clears the selection.
 */
package com.ixvirio.app.classes.chat.history;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.chat.ChatHisEditStation;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The chat history of one day (from ChatHistoryActivity): the day's messages, read only; in edit
 * mode messages can be picked and removed from the chat kept on this phone.
 */
public class ChatHisEditActivity extends LoveTitleBarActivity implements GetDelCountCallback {

    private ListView mListView;
    private TextView mEmptyView;
    private Button mDeleteButton;
    private Button mEditButton;
    private HisMessageListAdapter mAdapter;
    private final List<Message> mMessages = new ArrayList<>();
    private boolean isEdit = false;
    private int mSelectedCount = 0;

    @Override
    public int getContentLayout() {
        return R.layout.chat_his_edit_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatHisEditStation station = Router.Chat.getChatHisEditStation(getIntent());
        mMessages.addAll(parse(station.getHistoryJsonBeanJson(), station.getYear(), station.getMonth(), station.getDay()));
        // The station's month is zero-based, so 1 is added for display. For example, year 2000,
        // month 0, day 5 shows as 2000-01-05.
        topBarLayout.setTitle(String.format(Locale.getDefault(), "%04d-%02d-%02d",
                station.getYear(), station.getMonth() + 1, station.getDay()));
        mEditButton = topBarLayout.addRightTextButton(R.string.chat_history_edit, R.id.chat_his_edit_button);
        mEditButton.setOnClickListener(v -> setEdit(!isEdit));
        // Edit mode is hidden when the day has no messages.
        mEditButton.setVisibility(mMessages.isEmpty() ? View.GONE : View.VISIBLE);

        mListView = findViewById(R.id.chat_his_edit_list);
        mEmptyView = findViewById(R.id.chat_his_edit_empty);
        mDeleteButton = findViewById(R.id.chat_his_edit_delete);
        mDeleteButton.setOnClickListener(v -> deleteSelected());
        // The adapter receives an array copy of the messages. Later changes to mMessages reach it
        // only through editRefreshList in setEdit.
        mAdapter = new HisMessageListAdapter(this, mMessages.toArray(), this);
        mListView.setAdapter(mAdapter);
        mEmptyView.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        // Sets the edit button text, hides the delete button and disables it with a count of 0 for
        // the first showing.
        setEdit(false);
    }

    @Override
    protected void onDestroy() {
        mAdapter.clearStateSet();
        mAdapter.destroy();
        super.onDestroy();
    }

    /**
     * The messages of the history JSON that fall on the given day (month zero-based).
     */
    static List<Message> parse(String historyJson, int year, int month, int day) {
        List<Message> list = new ArrayList<>();
        // A null JSON gives an empty list. A parse error part way through keeps the messages added
        // before it.
        if (historyJson == null) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(historyJson).optJSONArray("messages");
            // A missing "messages" array gives an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // The message kind comes from its "type" field, and the message is then filled
                // from the whole JSON object.
                Message message = MessageList.createMessage(json.optString("type", null), null);
                message.loadFromJson(json.toString());
                // Drops messages whose timestamp falls outside the requested day.
                if (TimestampUtil.isSameDay(message.getTs(), year, month, day)) {
                    list.add(message);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("history json {}", e.getMessage());
        }
        return list;
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        // The count is reset together with the adapter's selection set, so the label and the set
        // stay in step.
        mSelectedCount = 0;
        mAdapter.clearStateSet();
        mAdapter.editRefreshList(mMessages.toArray(), edit);
        mEditButton.setText(edit ? R.string.chat_history_done : R.string.chat_history_edit);
        mDeleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        updateDeleteButton();
    }

    @Override
    public void onClick(boolean isAdd) {
        // Adds 1 for a pick and subtracts 1 for a release.
        mSelectedCount += isAdd ? 1 : -1;
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        mDeleteButton.setText(getString(R.string.chat_history_delete, mSelectedCount));
        // The button is disabled when nothing is picked.
        mDeleteButton.setEnabled(mSelectedCount > 0);
    }

    /**
     * Removes the picked messages from this screen and from the chat kept on the phone.
     */
    private void deleteSelected() {
        Set<Integer> selected = mAdapter.getStateSet();
        List<Message> removed = new ArrayList<>();
        for (Integer position : selected) {
            // Positions index mMessages. They match the adapter's rows because both were loaded
            // from mMessages in setEdit. Positions out of range are skipped.
            if (position >= 0 && position < mMessages.size()) {
                removed.add(mMessages.get(position));
            }
        }
        for (Message message : removed) {
            // The messages are removed by id from the shared chat list kept on the phone, not only
            // from this screen.
            MessageList.getInstance().delete(message.getMessageId());
        }
        mMessages.removeAll(removed);
        // Lets the other users of MessageList, such as the chat screen, know the list changed.
        MessageList.sendChangeNotification();
        mEmptyView.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        mEditButton.setVisibility(mMessages.isEmpty() ? View.GONE : View.VISIBLE);
        // Leaves edit mode, which clears the selection, because the old positions no longer match
        // the shortened list.
        setEdit(false);
    }
}
