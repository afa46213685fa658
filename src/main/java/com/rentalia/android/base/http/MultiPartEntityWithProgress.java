/*
 * Multipart request body that reports upload progress. writeTo wraps the destination stream in
 * OutputStreamWithProgress, which passes every byte through. After each write it calls the
 * listener with the running byte count and the entity's content length. Parts are added through
 * the inherited addPart, as HttpClient.upload does.
 */
package com.rentalia.android.base.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MultiPartEntityWithProgress extends MultipartEntity {
    /**
     * Must not be null: every write on the wrapped stream calls it without a check.
     */
    private final ProgressListener listener;

    public MultiPartEntityWithProgress(ProgressListener listener){
        super();
        this.listener = listener;
    }

    public MultiPartEntityWithProgress(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public MultiPartEntityWithProgress(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    /**
     * The stream to wrap in the original entity
     */
    public static class OutputStreamWithProgress extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Running count of bytes the wrapped stream has accepted. It only grows.
         */
        private long transferred;
        private final long total;

        public OutputStreamWithProgress(OutputStream out, long length, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.total = length;
            this.transferred = 0;
        }

        /**
         * Overridden so a block goes to the wrapped stream in one call. FilterOutputStream's own
         * version loops through write(int), which would call the listener once per byte. The count
         * grows only after out.write returns. Example: with total 1000, writes of 512 and 488
         * report (512, 1000) and then (1000, 1000).
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred, this.total);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred, this.total);
        }
    }

    /**
     * Notified as bytes are transferred
     */
    public interface ProgressListener {
        void transferred(long progress, long total);
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // getContentLength is read once, before any part is written, so every callback during this
        // write shares the same total.
        super.writeTo(new OutputStreamWithProgress(outstream, this.getContentLength(), this.listener));
    }
}
