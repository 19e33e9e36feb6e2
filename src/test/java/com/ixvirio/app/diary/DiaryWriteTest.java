/*
 * Writes diaries through the UI and checks them both on screen and in the server's state. write is
 * shared with DiaryReadPreviewTest. It taps the list's add button, fills the last text row of the
 * RichText editor, and can feed a picked photo back as an activity result. It then saves and hands
 * the detail's result back to the list so the list refreshes. The test then edits the older diary
 * and compares the list excerpt, the row text and the server's content.
 */
package com.ixvirio.app.diary;

import static com.ixvirio.app.diary.DiaryTestSupport.clickInDialog;
import static com.ixvirio.app.diary.DiaryTestSupport.layout;
import static com.ixvirio.app.diary.DiaryTestSupport.next;
import static com.ixvirio.app.diary.DiaryTestSupport.returnResult;
import static com.ixvirio.app.diary.DiaryTestSupport.shown;
import static com.ixvirio.app.diary.DiaryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.tools.FileExplorerHelper;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.diary.controller.DiaryDetailActivity;
import com.ixvirio.app.diary.controller.DiaryListActivity;
import com.ixvirio.app.diary.view.adapter.DiaryAdapter;
import com.ixvirio.app.diary.view.richtext.RichText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.DiaryState;

/** A new user writes two diaries (one with a photo), sees both in the list and edits one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiaryWriteTest {
    /**
     * Base64 PNG bytes written to a file and picked as the photo, here and in
     * DiaryReadPreviewTest.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGP4z8AARww4OQD1MQv1NXv7ggAAAABJRU5ErkJggg==";
    /**
     * A fresh support per test.
     */
    private DiaryTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new DiaryTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The text field of the editor's last text row. */
    static EditText lastTextField(Activity detail) {
        // The first child of RichText is the RecyclerView of its rows, and layout creates those
        // rows before they are searched.
        RichText richText = detail.findViewById(R.id.diarydetail_richText);
        RecyclerView rows = (RecyclerView) richText.getChildAt(0);
        layout(richText);
        EditText field = null;
        // Keeps the last row that has a text field and skips rows without one, such as image rows;
        // returns null if no row has a field.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText text = rows.getChildAt(i).findViewById(R.id.item_rich_text_editText);
            field = text != null ? text : field;
        }
        return field;
    }

    /** Writes text as a new diary from the list's add button; returns the screen when saved. */
    static DiaryDetailActivity write(DiaryListActivity list, String text, String photo) {
        // The top bar's right item, named as it stands, is the add button.
        list.findViewById(R.id.ui_topbar_item_rgiht).performClick();
        DiaryDetailActivity detail = next(list, DiaryDetailActivity.class);
        // Save stays disabled until there is content.
        assertFalse(detail.findViewById(R.id.diarydetail_save_view).isEnabled());
        EditText field = lastTextField(detail);
        field.setText(text);
        // Puts the cursor at the end of the text.
        field.setSelection(text.length());
        if (photo != null) {
            detail.findViewById(R.id.diarydetail_photo_view).performClick();
            clickInDialog("从相册选择");
            // The album pick is answered by hand with an activity result holding the path array,
            // plus one entry in the KEY_ORIGINAL_IMAGES array for the one path.
            Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
            shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent()
                    .putExtra(FileExplorerHelper.KEY_SELECTED_IMG, new String[]{photo})
                    .putExtra(FileExplorerHelper.KEY_ORIGINAL_IMAGES, new int[]{0}));
            // The picked photo adds exactly one image to the editor.
            assertEquals(1, ((RichText) detail.findViewById(R.id.diarydetail_richText)).getImageList().size());
        }
        assertTrue(detail.findViewById(R.id.diarydetail_save_view).isEnabled());
        detail.findViewById(R.id.diarydetail_save_view).performClick();
        // Saving goes through the server, and the detail screen sets RESULT_OK once the save is
        // done.
        waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        assertTrue(shown("发表成功"));
        // Handing the result back makes the list reload, so a caller sees the new diary in the
        // adapter afterwards.
        returnResult(list, detail);
        return detail;
    }

    @Test
    public void twoDiariesAreWrittenListedAndOneIsEdited() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        ActivityController<DiaryListActivity> controller =
                Robolectric.buildActivity(DiaryListActivity.class, DiaryTestSupport.route("ixvirio://ixvirio.todo")).create();
        DiaryListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.diarylist_recyclerView);
        controller.start().postCreate(null).resume().visible();
        DiaryAdapter adapter = (DiaryAdapter) rows.getAdapter();
        // With no diaries the RecyclerView is detached and the empty text is shown instead, as
        // asserted next.
        waitFor(() -> rows.getParent() == null);
        assertTrue(adapter.isEmpty());
        assertTrue(DiaryTestSupport.find(list.getWindow().getDecorView(), list.getString(R.string.diary_empty)) != null);

        write(list, "今天一起看了电影", null);
        write(list, "去海边了", photo.getAbsolutePath());
        assertEquals(2, adapter.getData().size());
        // Newest first; a diary with a photo gets "[图片]" appended to its excerpt.
        assertEquals("去海边了[图片]", adapter.getData().get(0).getExcerpt());
        assertEquals("今天一起看了电影", adapter.getData().get(1).getExcerpt());
        List<DiaryState.Diary> saved = support.diaries.list(support.couple, false);
        assertEquals(2, saved.size());
        // The logged-in user is stored as the author.
        assertEquals(support.me.uid, saved.get(0).author);
        // Pulls the upload key out of extInfo: a value containing ".../img/ab12"..." leaves
        // "img/ab12". If nothing matches, the whole string remains and the check fails with
        // extInfo as its message.
        String key = saved.get(0).extInfo.replaceAll(".*/(img/[0-9a-f]+)\".*", "$1");
        assertTrue(saved.get(0).extInfo, support.server.state().uploads.containsKey(key));

        layout(rows);
        // Position 1 is the older diary, written without a photo.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        DiaryDetailActivity detail = next(list, DiaryDetailActivity.class);
        RichText richText = detail.findViewById(R.id.diarydetail_richText);
        waitFor(() -> "今天一起看了电影".equals(richText.getText().first));
        layout(richText);
        ((RecyclerView) richText.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(richText.isEditable());
        lastTextField(detail).setText("今天一起看了电影，还吃了火锅");
        detail.findViewById(R.id.diarydetail_save_view).performClick();
        waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        assertTrue(shown("保存成功"));
        returnResult(list, detail);

        // The edited diary is now first in the list and first in the server's list, and the count
        // is still two.
        assertEquals("今天一起看了电影，还吃了火锅", adapter.getData().get(0).getExcerpt());
        assertEquals(2, adapter.getData().size());
        assertEquals("今天一起看了电影，还吃了火锅", support.diaries.list(support.couple, false).get(0).content);
        layout(rows);
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_diary_content_textView);
        assertEquals("今天一起看了电影，还吃了火锅", first.getText().toString());
    }
}
