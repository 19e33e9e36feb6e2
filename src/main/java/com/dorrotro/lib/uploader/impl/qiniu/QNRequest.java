/*
 * Form upload. execute checks the file, the token and the server address, builds a multipart form
 * with the token, an optional key and the file, and optionally wraps it in ProgressBody. It then
 * posts the form synchronously with the given OkHttpClient and turns the reply into an
 * UploadResponse. Non-2xx replies become UploadException with the HTTP status, and I/O failures
 * get -1.
 */
package com.dorrotro.lib.uploader.impl.qiniu;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadRequest;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.UploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 七牛式上传：向 serverUrl + "/" POST multipart/form-data，表单项 token、key（可选，不给时由服务器生成）、file；
 * 应答 {"key","hash"}，之后文件在 serverUrl + "/" + key。
 */
public class QNRequest extends UploadRequest {

    /**
     * Every file part is sent with this generic content type, whatever the file really contains.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private String token;
    private String key;
    private String serverUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    /**
     * 指定存储键；不设时由服务器生成
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 上传服务器地址（qiniuURL），不带末尾的 "/"
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    protected UploadResponse execute(OkHttpClient client, UploadProgressListener progressListener) throws UploadException {
        // checkFile runs first, so a missing or oversized file fails before the token and server
        // checks.
        File file = checkFile();
        if (token == null || token.isEmpty()) {
            throw new UploadException("no upload token");
        }
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw new UploadException("no upload server address");
        }
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        // An empty key counts as absent, and the server then picks the key.
        if (key != null && !key.isEmpty()) {
            form.addFormDataPart("key", key);
        }
        // The file part reads its content from disk when the body is written, so the file must
        // still exist during the request.
        form.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        RequestBody body = form.build();
        // The progress wrapper is added only when a listener is given; otherwise the form is sent
        // as built.
        if (progressListener != null) {
            body = new ProgressBody(body, getId(), progressListener);
        }
        // "/" is appended here, which is why serverUrl is expected without a trailing slash.
        Request request = new Request.Builder().url(serverUrl + "/").post(body).build();
        // try-with-resources closes the response. The body is read before the status check so that
        // error text ends up in the exception message.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                // This UploadException is not an IOException, so the catch below lets it pass
                // unchanged with its HTTP code.
                throw new UploadException(response.code(), "upload failed: HTTP " + response.code() + " " + text, null);
            }
            // serverUrl becomes the base URL, so getUrl gives serverUrl + "/" + key.
            return new UploadResponse(text, file.getAbsolutePath(), serverUrl);
        } catch (IOException e) {
            throw new UploadException(-1, "upload failed: " + e.getMessage(), e);
        }
    }

    /**
     * 写出请求体时报告进度
     */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final String id;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody delegate, String id, UploadProgressListener listener) {
            this.delegate = delegate;
            this.id = id;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is the delegate's length. A multipart body may report -1 when a part length is
            // unknown, and in that case progress stays 0.
            final long total = contentLength();
            // The ForwardingSink counts bytes on their way to the real sink. Wrapping it in
            // Okio.buffer means updates arrive per buffered write, not per byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // written of 50000 out of total 200000 gives 25. The product is computed as a
                    // long, so large files do not overflow an int.
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    // Runs on the thread that writes the request, which is the upload executor
                    // thread, not the main thread.
                    listener.onProgress(id, written, total, progress);
                }
            });
            delegate.writeTo(counting);
            // The flush pushes the bytes still held in the buffer through the counting sink.
            // Without it, the end of the body would stay in that buffer and the final progress
            // call would not run.
            counting.flush();
        }
    }
}
