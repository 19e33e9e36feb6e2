package com.ixvirio.app.feature.skinlib;

import android.content.Context;
import android.os.AsyncTask;

import com.dorrotro.common.event.ThemeUpdateEvent;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.feature.skinlib.listener.SkinLoaderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The theme (skin) of the app. A skin is a downloaded file holding the colours it changes, by
 * resource name: {"colors": {"bg_title_bar": "#FF6699", ...}}. The applied skin is remembered per
 * user and loaded again at start and after login; without one the app shows its default skin.
 */
public class SkinManager {
    private static final String KEY_SKIN_PATH = "key_skin_path";
    private static final String SKIN_DIR = "skin";
    private static SkinManager instance;

    private final Context context;
    private final SkinCompatResources skinCompatResources;
    private volatile String currentSkinPath = "";

    private SkinManager(Context context) {
        this.context = context;
        this.skinCompatResources = new SkinCompatResources(context);
    }

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager(Utils.getApp());
        }
        return instance;
    }

    public SkinCompatResources getSkinCompatResources() {
        return skinCompatResources;
    }

    public boolean isDefaultSkin() {
        return currentSkinPath.isEmpty() || !skinCompatResources.hasSkin();
    }

    /**
     * The file of the applied skin ("" for the default skin).
     */
    public String getCurrentSkinPkg() {
        return isDefaultSkin() ? "" : currentSkinPath;
    }

    /**
     * Where downloaded skins are kept.
     */
    public String getSkinDownloadDir() {
        File dir = new File(context.getFilesDir(), SKIN_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Applies the skin the user chose last (or the default skin).
     */
    public void load() {
        String path = SPTools.getUserSP().getString(KEY_SKIN_PATH, "");
        Map<String, Integer> colors = path.isEmpty() ? null : readSkin(path);
        apply(colors == null ? "" : path, colors);
    }

    /**
     * Reads and applies the skin file in the background; the listener hears about it on the main
     * thread.
     */
    public AsyncTask<Void, Void, Map<String, Integer>> load(final String path, final SkinLoaderListener listener) {
        AsyncTask<Void, Void, Map<String, Integer>> task = new LoadTask(path, listener);
        task.execute();
        return task;
    }

    /**
     * Back to the app's own colours.
     */
    public void restoreDefaultTheme() {
        SPTools.getUserSP().remove(KEY_SKIN_PATH);
        apply("", null);
    }

    private void apply(String path, Map<String, Integer> colors) {
        currentSkinPath = path;
        skinCompatResources.setSkinColors(colors);
        // the pages that follow the skin (the React Native pages) take the new colours
        EventBus.postMain(ThemeUpdateEvent.class).onThemeUpdate();
    }

    /**
     * The colours of a skin file, or null when it cannot be read.
     */
    static Map<String, Integer> readSkin(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            JsonObject colors = JsonParser.parseString(FileIOUtils.readFile2String(file)).getAsJsonObject()
                    .getAsJsonObject("colors");
            Map<String, Integer> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : colors.entrySet()) {
                result.put(entry.getKey(), SkinCompatResources.parseColor(entry.getValue().getAsString()));
            }
            return result.isEmpty() ? null : result;
        } catch (RuntimeException e) {
            LogUtil.e("bad skin {}: {}", path, e.getMessage());
            return null;
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, Map<String, Integer>> {
        private final String path;
        private final SkinLoaderListener listener;

        LoadTask(String path, SkinLoaderListener listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Map<String, Integer> doInBackground(Void... voids) {
            return readSkin(path);
        }

        @Override
        protected void onPostExecute(Map<String, Integer> colors) {
            if (colors == null) {
                if (listener != null) {
                    listener.onFailed("cannot read skin " + path);
                }
                return;
            }
            apply(path, colors);
            SPTools.getUserSP().put(KEY_SKIN_PATH, path);
            if (listener != null) {
                listener.onProgress(100);
                listener.onSuccess();
            }
        }
    }
}
