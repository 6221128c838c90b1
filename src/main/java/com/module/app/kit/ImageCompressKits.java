/*
 * Shrinks an image file so its longest side comes near 1280 pixels and writes it as JPEG. It first
 * reads only the dimensions, then picks a power-of-two sample size, then decodes and compresses.
 * Any failure returns the source path, so callers can always use the returned path.
 */
package com.module.app.kit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressKits {

    private static final int MAX_SIDE = 1280;

    private ImageCompressKits() {
    }

    /**
     * 按最长边缩小采样后以JPEG质量quality写入destPath，返回写入的文件路径；失败时返回srcPath
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them at -1, so the loop below does nothing.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For example, 4000 → 2000 → 1000
        // with inSampleSize 4, so a 4000×3000 photo decodes at 1000×750.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // decodeFile returns null for a missing or undecodable file; the source path is returned
        // unchanged.
        if (bitmap == null) return srcPath;
        File dest = new File(destPath);
        FileOutputStream out = null;
        try {
            File parent = dest.getParentFile();
            // Creates missing parent directories so opening the output stream does not fail on a
            // new cache path.
            if (parent != null && !parent.exists()) parent.mkdirs();
            out = new FileOutputStream(dest);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) return srcPath;
            return dest.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // Runs on every path after a successful decode, so the pixel memory is released
            // whether writing succeeded or not.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
