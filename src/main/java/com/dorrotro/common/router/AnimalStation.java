/*
 * Adds a pair of transition animation codes to the router's Station, one for opening the target
 * and one for going back, and applies the opening code once the start call returns. Both codes
 * travel with the station's other data under the startAnimal and backAnimal keys. The bundle and
 * URI readers keep the current value when a key is absent, and saveDataToBundle writes both codes.
 * The public static overridePendingTransition turns any code into an enter and exit animation pair
 * on a given Activity.
 */
package com.dorrotro.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.router.Station;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 拥有转场动画的Station
 */
public abstract class AnimalStation extends Station {

    /**
     * Code 0 and any value not listed here hit the default branch of overridePendingTransition and
     * leave the system transition as it is, while 8 installs an explicit no-motion pair.
     */
    public static final int ANIMAL_THEME_DEFAULT = 0; //默认
    public static final int ANIMAL_TOP2DOWN = 1; // 自上而下
    public static final int ANIMAL_LEFT2RIGHT = 2; //自左而右
    public static final int ANIMAL_DOWN2TOP = 3; //自下而上
    public static final int ANIMAL_RIGHT2LEFT = 4; //自右而左
    public static final int ANIMAL_SCALE_OPEN_FAST = 5; //快速打开
    public static final int ANIMAL_SCALE_CLOSE_FAST = 6; //快速关闭
    public static final int ANIMAL_FADE = 7; // 渐显渐隐
    public static final int ANIMAL_NONE = 8; //没有动画

    public static final String PARAM_INT_STARTANIMAL = "startAnimal";
    public static final String PARAM_INT_BACKANIMAL = "backAnimal";
    /**
     * By default the target opens with a slide from the right (4) and goes back toward the right
     * (2); in this class backAnimal is only stored and returned.
     */
    private int startAnimal = ANIMAL_RIGHT2LEFT;
    private int backAnimal = ANIMAL_LEFT2RIGHT;


    /**
     * Values are not checked, so an unknown code simply yields no override.
     */
    public AnimalStation setAnimal(int startAnimal, int backAnimal) {
        this.startAnimal = startAnimal;
        this.backAnimal = backAnimal;
        return this;
    }

    public int getBackAnimal() {
        return backAnimal;
    }

    public int getStartAnimal() {
        return startAnimal;
    }

    @CallSuper
    @Override
    protected void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        startAnimal = bundle.getInt(PARAM_INT_STARTANIMAL, startAnimal);
        backAnimal = bundle.getInt(PARAM_INT_BACKANIMAL, backAnimal);
    }

    @CallSuper
    @Override
    protected void setDataFromUri(Uri uri, UriParamsParser paramsParser) {
        super.setDataFromUri(uri, paramsParser);
        startAnimal = paramsParser.optInt(PARAM_INT_STARTANIMAL, startAnimal);
        backAnimal = paramsParser.optInt(PARAM_INT_BACKANIMAL, backAnimal);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(PARAM_INT_STARTANIMAL, startAnimal);
        bundle.putInt(PARAM_INT_BACKANIMAL, backAnimal);
    }

    /**
     * Resolves the host Activity from runFrom, which may be an Activity or a Fragment. A detached
     * Fragment gives null, and any other type leaves the Activity null, so the null guard skips
     * the transition.
     */
    @Override
    protected void onStartActivityAfter(Object runFrom, int requestCode, boolean isSuccess) {
        super.onStartActivityAfter(runFrom, requestCode, isSuccess);
        Activity activity = null;
        if (runFrom instanceof Activity) {
            activity = (Activity) runFrom;
        } else if (runFrom instanceof Fragment) {
            Fragment fragment = (Fragment) runFrom;
            activity = fragment.getActivity();
        }
        overridePendingTransition(activity, startAnimal);
    }

    /**
     * 为Activity设置转场动画
     *
     * @param activity   当前Activity
     * @param animalType 动画类型
     */
    public static void overridePendingTransition(Activity activity, int animalType) {
        if (activity == null) {
            return;
        }
        // Trace: a URI with startAnimal=7 sets the field to 7, which lands on the fade case after
        // the start.
        switch (animalType) {
            case ANIMAL_TOP2DOWN:
                activity.overridePendingTransition(R.anim.activity_push_down_in, R.anim.activity_push_down_out);
                break;
            case ANIMAL_LEFT2RIGHT:
                activity.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_push_right_out);
                break;
            case ANIMAL_DOWN2TOP:
                activity.overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
                break;
            case ANIMAL_RIGHT2LEFT:
                activity.overridePendingTransition(R.anim.activity_push_left_in, R.anim.activity_push_left_out);
                break;
            case ANIMAL_SCALE_OPEN_FAST:
                activity.overridePendingTransition(R.anim.activity_open_enter_faster,
                        R.anim.activity_open_exit_faster);
                break;
            case ANIMAL_SCALE_CLOSE_FAST:
                activity.overridePendingTransition(R.anim.activity_close_enter_faster,
                        R.anim.activity_close_exit_faster);
                break;
            case ANIMAL_FADE:
                activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
            case ANIMAL_NONE:
                activity.overridePendingTransition(R.anim.activity_none_in, R.anim.activity_none_out);
                break;
            default:
                break;
        }

    }

    /**
     * Android honours CLEAR_TASK only together with NEW_TASK, so both flags are added; the target
     * then starts a fresh task with the previous activities of that task cleared.
     */
    public AnimalStation clearActivities(){
        addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public Intent createIntent(Context context) {
        return super.createIntent(context);
    }
}
