/*
 * Stand-in server (see StubServer): the state of the theme and sticker store (the themes with the
 * colours of their skin files, the sticker packs with their stickers, each user's collected faces
 * and level), kept by the stand-in for the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per server state ({@link #of}). Theme files, pack zips and pictures are built from this
 * data when asked for (see StoreRoutes).
 */
public final class StoreState {

    private static final Map<State, StoreState> STATES = new WeakHashMap<>();

    /** The level a user has before anything raised it. */
    public static final int DEFAULT_LEVEL = 1;
    /** The download permission id the theme screens check. */
    public static final long PERMISSION_THEME = 2L;

    /** A theme; its skin file holds {"colors": colors}. */
    public static final class Theme {
        public final long id;
        public final String title;
        public final String description;
        public final Map<String, String> colors = new LinkedHashMap<>();
        /** The colour of its cover and previews (RRGGBB). */
        public final String coverColor;

        Theme(long id, String title, String description, String coverColor) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.coverColor = coverColor;
        }
    }

    /** A sticker pack: one picture per sticker colour. */
    public static final class Pack {
        public final int id;
        public final String name;
        public final String intro;
        public final List<String> stickerColors = new ArrayList<>();
        public boolean isNew;
        public long updateTs;

        Pack(int id, String name, String intro) {
            this.id = id;
            this.name = name;
            this.intro = intro;
        }
    }

    /** A picture a user collected as a face. */
    public static final class Face {
        public final long id;
        public final String url;
        public final int width;
        public final int height;
        public final long size;
        public final long createdTs;

        Face(long id, String url, int width, int height, long size, long createdTs) {
            this.id = id;
            this.url = url;
            this.width = width;
            this.height = height;
            this.size = size;
            this.createdTs = createdTs;
        }
    }

    public final List<Theme> themes = new ArrayList<>();
    public final List<Pack> packs = new ArrayList<>();
    /** uid -> level (absent: {@link #DEFAULT_LEVEL}). */
    public final Map<Integer, Integer> levels = new HashMap<>();
    /** Download permission id -> the level it needs. */
    public final Map<Long, Integer> requiredLevels = new HashMap<>();
    /** uid -> collected faces, newest first. */
    public final Map<Integer, List<Face>> faces = new HashMap<>();
    private long nextFaceId = 1;

    StoreState() {
        addTheme(1, "粉色回忆", "粉色的标题栏和按钮", "FF6699");
        addTheme(2, "海洋之心", "蓝色的标题栏和按钮", "3399FF");
        addTheme(3, "森林物语", "绿色的标题栏和按钮", "33AA66");
        addPack(1, "萌兔", "一只爱撒娇的兔子", true, "FFCCDD", "FFAABB", "FF8899", "FF6677");
        addPack(2, "胖猫", "胖胖的猫每天都很开心", false, "FFEEAA", "FFDD88", "FFCC66");
        addPack(3, "小熊", "陪你聊天的小熊", false, "CC9966", "BB8855", "AA7744", "996633", "885522");
        requiredLevels.put(PERMISSION_THEME, DEFAULT_LEVEL);
    }

    public static synchronized StoreState of(State state) {
        return STATES.computeIfAbsent(state, key -> new StoreState());
    }

    private void addTheme(long id, String title, String description, String color) {
        Theme theme = new Theme(id, title, description, color);
        theme.colors.put("bg_title_bar", "#FF" + color);
        themes.add(theme);
    }

    private void addPack(int id, String name, String intro, boolean isNew, String... colors) {
        Pack pack = new Pack(id, name, intro);
        pack.isNew = isNew;
        pack.updateTs = State.now() * 1000L - id * 86_400_000L;
        for (String color : colors) {
            pack.stickerColors.add(color);
        }
        packs.add(pack);
    }

    public Theme theme(long id) {
        for (Theme theme : themes) {
            if (theme.id == id) {
                return theme;
            }
        }
        return null;
    }

    public Pack pack(long id) {
        for (Pack pack : packs) {
            if (pack.id == id) {
                return pack;
            }
        }
        return null;
    }

    public int level(int uid) {
        Integer level = levels.get(uid);
        return level == null ? DEFAULT_LEVEL : level;
    }

    public synchronized Face addFace(int uid, String url, int width, int height, long size) {
        Face face = new Face(nextFaceId++, url, width, height, size, State.now());
        faces.computeIfAbsent(uid, key -> new ArrayList<>()).add(0, face);
        return face;
    }
}
