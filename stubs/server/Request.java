/*
 * Stand-in server (see StubServer): one request to the stand-in for the app's backend.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, the parameters of the query string and of a form body (both UTF-8 url-encoded),
 * the raw body, and the session named by the {@code token} parameter or the X-Token header.
 */
public final class Request {
    private final String method;
    private final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final String contentType;
    private final String tokenHeader;
    private final byte[] body;
    private final State state;
    private final String baseUrl;

    private Request(String method, String path, String contentType, String tokenHeader, byte[] body, State state, String baseUrl) {
        this.method = method;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.tokenHeader = tokenHeader;
        this.body = body;
        this.state = state;
        this.baseUrl = baseUrl;
    }

    static Request read(HttpExchange exchange, State state, String baseUrl) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        Request request = new Request(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("X-Token"),
                buffer.toByteArray(), state, baseUrl);
        request.parse(exchange.getRequestURI().getRawQuery());
        if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
            request.parse(new String(request.body, StandardCharsets.UTF_8));
        }
        return request;
    }

    private void parse(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            params.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    public State state() {
        return state;
    }

    /** The server's own address, e.g. for URLs of stored files. */
    public String baseUrl() {
        return baseUrl;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The first value of the parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null ? fallback : value;
    }

    /** Every value given under the name. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** A number parameter; a missing or empty one gives the fallback, a malformed one an error. */
    public long number(String name, long fallback) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数格式错误: " + name);
        }
    }

    /** A parameter that must be present and not empty. */
    public String require(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAMETER, "缺少参数: " + name);
        }
        return value.trim();
    }

    /** The access token: the {@code token} parameter, else the X-Token header. */
    public String token() {
        String token = param("token");
        return token == null || token.isEmpty() ? tokenHeader : token;
    }

    /** The session of the token, or null when logged out or the token is unknown. */
    public State.Session session() {
        String token = token();
        return token == null ? null : state.sessions.get(token);
    }

    /** The logged-in user, or null. */
    public State.User user() {
        State.Session session = session();
        return session == null ? null : state.usersById.get(session.uid);
    }

    /** The logged-in user; 401 when the token is missing or unknown. */
    public State.User requireUser() throws ApiError {
        State.User user = user();
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }
}
