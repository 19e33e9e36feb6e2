/*
 * Stand-in server (see StubServer): the theme and sticker store endpoints of the stand-in for the
 * app's backend: the theme list and theme files, the download permission check by level, the
 * sticker packs, their stickers and zips, the collected faces, and the placeholder pictures.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * State in {@link StoreState}. Shapes of {@code data}, taken from the app's entities:
 * <ul>
 * <li>theme (ThemeEntity): id, title, cover, capture (size of the theme file), images, description,
 * url (the theme file: {"colors": {resource name: "#AARRGGBB"}});</li>
 * <li>download permission: {tips} (empty when the user's level allows the download);</li>
 * <li>sticker pack (StickerEntity): id, name, intro, thumb_url, cover_url, cover_bg_url, count,
 * free, price, vip_price, purchased, sort, is_new, update_ts, zip_url;</li>
 * <li>sticker (StickerItemData): id, sticker_id, rank, url; the zip of a pack holds config.json
 * ({"stickers": [{main, url, width, height}]}), tab_icon.png and the pictures;</li>
 * <li>collected face (FaceCollectionEntity): id, url, width, height, size, created_ts.</li>
 * </ul>
 */
final class StoreRoutes {
    static final int THEME_NOT_FOUND = 607001;
    static final int PACK_NOT_FOUND = 607002;
    /** Side of a sticker picture, in pixels. */
    static final int STICKER_SIZE = 120;

    private StoreRoutes() {
    }

    static void register(StubServer server) {
        server.route("/expression/v2/theme/list", StoreRoutes::themeList);
        server.route("/expression/v1/theme/file", request -> new StubServer.Raw(200, "application/octet-stream",
                skinFile(theme(request, request.number("id", 0)))));
        server.route("/level/v1/public/judge", StoreRoutes::judge);

        server.route("/expression/v1/sticker/list", StoreRoutes::packList);
        server.route("/expression/v1/sticker/items", request -> stickers(request, pack(request, request.number("sticker_id", 0))));
        server.route("/expression/v1/sticker/zip_url", request -> StubServer.object("zip_url",
                zipUrl(request, pack(request, request.number("sticker_id", 0)))));
        server.route("/expression/v1/sticker/zip", request -> new StubServer.Raw(200, "application/zip",
                zip(pack(request, request.number("id", 0)))));

        server.route("/expression/v1/collection/list", request -> faces(store(request).faces.get(request.requireUser().uid)));
        server.route("/expression/v1/collection/add", StoreRoutes::addFace);

        server.route("/expression/v1/store/image", request -> new StubServer.Raw(200, "image/png",
                png(request.param("color", "CCCCCC"), (int) request.number("w", STICKER_SIZE), (int) request.number("h", STICKER_SIZE))));
    }

    static StoreState store(Request request) {
        return StoreState.of(request.state());
    }

    private static String imageUrl(Request request, String color, int width, int height) {
        return request.baseUrl() + "/expression/v1/store/image?color=" + color + "&w=" + width + "&h=" + height;
    }

    // ------------------------------------------------------------------ themes

    private static StoreState.Theme theme(Request request, long id) throws ApiError {
        StoreState.Theme theme = store(request).theme(id);
        if (theme == null) {
            throw new ApiError(THEME_NOT_FOUND, "主题不存在");
        }
        return theme;
    }

    private static Object themeList(Request request) throws ApiError {
        List<StoreState.Theme> themes = store(request).themes;
        int offset = (int) Math.max(0, request.number("offset", 0));
        int limit = (int) request.number("limit", 20);
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < themes.size() && list.size() < limit; i++) {
            StoreState.Theme theme = themes.get(i);
            List<String> images = new ArrayList<>();
            images.add(imageUrl(request, theme.coverColor, 236, 419));
            images.add(imageUrl(request, theme.coverColor, 236, 419));
            list.add(StubServer.object("id", theme.id, "title", theme.title,
                    "cover", imageUrl(request, theme.coverColor, 197, 120),
                    "capture", skinFile(theme).length, "images", images, "description", theme.description,
                    "url", request.baseUrl() + "/expression/v1/theme/file?id=" + theme.id));
        }
        return list;
    }

    static byte[] skinFile(StoreState.Theme theme) {
        return StubServer.GSON.toJson(StubServer.object("colors", theme.colors)).getBytes(StandardCharsets.UTF_8);
    }

    /** Whether the user's level reaches the one the permission pid needs; "tips" says why not. */
    private static Object judge(Request request) throws ApiError {
        State.User user = request.requireUser();
        StoreState store = store(request);
        Integer required = store.requiredLevels.get(request.number("pid", 0));
        int level = store.level(user.uid);
        String tips = required == null || level >= required ? ""
                : "等级达到Lv" + required + "才能下载，你现在是Lv" + level;
        return StubServer.object("tips", tips);
    }

    // ------------------------------------------------------------------ sticker packs

    private static StoreState.Pack pack(Request request, long id) throws ApiError {
        StoreState.Pack pack = store(request).pack(id);
        if (pack == null) {
            throw new ApiError(PACK_NOT_FOUND, "表情包不存在");
        }
        return pack;
    }

    private static String zipUrl(Request request, StoreState.Pack pack) {
        return request.baseUrl() + "/expression/v1/sticker/zip?id=" + pack.id;
    }

    private static Object packList(Request request) throws ApiError {
        List<StoreState.Pack> packs = store(request).packs;
        int offset = (int) Math.max(0, request.number("offset", 0));
        int limit = (int) request.number("limit", 20);
        List<Object> list = new ArrayList<>();
        for (int i = offset; i < packs.size() && list.size() < limit; i++) {
            StoreState.Pack pack = packs.get(i);
            String color = pack.stickerColors.get(0);
            Map<String, Object> entity = StubServer.object("id", pack.id, "name", pack.name, "intro", pack.intro,
                    "thumb_url", imageUrl(request, color, STICKER_SIZE, STICKER_SIZE),
                    "cover_url", imageUrl(request, color, STICKER_SIZE, STICKER_SIZE),
                    "cover_bg_url", imageUrl(request, color, 375, 180),
                    "count", pack.stickerColors.size(), "free", "1", "price", 0, "vip_price", 0, "purchased", true);
            entity.put("sort", i);
            entity.put("is_new", pack.isNew);
            entity.put("update_ts", pack.updateTs);
            entity.put("zip_url", zipUrl(request, pack));
            list.add(entity);
        }
        return list;
    }

    private static Object stickers(Request request, StoreState.Pack pack) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < pack.stickerColors.size(); i++) {
            list.add(StubServer.object("id", pack.id * 1000L + i + 1, "sticker_id", pack.id, "rank", i + 1,
                    "url", imageUrl(request, pack.stickerColors.get(i), STICKER_SIZE, STICKER_SIZE)));
        }
        return list;
    }

    /** The pack as the app installs it: config.json, tab_icon.png and one picture per sticker. */
    static byte[] zip(StoreState.Pack pack) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<Object> config = new ArrayList<>();
            for (int i = 0; i < pack.stickerColors.size(); i++) {
                String name = (i + 1) + ".png";
                zip.putNextEntry(new ZipEntry(name));
                zip.write(png(pack.stickerColors.get(i), STICKER_SIZE, STICKER_SIZE));
                zip.closeEntry();
                config.add(StubServer.object("main", name, "url", name, "width", STICKER_SIZE, "height", STICKER_SIZE));
            }
            zip.putNextEntry(new ZipEntry("tab_icon.png"));
            zip.write(png(pack.stickerColors.get(0), 48, 48));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(StubServer.GSON.toJson(StubServer.object("stickers", config)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ collected faces

    private static Object addFace(Request request) throws ApiError {
        State.User user = request.requireUser();
        StoreState.Face face = store(request).addFace(user.uid, request.require("url"), (int) request.number("width", 0),
                (int) request.number("height", 0), request.number("size", 0));
        return face(face);
    }

    private static Object faces(List<StoreState.Face> faces) {
        List<Object> list = new ArrayList<>();
        if (faces != null) {
            for (StoreState.Face face : faces) {
                list.add(face(face));
            }
        }
        return list;
    }

    private static Object face(StoreState.Face face) {
        return StubServer.object("id", face.id, "url", face.url, "width", face.width, "height", face.height,
                "size", face.size, "created_ts", face.createdTs);
    }

    // ------------------------------------------------------------------ pictures

    /** A solid picture of the colour RRGGBB. */
    static byte[] png(String color, int width, int height) {
        BufferedImage image = new BufferedImage(Math.max(1, Math.min(width, 1000)), Math.max(1, Math.min(height, 1000)),
                BufferedImage.TYPE_INT_RGB);
        int rgb;
        try {
            rgb = Integer.parseInt(color, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            rgb = 0xCCCCCC;
        }
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
