/*
 * Opens the local album picker through Router and routes its result back to the caller's listener.
 * Each start call registers the calling activity or fragment as a weak key in a static map
 * together with its listener, then launches the picker with the fixed REQUEST_CODE. The host must
 * forward its onActivityResult to onActivityResultDispatcher. That method finds the host's entries
 * by identity, turns the returned path and original-flag arrays into ExploreFile objects, calls
 * the listener once and drops the entry. The start methods are instance methods, but the map and
 * dispatch are static, so every instance shares the same registrations.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.content.Intent;

import androidx.collection.ArrayMap;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.BaseCompatFragment;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片探索类
 */

@SuppressWarnings("unused")
public final class FileExplorerHelper {

    /**
     * The only request code used by any start call; dispatch ignores every other code.
     */
    private static final int REQUEST_CODE = 0x114;

    /**
     * The result Intent holds a String[] under this key for a multiple pick, or a single String
     * when the array is absent or empty.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String KEY_SELECTED_IMG = "selected_img";

    /**
     * An int[] read in step with the KEY_SELECTED_IMG array, one flag per path.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String KEY_ORIGINAL_IMAGES = "original_images";

    // 调用者对应的监听字典, 调用者采用弱引用存放
    private static Map<WeakReference<Object>, OnResultListener> listenerMap = new ArrayMap<>();

    /**
     * 启动多图选择界面
     *
     * @param activity {@link BaseCompatActivity}
     * @param total    限制选择总数
     * @param listener 选择结果回调接口
     */
    public void start(BaseCompatActivity activity, int total, OnResultListener listener) {

        // 调用重载函数
        start(activity, total, false, listener);
    }

    /**
     * If the storage permission is missing, it is requested and the method returns without
     * registering or launching, so the caller must call start again after the permission is
     * granted. A total of 1 switches the picker to single mode.
     */
    public void start(BaseCompatActivity activity, int total, boolean needOriginalPic, OnResultListener listener) {

        // 基础检查
        if (activity == null || listener == null) return;

        // 检查权限
        if (!checkPermission(activity)) {
            return;
        }

        // 保存回调
        listenerMap.put(new WeakReference<Object>(activity), listener);

        // 调整参数进行构建
        Router.LocalAlbum.createPickPhotoStation()
                .setNeedPreview(true) // 需要预览
                .setSingleMode(1 == total) // 仅选一张时为单选模式
                .setImageCount(total)
                .setNeedOriginalImage(needOriginalPic)
                .startForResult(activity, REQUEST_CODE);
    }

    /**
     * The plain Activity overload skips the permission check and single mode, and always asks for
     * non-original images.
     */
    public void start(Activity activity, int total, OnResultListener listener) {

        // 基础检查
        if (activity == null || listener == null) return;

        // 保存回调
        listenerMap.put(new WeakReference<Object>(activity), listener);

        // 调整参数进行构建
        Router.LocalAlbum.createPickPhotoStation()
                .setNeedPreview(true) // 需要预览
                .setImageCount(total)
                .setNeedOriginalImage(false)
                .startForResult(activity, REQUEST_CODE);
    }

    /**
     * 启动界面
     *
     * @param fragment {@link BaseCompatFragment}
     * @param total    限制选择总数
     * @param listener 选择结果回调
     */
    public void start(BaseCompatFragment fragment, int total, OnResultListener listener) {

        // 基础检查
        if (fragment == null || listener == null) return;

        // 检查权限
        if (!checkPermission(fragment)) {
            // No permission yet: nothing is registered, so no result will be dispatched for this
            // call.
            return;
        }

        // 保存回调
        listenerMap.put(new WeakReference<Object>(fragment), listener);

        // 调整参数进行构建
        Router.LocalAlbum.createPickPhotoStation()
                .setNeedPreview(true) // 需要预览
                .setSingleMode(1 == total) // 仅选一张时为单选模式
                .setImageCount(total)
                .startForResult(fragment, REQUEST_CODE);
    }

    /**
     * 检查存储卡权限
     *
     * @param fragment {@link BaseCompatFragment}
     * @return true 有权限
     */
    private boolean checkPermission(BaseCompatFragment fragment) {

        // Returns the state before the request; the request does not finish before this returns,
        // so this call reports false even if the user then grants it.
        boolean haveStoragePermission = fragment.checkPermissionStorage();

        if (!haveStoragePermission) {
            // 当前无权限申请需要的权限
            fragment.requestPermissionStorage();
        }

        return haveStoragePermission;
    }

    /**
     * 检查存储卡权限
     *
     * @param activity {@link BaseCompatActivity}
     * @return true 有权限
     */
    private boolean checkPermission(BaseCompatActivity activity) {

        boolean haveStoragePermission = activity.checkPermissionStorage();

        if (!haveStoragePermission) {
            // 当前无权限申请需要的权限
            activity.requestPermissionStorage();
        }

        return haveStoragePermission;
    }

    /**
     * 将选择结果分发给 fragment 对应的监听
     *
     * @param fragment    {@link #start(BaseCompatFragment, int, OnResultListener)} 传进来的 fragment
     * @param requestCode 请求码和 REQUEST_CODE 相同时，会作出相应处理
     * @param resultCode  处理结果
     * @param result      处理结果的数据
     */
    public static void onActivityResultDispatcher(BaseCompatFragment fragment, int requestCode, int resultCode, Intent result) {

        // Results with another request code, or arriving when nothing is registered, are ignored,
        // so other requests of the same host pass through untouched.
        if (REQUEST_CODE == requestCode && !listenerMap.isEmpty()) {
            onRealResultDispatcher(fragment, requestCode, resultCode, result);
        }
    }

    /**
     * 将选择结果分发给 activity 对应的监听
     *
     * @param activity    {@link #start(BaseCompatActivity, int, OnResultListener)} 传进来的 activity
     * @param requestCode 请求码和 REQUEST_CODE 相同时，会作出相应处理
     * @param resultCode  处理结果
     * @param result      处理结果的数据
     */
    public static void onActivityResultDispatcher(BaseCompatActivity activity, int requestCode, int resultCode, Intent result) {

        if (REQUEST_CODE == requestCode && !listenerMap.isEmpty()) {
            onRealResultDispatcher(activity, requestCode, resultCode, result);
        }
    }

    /**
     * 回调数据的处理
     */
    private static void onRealResultDispatcher(Object activityOrFragment, int requestCode, int resultCode, Intent result) {

        // 轮询所有被引用的 Activity 或 Fragment 找到对应对象的监听，触发之，然后移除
        for (WeakReference<Object> weakReference : new ArrayList<>(listenerMap.keySet())) {

            // 无效的引用
            if (weakReference == null) {
                listenerMap.remove(weakReference);
                continue;
            }

            // 防止调用者已经不在
            Object cls = weakReference.get();
            // The referent has been collected, so its entry is removed here; these sweeps are the
            // only place where entries of vanished hosts are cleared.
            if (cls == null) {
                listenerMap.remove(weakReference);
                continue;
            }

            // Matching is by reference identity. A host registered twice has two entries, and both
            // listeners fire and are removed in this loop. An entry is removed even when its
            // listener is null.
            if (activityOrFragment == cls) {
                // 获取回调
                OnResultListener listener = listenerMap.get(weakReference);

                if (listener != null) {
                    // Only RESULT_OK with a non-null Intent delivers paths; a cancel or missing
                    // data calls the listener with null.
                    if (Activity.RESULT_OK == resultCode && null != result) {

                        String[] paths_str = result.getStringArrayExtra(KEY_SELECTED_IMG);
                        int[] isOriginalPic = result.getIntArrayExtra(KEY_ORIGINAL_IMAGES);
                        // With no array, the single String extra is used. If that is absent too,
                        // one ExploreFile with a null path is delivered.
                        if (paths_str == null || paths_str.length == 0) {
                            // 单个结果时以字符串形式返回
                            String path_str = result.getStringExtra(KEY_SELECTED_IMG);
                            LogUtil.d("onRealResultDispatcher {} ", path_str);
                            List<ExploreFile> paths = new ArrayList<>();
                            // A single-string result is always marked not original.
                            paths.add(new ExploreFile(path_str, false));
                            listener.onResult(paths);
                        } else {
                            LogUtil.d("onRealResultDispatcher {} {}", paths_str, paths_str.length);

                            List<ExploreFile> paths = new ArrayList<>();
                            for (int i = 0; i < paths_str.length; i++) {
                                // A flag of 0 means original. For example, paths {A, B} with flags
                                // {0, 1} give A original and B not.
                                paths.add(new ExploreFile(paths_str[i], isOriginalPic[i] == 0));
                            }

                            listener.onResult(paths);
                        }
                    } else {
                        LogUtil.d("onRealResultDispatcher null");
                        listener.onResult(null);
                    }
                }

                // 移除
                listenerMap.remove(weakReference);
            }

        }
    }

    /**
     * 图片选取结果回调监听
     */
    public interface OnResultListener {
        /**
         * 选取完图片结果回调
         *
         * @param paths 如果有取消、异常、失败返回为 null, 其他为取成功的绝对地址列表
         */
        void onResult(List<ExploreFile> paths);
    }

    /**
     * A path paired with a flag saying whether the original image was chosen; both are set once in
     * the constructor.
     */
    public static class ExploreFile {

        private String path;

        // 是否是原始图片
        private boolean original;

        public ExploreFile(String path, boolean original) {
            this.path = path;
            this.original = original;
        }

        public String getPath() {
            return path;
        }

        public boolean isOriginal() {
            return original;
        }
    }

}
