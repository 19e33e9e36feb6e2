/*
 * Stand-in server (see StubServer): Qiniu-style uploads of the stand-in for the app's backend.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Upload tokens, the multipart upload at the qiniuURL address (path "/", answering Qiniu's own
 * {"key", "hash"} or {"error"}), and GET of the stored bytes at "/<key>" (the imageBaseURL).
 */
final class UploadRoutes {
    static final long TOKEN_SECONDS = 3600;

    private UploadRoutes() {
    }

    static void register(StubServer server) {
        server.route("/dthird/v1/upload/get_qiniu_token",
                request -> token(request, request.require("upload_type"), request.requireUser().uid));
        server.route("/dthird/v1/upload/get_reg_avatar_token", request -> token(request, "reg_avatar", 0));
        server.route("/", UploadRoutes::upload);
        server.fallback(UploadRoutes::serve);
    }

    /** {"upload_token", "next_updated_at": epoch seconds it runs out, "domain": where files are served} */
    private static Object token(Request request, String type, int uid) {
        State.UploadToken token = new State.UploadToken(request.state().randomHex(16), type, uid, State.now() + TOKEN_SECONDS);
        request.state().uploadTokens.put(token.token, token);
        return StubServer.object("upload_token", token.token, "next_updated_at", token.expiresAt, "domain", request.baseUrl());
    }

    private static Object upload(Request request) {
        if (!"POST".equals(request.method())) {
            return StubServer.Raw.json(405, StubServer.object("error", "method not allowed"));
        }
        Map<String, Part> parts = multipart(request);
        State.UploadToken token = request.state().uploadTokens.get(text(parts.get("token")));
        if (token == null || token.expiresAt < State.now()) {
            return StubServer.Raw.json(401, StubServer.object("error", "invalid or expired upload token"));
        }
        Part file = parts.get("file");
        if (file == null) {
            return StubServer.Raw.json(400, StubServer.object("error", "file is missing"));
        }
        String key = text(parts.get("key"));
        if (key.isEmpty()) {
            key = token.type + "/" + request.state().randomHex(8);
        }
        String hash = sha1(file.bytes);
        request.state().uploads.put(key, new State.Upload(key, hash, file.contentType, file.bytes));
        return StubServer.Raw.json(200, StubServer.object("key", key, "hash", hash));
    }

    private static Object serve(Request request) {
        State.Upload upload = "GET".equals(request.method()) ? request.state().uploads.get(request.path().substring(1)) : null;
        if (upload == null) {
            return new StubServer.Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, upload.contentType, upload.bytes);
    }

    private static final class Part {
        final String contentType;
        final byte[] bytes;

        Part(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static String text(Part part) {
        return part == null ? "" : new String(part.bytes, StandardCharsets.UTF_8).trim();
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, Part> multipart(Request request) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(request.contentType());
        if (!boundary.find()) {
            return parts;
        }
        byte[] body = request.body();
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int start = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Part(type.find() ? type.group(1).trim() : "application/octet-stream",
                        Arrays.copyOfRange(body, headerEnd + 4, next)));
            }
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
