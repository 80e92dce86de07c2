// Stand-in for the PDFTron SDK (com.pdftron): its licensed SDK is not served by the package registry here.
package com.pdftron.pdf;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import com.pdftron.common.PDFNetException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A plain View standing in for the renderer: it holds a PDFDoc and draws nothing.
 * openPDFUri loads the document (file, content or http(s) Uri) on a background thread and then
 * reports onRenderingStarted/onRenderingFinished on the main thread, also when loading failed
 * (getLastLoadError() tells why).
 */
public class PDFViewCtrl extends View {

    public interface RenderingListener {
        void onRenderingStarted();

        void onRenderingFinished();
    }

    private volatile PDFDoc document;
    private volatile RenderingListener renderingListener;
    private volatile Exception lastLoadError;
    private final Handler main = new Handler(Looper.getMainLooper());

    public PDFViewCtrl(Context context) { super(context); }

    public PDFViewCtrl(Context context, AttributeSet attrs) { super(context, attrs); }

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setDoc(PDFDoc doc) throws PDFNetException {
        document = doc;
        if (doc != null) renderSoon();
    }

    public PDFDoc getDoc() { return document; }

    public void setRenderingListener(RenderingListener listener) { renderingListener = listener; }

    public void removeRenderingListener(RenderingListener listener) {
        if (renderingListener == listener) renderingListener = null;
    }

    /** The failure of the last openPDFUri load, or null. */
    public Exception getLastLoadError() { return lastLoadError; }

    /**
     * The password is ignored in this stub, unlike the SDK, which uses it to open encrypted files.
     * The returned PDFDoc stays empty until the background read ends.
     */
    public PDFDoc openPDFUri(Uri uri, String password) throws PDFNetException {
        final PDFDoc doc = new PDFDoc();
        document = doc;
        final Context appContext = getContext().getApplicationContext() != null ? getContext().getApplicationContext() : getContext();
        new Thread(() -> {
            try (InputStream in = open(appContext, uri)) {
                doc.setBytes(readAll(in));
                lastLoadError = null;
            } catch (Exception e) {
                lastLoadError = e;
            }
            renderSoon();
        }, "PDFViewCtrl-load").start();
        return doc;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) return new FileInputStream(new File(uri.getPath()));
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
            return in;
        }
        return new URL(uri.toString()).openStream();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void renderSoon() {
        main.post(() -> {
            RenderingListener l = renderingListener;
            if (l != null) l.onRenderingStarted();
            invalidate();
            l = renderingListener;
            if (l != null) l.onRenderingFinished();
        });
    }

    public int getPageCount() {
        PDFDoc d = document;
        return d != null ? d.getPageCount() : 0;
    }

    /**
     * These three are empty here. In the SDK they pause and resume the rendering work and free
     * cached rendering memory.
     */
    public void pause() {}

    public void resume() {}

    public void purgeMemory() {}

    public void closeDoc() { document = null; }

    /**
     * This only drops the listener and the document. In the SDK, destroy releases the viewer's own
     * resources.
     */
    public void destroy() {
        renderingListener = null;
        document = null;
    }
}
