/*
 * Drives the album picker end to end under Robolectric. Three pictures are written with staggered
 * modification times, then the picker is started through FileExplorerHelper with a limit of two.
 * Robolectric does not launch what the caller starts, so the test rebuilds the picker from the
 * captured intent. It then feeds the picker's result back to the caller by hand, which is what
 * runs the listener that fills `answer`.
 */
package com.ixvirio.localalbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.ixvirio.app.testing.DevicePictures;
import com.ixvirio.localalbum.view.activity.LocalAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker job: a caller asks FileExplorerHelper for two pictures, ticks two on the picker, a
 * third is refused, and confirm hands both paths to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumActivityTest {

    @Test
    public void twoTickedThirdRefusedConfirmAnswersBoth() throws Exception {
        DevicePictures device = DevicePictures.install();
        File newest = device.put("c.jpg", 0xFFFF0000);
        File middle = device.put("b.jpg", 0xFF00FF00);
        File oldest = device.put("a.jpg", 0xFF0000FF);
        // The expected list at the end depends on these times: 3_000_000 > 2_000_000 > 1_000_000,
        // so grid children 0 and 1 must be c.jpg and b.jpg, newest first.
        newest.setLastModified(3_000_000L);
        middle.setLastModified(2_000_000L);
        oldest.setLastModified(1_000_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseCompatActivity caller = Robolectric.buildActivity(BaseCompatActivity.class).setup().get();
        List<String> answer = new ArrayList<>();
        // The limit of 2 is what makes the third tick produce the refusal toast. The listener
        // appends each path in the order the picker returns them.
        new FileExplorerHelper().start(caller, 2, paths -> paths.forEach(p -> answer.add(p.getPath())));

        // `pick` is kept because receiveResult below must be given the same request intent to
        // route the answer to this caller.
        Intent pick = shadowOf(caller).getNextStartedActivity();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, pick).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_images);
        long deadline = System.currentTimeMillis() + 60_000;
        // Items load asynchronously, so the main looper is idled every 10 ms until three items
        // exist or 60 seconds pass; on timeout the clicks below fail on missing children.
        while (grid.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Without measure and layout the RecyclerView has no child views, and getChildAt would
        // return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

        album.findViewById(R.id.topbar_right_btn_id).performClick();
        // Pairs the original request with the picker's result code and intent; only this delivery
        // reaches the listener, so `answer` stays empty without it.
        shadowOf(caller).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(Arrays.asList(newest.getAbsolutePath(), middle.getAbsolutePath()), answer);
    }
}
