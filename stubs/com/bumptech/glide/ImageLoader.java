// Stand-in for Glide's engine: the one small image loader behind the Glide, Fresco and PhotoView stand-ins.
// Loads http(s) URLs, file paths, content/file/asset Uris, resource ids and Drawables on a background pool,
// decodes with BitmapFactory (downsampled to a requested size), and keeps a memory LruCache and a disk cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

    /** Gets a Bitmap or a Drawable, or the reason there is none. Both calls come on the main thread. */
    public interface Callback {
        void onReady(Object result, m1.a_2 source);

        void onFailed(Exception e);
    }

    /** Larger decodes are sampled down so no side exceeds this (bigger bitmaps cannot be drawn). */
    private static final int MAX_SIDE = 4096;
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    /**
     * The limit is an eighth of the heap, capped at 64 MiB, and is counted in each bitmap's
     * allocation bytes. Glide instead sizes its memory cache from the screen size and the device's
     * memory class.
     */
    private final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L << 20)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getAllocationByteCount();
                }
            };
    private File diskDir;
    private long diskMax = 250L << 20;

    private ImageLoader() {
    }

    public synchronized void setDiskCache(File folder, long maxBytes) {
        diskDir = folder;
        diskMax = maxBytes;
    }

    /** The decoded bitmap for this model and size if it is in memory, else null. */
    public Bitmap cached(Object model, int width, int height) {
        String key = memoryKey(model, width, height);
        return key == null ? null : memory.get(key);
    }

    /** Loads model in the background; width/height of 0 or less mean the image's own size. */
    public void load(Context context, Object model, int width, int height, boolean useDisk, Callback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        executor.execute(() -> {
            try {
                m1.a_2[] source = {m1.a_2.LOCAL};
                Object result = fetch(app, context, model, width, height, useDisk, source);
                main.post(() -> callback.onReady(result, source[0]));
            } catch (Exception | OutOfMemoryError e) {
                Exception ex = e instanceof Exception ? (Exception) e : new IOException(e.toString(), e);
                main.post(() -> callback.onFailed(ex));
            }
        });
    }

    private Object fetch(Context app, Context context, Object model, int w, int h, boolean useDisk,
                         m1.a_2[] source) throws IOException {
        if (model == null) {
            throw new IOException("Received null model");
        }
        if (model instanceof Drawable || model instanceof Bitmap) {
            return model;
        }
        String key = memoryKey(model, w, h);
        Bitmap hit = key == null ? null : memory.get(key);
        if (hit != null) {
            source[0] = m1.a_2.MEMORY_CACHE;
            return hit;
        }
        Object result;
        if (model instanceof Integer) {
            // Resource ids may name XML drawables (shapes, colors), which BitmapFactory cannot read.
            Drawable d = context.getResources().getDrawable((Integer) model, context.getTheme());
            if (!(d instanceof BitmapDrawable)) {
                return d;
            }
            result = fit(((BitmapDrawable) d).getBitmap(), w, h);
        } else {
            String s = model instanceof File ? ((File) model).getPath() : model.toString();
            if (s.isEmpty()) {
                throw new IOException("Received empty model");
            }
            byte[] data;
            if (s.regionMatches(true, 0, "http://", 0, 7) || s.regionMatches(true, 0, "https://", 0, 8)) {
                data = useDisk ? readDisk(app, s) : null;
                if (data != null) {
                    source[0] = m1.a_2.DATA_DISK_CACHE;
                } else {
                    data = download(s);
                    source[0] = m1.a_2.REMOTE;
                    if (useDisk) {
                        writeDisk(app, s, data);
                    }
                }
            } else if (s.startsWith("file:///android_asset/")) {
                data = readAll(app.getAssets().open(s.substring("file:///android_asset/".length())));
            } else if (Uri.parse(s).getScheme() != null) {
                InputStream in = app.getContentResolver().openInputStream(Uri.parse(s));
                if (in == null) {
                    throw new IOException("Cannot open " + s);
                }
                data = readAll(in);
            } else {
                data = readAll(new FileInputStream(s));
            }
            result = decode(data, w, h);
        }
        if (key != null) {
            memory.put(key, (Bitmap) result);
        }
        return result;
    }

    private static String memoryKey(Object model, int w, int h) {
        if (model instanceof String || model instanceof Uri || model instanceof File || model instanceof Integer) {
            return model.getClass().getSimpleName() + ":" + model + "@" + Math.max(w, 0) + "x" + Math.max(h, 0);
        }
        return null;
    }

    /** Decodes with the largest power-of-two sampling that keeps at least w x h, then fits inside w x h. */
    private static Bitmap decode(byte[] data, int w, int h) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image (" + data.length + " bytes)");
        }
        int sample = 1;
        if (w > 0 && h > 0) {
            while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
                sample *= 2;
            }
        }
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) {
            throw new IOException("Cannot decode image (" + data.length + " bytes)");
        }
        return fit(rotate(bitmap, data), w, h);
    }

    /** Turns camera photos upright as their EXIF orientation says. */
    private static Bitmap rotate(Bitmap bitmap, byte[] data) {
        int degrees;
        try {
            int o = new ExifInterface(new ByteArrayInputStream(data))
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Scales down (never up) so the bitmap fits inside w x h; no size given keeps it as it is. */
    private static Bitmap fit(Bitmap b, int w, int h) {
        if (w <= 0 || h <= 0 || (b.getWidth() <= w && b.getHeight() <= h)) {
            return b;
        }
        float scale = Math.min((float) w / b.getWidth(), (float) h / b.getHeight());
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                Math.max(1, Math.round(b.getHeight() * scale)), true);
    }

    private static byte[] download(String url) throws IOException {
        for (int redirects = 0; redirects < 5; redirects++) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 seconds here, whereas Glide's HTTP fetcher defaults to 2500 ms
            // unless a timeout option is given.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setInstanceFollowRedirects(false); // followed below, also across http/https
            try {
                int code = c.getResponseCode();
                String location = c.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null) {
                    url = new URL(new URL(url), location).toString();
                    continue;
                }
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                return readAll(c.getInputStream());
            } finally {
                c.disconnect();
            }
        }
        throw new IOException("Too many redirects: " + url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- disk cache: one file per URL, named by its SHA-256; oldest files go first when over the limit ----

    private synchronized File diskDir(Context app) {
        if (diskDir == null) {
            diskDir = new File(app.getCacheDir(), "image_manager_disk_cache");
        }
        return diskDir;
    }

    private byte[] readDisk(Context app, String url) {
        File f = new File(diskDir(app), sha256(url));
        if (!f.isFile()) {
            return null;
        }
        try {
            byte[] data = readAll(new FileInputStream(f));
            f.setLastModified(System.currentTimeMillis());
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    private void writeDisk(Context app, String url, byte[] data) {
        File dir = diskDir(app);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(dir, sha256(url) + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(new File(dir, sha256(url)));
        trimDisk(dir);
    }

    private synchronized void trimDisk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > diskMax; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
