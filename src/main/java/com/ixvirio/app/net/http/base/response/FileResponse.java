package com.ixvirio.app.net.http.base.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvirio.app.net.http.base.HttpErrorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the answer into dir/name; {@link #downloadInProgress} reports the progress on the main
 * thread. A partly written file is deleted when the download fails.
 */
public class FileResponse extends BaseHttpResponse<File> {
    private final String dir;
    private final String name;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileResponse(Context context, String dir, String name) {
        super(context);
        this.dir = dir;
        this.name = name;
    }

    @Override
    protected File parse(Response response) throws Exception {
        if (response.code() != 200) {
            throw new ParseException(new HttpErrorInfo(response.code(), 0, "HTTP " + response.code()));
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        ResponseBody body = response.body();
        if (body == null) {
            throw new ParseException(new HttpErrorInfo(200, 0, "empty body"));
        }
        long total = body.contentLength();
        long written = 0;
        boolean done = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                final long finalWritten = written;
                final float progress = total > 0 ? finalWritten * 100f / total : 0f;
                mainHandler.post(() -> downloadInProgress(progress, total, finalWritten));
            }
            done = true;
        } finally {
            if (!done) {
                file.delete();
            }
        }
        return file;
    }

    /**
     * @param progress      percent done (0 when the size is unknown)
     * @param total         size of the file, -1 when unknown
     * @param bytesWritten  bytes written so far
     */
    public void downloadInProgress(float progress, long total, long bytesWritten) {
    }
}
