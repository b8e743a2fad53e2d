/*
 * Shrinks an image file to a JPEG that fits within 612 x 816 px, keeping its aspect ratio, and
 * writes it under the cache dir's compressor folder. compressToFile reads the bounds first and
 * picks a power-of-two sample size so the decode stays near the target. It then scales the bitmap
 * down exactly and writes the file, and it never enlarges a smaller image.
 */
package com.solladex.base.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solladex.base.HiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image compression before upload: the picture is scaled to fit 612 x 816 px and written as JPEG
 * of quality 80 into the app's cache dir.
 */
public class Compressor {

    private final int mMaxWidth = 612;
    private final int mMaxHeight = 816;
    private final int mQuality = 80;

    /**
     * Writes the compressed copy of the image and returns it; the original is left as it is.
     */
    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap and only fills outWidth and outHeight, which stay
        // non-positive for files that are not images.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile);
        }

        // Decode at the largest power-of-two reduction that still covers the target size
        int sampleSize = 1;
        // Doubles while both halved sides still reach the bounds, so the decode never drops below
        // the target. Example: 4000 x 3000 stops at 2 (3000 / 4 = 750 < 816) and decodes to about
        // 2000 x 1500.
        while (options.outWidth / (sampleSize * 2) >= mMaxWidth
                && options.outHeight / (sampleSize * 2) >= mMaxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imageFile);
        }

        // Capped at 1 so small images keep their size. For 2000 x 1500, min(612/2000, 816/1500) =
        // 0.306, which gives 612 x 459.
        float scale = Math.min(1f, Math.min((float) mMaxWidth / bitmap.getWidth(),
                (float) mMaxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File dir = new File(HiApplication.instance.getCacheDir(), "compressor");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        // The output always ends in .jpg and keeps the base name, so a.png becomes
        // compressor/a.jpg.
        File outFile = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, out);
        } finally {
            // Runs even when writing fails, so the bitmap's memory is always released.
            bitmap.recycle();
        }
        return outFile;
    }
}
