/*
 * Opens HomeIconSortActivity through the home route with a list of icons, reorders the adapter as
 * a drag would, and saves with the top bar's right button. It then reopens the screen from the
 * order stored in the user preferences. setUp initialises Utils and the Router before any route is
 * built.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.model.HomeGridModel;
import com.ixvirio.app.presentation.home.view.activity.HomeIconSortActivity;
import com.ixvirio.app.presentation.home.view.adapter.HomeIconSortAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reordering the home icons: drag one, save, and the saved order opens the screen again. */
@RunWith(RobolectricTestRunner.class)
public class HomeIconSortActivityTest {

    /** The icons as the home hands them over: a list that travels in the station. */
    static class IconList extends ArrayList<HomeGridModel> implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole list as one Gson JSON string; createFromParcel reads exactly that
            // string back, so both sides must keep this single-string format.
            dest.writeString(new Gson().toJson(this));
        }

        /**
         * Rebuilds an IconList from the JSON string, using a TypeToken so that Gson knows the
         * elements are HomeGridModel.
         */
        public static final Creator<IconList> CREATOR = new Creator<IconList>() {
            @Override
            public IconList createFromParcel(Parcel in) {
                IconList list = new IconList();
                list.addAll(new Gson().<List<HomeGridModel>>fromJson(in.readString(), new TypeToken<List<HomeGridModel>>() {
                }.getType()));
                return list;
            }

            @Override
            public IconList[] newArray(int size) {
                return new IconList[size];
            }
        };
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
    }

    private static HomeGridModel icon(int id, String title) {
        HomeGridModel model = new HomeGridModel();
        model.setId(id);
        model.setTitle(title);
        return model;
    }

    /**
     * Starts the route from a plain activity with icons as the station's jump payload, then builds
     * HomeIconSortActivity from the intent that was fired.
     */
    private static HomeIconSortActivity open(IconList icons) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.Home.createHomeIconSortStation().setJumpStation(icons).start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(HomeIconSortActivity.class, intent).setup().get();
    }

    /**
     * Reads titles in the adapter's current order from getIconSortData, not from views, so no
     * layout is needed.
     */
    private static List<String> titles(HomeIconSortActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rlv_reply);
        List<String> titles = new ArrayList<>();
        for (HomeGridModel model : ((HomeIconSortAdapter) list.getAdapter()).getIconSortData()) {
            titles.add(model.getTitle());
        }
        return titles;
    }

    @Test
    public void aDraggedIconKeepsItsPlaceAfterSaving() {
        IconList icons = new IconList();
        icons.add(icon(1, "日记"));
        icons.add(icon(8, "游戏"));
        icons.add(icon(2, "纪念日"));
        icons.add(icon(3, "相册"));
        HomeIconSortActivity activity = open(icons);
        // Icon 8 is not sortable.
        assertEquals(List.of("日记", "纪念日", "相册"), titles(activity));

        RecyclerView list = activity.findViewById(R.id.rlv_reply);
        ((HomeIconSortAdapter) list.getAdapter()).onItemMove(0, 2);
        // Saving finishes the activity with RESULT_OK and stores the list as JSON under
        // key_home_icon_sort_new_game.
        activity.findViewById(R.id.topbar_right_btn_id).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The stored JSON is read back into an IconList and handed to a new screen, which must
        // show the moved order.
        IconList saved = new IconList();
        saved.addAll(new Gson().<List<HomeGridModel>>fromJson(SPTools.getUserSP().getString("key_home_icon_sort_new_game"),
                new TypeToken<List<HomeGridModel>>() {
                }.getType()));
        assertEquals(List.of("纪念日", "相册", "日记"), titles(open(saved)));
    }
}
