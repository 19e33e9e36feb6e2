/*
 * Drives the diary list, detail and image preview screens under Robolectric against the local test
 * server that DiaryTestSupport starts before each test and stops after it. The first test adds the
 * partner's diaries on the server, opens the list fresh through openList each time, and reads a
 * row's red dot after forcing a layout. The second test writes a diary with a photo through
 * DiaryWriteTest.write and opens it. It long-presses the full-screen image and checks the copies
 * in the server's album store and in the DCIM folder. Every wait pumps the main looper until a
 * condition holds.
 */
package com.ixvirio.app.diary;

import static com.ixvirio.app.diary.DiaryTestSupport.clickInDialog;
import static com.ixvirio.app.diary.DiaryTestSupport.layout;
import static com.ixvirio.app.diary.DiaryTestSupport.next;
import static com.ixvirio.app.diary.DiaryTestSupport.shown;
import static com.ixvirio.app.diary.DiaryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.diary.controller.DiaryDetailActivity;
import com.ixvirio.app.diary.controller.DiaryListActivity;
import com.ixvirio.app.diary.controller.dialog.ImagePreviewDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.ChatStore;

/**
 * Reading: a partner's new diary shows a red dot in the list until it is opened. Preview: a tapped
 * photo opens full screen and is saved to the couple album and to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DiaryReadPreviewTest {
    /**
     * A new support object per test: its constructor resets static caches and the read-state map
     * of DiaryReadManager, then logs in a new couple on a new server.
     */
    private DiaryTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new DiaryTestSupport();
    }

    @After
    public void tearDown() {
        // Logs the account out and stops the server started in setUp.
        support.stop();
    }

    /**
     * Runs the list through its lifecycle by hand so the RecyclerView can be stored in rows[0]
     * right after create. Each call replaces rows[0], and lambdas given to waitFor read the array,
     * so they always see the latest list. The activity is returned so it can serve as the starter
     * of the next screen.
     */
    private static DiaryListActivity openList(RecyclerView[] rows) {
        ActivityController<DiaryListActivity> controller =
                Robolectric.buildActivity(DiaryListActivity.class, routeOf("ixvirio://ixvirio.todo")).create();
        rows[0] = controller.get().findViewById(R.id.diarylist_recyclerView);
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    /**
     * Turns the checked exception of DiaryTestSupport.route into an AssertionError, so openList
     * needs no throws clause.
     */
    private static android.content.Intent routeOf(String uri) {
        try {
            return DiaryTestSupport.route(uri);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The layout comes first because findViewHolderForAdapterPosition finds no holder for a row
     * that was never laid out. The result is the dot's visibility, View.GONE or View.VISIBLE.
     */
    private static int redPoint(RecyclerView rows, int position) {
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_diary_redPoint_view).getVisibility();
    }

    @Test
    public void aPartnersNewDiaryIsUnreadUntilOpened() throws Exception {
        support.diary(support.lover.uid, "旧的日记", false);
        // Waits just over a second so that this diary and the list's first visit do not fall at
        // the same time.
        Thread.sleep(1100);
        RecyclerView[] rows = new RecyclerView[1];
        openList(rows);
        waitFor(() -> ((DiaryAdapter) rows[0].getAdapter()).getData().size() == 1);
        // what was written before the diary was first seen counts as read
        assertEquals(View.GONE, redPoint(rows[0], 0));

        // A second pause and a new diary make this one newer than the first visit, so it should
        // count as unread.
        Thread.sleep(1100);
        support.diary(support.lover.uid, "新的日记", false);
        DiaryListActivity list = openList(rows);
        DiaryAdapter adapter = (DiaryAdapter) rows[0].getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // The newest diary sits at position 0.
        assertEquals("新的日记", adapter.getData().get(0).getExcerpt());
        assertEquals(View.VISIBLE, redPoint(rows[0], 0));
        assertEquals(View.GONE, redPoint(rows[0], 1));

        // The tap starts the detail screen for a result, and next builds that screen from the
        // started intent.
        rows[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        DiaryDetailActivity detail = next(list, DiaryDetailActivity.class);
        RichText richText = detail.findViewById(R.id.diarydetail_richText);
        // getText().first is the text the editor shows once the diary is loaded from the server.
        waitFor(() -> "新的日记".equals(richText.getText().first));
        assertEquals("新的日记", richText.getText().first);
        // rows[0] is still the list opened above, so the dot clears without reopening it.
        assertEquals(View.GONE, redPoint(rows[0], 0));
        // read once, read on the next visit too
        openList(rows);
        // A new list instance still hides the dot, so the read state outlives the screen.
        waitFor(() -> ((DiaryAdapter) rows[0].getAdapter()).getData().size() == 2);
        assertEquals(View.GONE, redPoint(rows[0], 0));
    }

    @Test
    public void aPhotoIsPreviewedAndSavedToTheAlbumAndThePhone() throws Exception {
        // Storage permissions are needed both to pick the photo and to save it to the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The PNG bytes of DiaryWriteTest are written to the cache directory to serve as the
        // picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(DiaryWriteTest.PNG, Base64.DEFAULT));
        }
        RecyclerView[] rows = new RecyclerView[1];
        DiaryListActivity list = openList(rows);
        // With no diaries the RecyclerView ends up detached, which marks the empty list as loaded,
        // just as DiaryWriteTest checks.
        waitFor(() -> rows[0].getParent() == null);
        DiaryWriteTest.write(list, "去海边了", photo.getAbsolutePath());

        // A layout gives the new row a view holder before it is tapped.
        layout(rows[0]);
        rows[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        DiaryDetailActivity detail = next(list, DiaryDetailActivity.class);
        RichText richText = detail.findViewById(R.id.diarydetail_richText);
        waitFor(() -> richText.getImageList().size() == 1);
        String url = richText.getImageList().get(0).getUrl();
        // The photo was uploaded while saving, so the image URL points at the local server.
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        layout(richText);
        richText.findViewById(R.id.item_rich_image_imageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImagePreviewDialog);
        // With a single image the index reads "1/1".
        assertEquals("1/1", ((TextView) dialog.findViewById(R.id.imagepreview_index_textView)).getText().toString());

        // Idling lets the preview post its pages before they are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        layout(dialog.findViewById(R.id.imagepreview_imagePreview));
        View image = dialog.findViewById(R.id.item_imagepreview_largeImageView);
        image.performLongClick();
        clickInDialog("保存到相册");
        waitFor(() -> shown("已保存到相册"));
        assertTrue(shown("已保存到相册"));
        // The server's album for the couple's group holds exactly one photo, and the preview URL
        // ends with its path, so both refer to the same upload.
        List<ChatStore.AlbumPhoto> album = support.server.relay().store().albumPhotos(ChatStore.groupId(support.couple));
        assertEquals(1, album.size());
        assertTrue(url.endsWith("/" + album.get(0).url));

        // no storage, no saving
        image.performLongClick();
        clickInDialog("保存到手机");
        assertTrue(shown(detail.getString(R.string.pv_sdcard_unmounted_tip)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        image.performLongClick();
        clickInDialog("保存到手机");
        File dcim = new File(AppTools.getDCIMPath());
        // Once storage is mounted, exactly one file lands in the DCIM path.
        waitFor(() -> dcim.list() != null && dcim.list().length == 1);
        assertEquals(1, dcim.list().length);

        // a tap closes the preview
        image.performClick();
        assertTrue(!dialog.isShowing());
    }
}
