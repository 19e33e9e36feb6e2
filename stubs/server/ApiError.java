/*
 * Stand-in server (see StubServer): an error answer of the stand-in for the app's backend.
 */
package server;

/**
 * Becomes the envelope {"code": code, "msg": msg, "data": null}; the app raises BizException.
 * {@link #shown} writes msg as the {"display", "title", "content"} JSON the app's dialogs parse.
 */
public class ApiError extends Exception {
    public static final int NOT_LOGGED_IN = 401;
    public static final int BAD_PARAMETER = 400;

    private final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiError shown(int code, String title, String content) {
        return new ApiError(code, StubServer.GSON.toJson(StubServer.object("display", 1, "title", title, "content", content)));
    }

    public int code() {
        return code;
    }
}
