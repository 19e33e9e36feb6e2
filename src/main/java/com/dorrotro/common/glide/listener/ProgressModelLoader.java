/*
 * Glide checks handles first, so only ProgressGlideUrl models reach buildLoadData, which wraps
 * them in a Fetcher. The Fetcher opens an HttpURLConnection, rejects replies outside 2xx and hands
 * Glide a Counting stream. As Glide reads that stream, Counting works out the percentage and posts
 * each change to the main thread.
 */
package com.dorrotro.common.glide.listener;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a ProgressGlideUrl over HTTP and tells its listener, on the main thread, how much of the
 * image has arrived (each whole percent, and once more when all bytes are read).
 */
public class ProgressModelLoader implements ModelLoader<GlideUrl, InputStream> {
    private static final int TIMEOUT_MS = 15000;

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The cast holds because handles accepts only ProgressGlideUrl; the model itself serves as
        // the cache key.
        return new LoadData<>(model, new Fetcher((ProgressGlideUrl) model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return model instanceof ProgressGlideUrl;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ProgressModelLoader();
        }

        @Override
        public void teardown() {
        }
    }

    static class Fetcher implements DataFetcher<InputStream> {
        /**
         * Shared by every fetcher, so listener calls run on the main thread whatever thread
         * loadData ran on.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final ProgressGlideUrl url;
        private HttpURLConnection connection;
        private InputStream stream;
        private volatile boolean cancelled;

        Fetcher(ProgressGlideUrl url) {
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                connection = (HttpURLConnection) new URL(url.toStringUrl()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                // Cancellation is checked only here, once the response has arrived; a cancelled
                // load then reports null data.
                if (cancelled) {
                    callback.onDataReady(null);
                    return;
                }
                // Integer division keeps the hundreds digit: 206 gives 2 and passes, 304 gives 3
                // and fails.
                if (code / 100 != 2) {
                    callback.onLoadFailed(new HttpException(connection.getResponseMessage(), code));
                    return;
                }
                // getContentLength is -1 when the server sends no length; Counting then treats the
                // bytes read so far as the whole.
                stream = new Counting(connection.getInputStream(), connection.getContentLength(), url.getListener());
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Either field may still be null if loadData failed early; closing the counting stream
            // also closes the connection's stream.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }

        private static class Counting extends FilterInputStream {
            private final long length;
            private final ImageProgressListener listener;
            private long read;
            /**
             * Starts at -1 so the first count always posts, even at 0%.
             */
            private int percent = -1;
            private boolean done;

            Counting(InputStream in, long length, ImageProgressListener listener) {
                super(in);
                this.length = length;
                this.listener = listener;
            }

            @Override
            public int read() throws IOException {
                int b = super.read();
                // A single byte counts as 1; end of stream is passed on as -1 so that count can
                // finish.
                count(b < 0 ? -1 : 1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int off, int len) throws IOException {
                int n = super.read(buffer, off, len);
                count(n);
                return n;
            }

            private void count(int n) {
                // After the final post, further reads, including repeated end-of-stream calls,
                // post nothing.
                if (listener == null || done) {
                    return;
                }
                if (n > 0) {
                    read += n;
                }
                // Example with length 1000: reading 300 bytes posts (300, 1000, 30); reaching 1000
                // posts (1000, 1000, 100) and sets done. With no length, total equals read, so the
                // first read posts 100 and later ones are skipped until end of stream posts the
                // final byte count.
                final long total = length > 0 ? length : read;
                final long sofar = read;
                boolean end = n < 0 || (length > 0 && read >= length);
                int now = total > 0 ? (int) (sofar * 100 / total) : 0;
                if (now == percent && !end) {
                    return;
                }
                percent = now;
                done = end;
                final int p = end ? 100 : now;
                final long whole = end ? sofar : total;
                // sofar, whole and p are copied into finals because the listener runs later on the
                // main thread while reading continues.
                MAIN.post(() -> listener.onProgress(sofar, whole, p));
            }
        }
    }
}
