/*
 * Decodes, rotates, compresses and saves bitmaps. decodeSampledBitmap first reads only the image
 * bounds, picks a power-of-two sample size with calculateInSampleSize, decodes at that size and
 * then applies the EXIF rotation through rotateBitmap. The JPEG compress methods lower quality
 * from 100 in steps of 10, encoding into memory until the result fits or quality 0 is reached,
 * then replace the file at the target path with that buffer.
 */
package com.pridelor.libbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static final String TAG = "\u3007O";

    /**
     * Reads outWidth and outHeight from options filled by a bounds-only decode and returns the
     * largest power of two that keeps both halved dimensions at or above the request. Example: a
     * 4000x3000 image requested at 1000x750 has halves of 2000x1500. The loop doubles to 2 because
     * 2000 and 1500 meet the request, then to 4 because 1000 and 750 still do, and stops since 375
     * is below 750. Decoding at 4 yields 1000x750. The result is 1 when the image is not larger
     * than the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills in the dimensions and allocates no pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(filePath, options);
        int rotateDegree = readRotationDegree(filePath);
        if (rotateDegree > 0) {
            return rotateBitmap(rotateDegree, src);
        }

        return src;
    }

    /**
     * Returns a copy rotated by rotateDegree and recycles src whenever a different bitmap was
     * produced, so callers must not use src after that. If the copy runs out of memory, src is
     * returned unchanged and is still usable.
     */
    public static Bitmap rotateBitmap(int rotateDegree, Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // rotating the bitmap may run out of memory; fall back to the source bitmap
        }

        if (rotatedBitmap == null) {
            rotatedBitmap = src;
        }

        // createBitmap may hand back src itself, so recycling is skipped when both references
        // match; otherwise the bitmap being returned would be recycled.
        if(src != rotatedBitmap) {
            src.recycle();
        }

        return rotatedBitmap;
    }


    /**
     * Decodes the whole file at full size, with no sampling or rotation. A missing file yields
     * null after its stack trace is printed.
     */
    public static Bitmap loadBitmap(String path) { // You may want to add default
        // path when there is not file on the given path
        Bitmap bitmap = null; // You may want to return a default bitmap
        try {
            Log.d("localBitmap%s", path);
            FileInputStream fis = new FileInputStream(path);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270. Normal, mirrored and unknown orientations
     * give 0, and so does a file whose EXIF data cannot be read.
     */
    public static int readRotationDegree(String file) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(file);

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("degree = " + degree);
        return degree;
    }

    /**
     * targetSize is in kilobytes; for example, 200 gives a limit of 204800 bytes. The image is
     * encoded at quality 100, then 90, 80 and so on, stopping at the first encoding within the
     * limit or after quality 0. The last encoding is written even if it is still over the limit.
     */
    public static File compressToSize(Bitmap src, String savePath, int targetSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos); // quality is "100", don't compress
        quality -= 10;

        while (baos.size() > (targetSize * 1024) && quality >= 0) {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        File result = new File(savePath);
        if (result.exists()) {
            result.delete();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(result);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            QLog.logDebug(TAG, "compressImage : " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            QLog.logDebug(TAG, "compressImage : " + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same stepping as compressToSize with a fixed limit of 51200 bytes. Write errors are
     * only printed, and the File is returned either way.
     */
    public static File compressJpegUnder50Kb(Bitmap src, String savePath){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos); // quality is "100", don't compress
        quality -= 10;

        while (baos.size() > 1024 * 50 && quality >= 0) {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        File result = new File(savePath);
        if (result.exists()) {
            result.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(result);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean savePng(Bitmap src, String savePath){
        return saveBitmap(src, savePath, Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes src at quality 100 straight to the file, replacing any existing one. Returns false on
     * an I/O error.
     */
    public static boolean saveBitmap(Bitmap src, String savePath, Bitmap.CompressFormat compressFormat) {
        File result = new File(savePath);
        if (result.exists()) {
            result.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(result);
            try {
                src.compress(compressFormat, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * PNG is lossless, so the quality value of 80 has no effect on the encoded bytes.
     */
    public static File compressToPng(Bitmap src, String savePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;

        src.compress(Bitmap.CompressFormat.PNG, quality, baos);
        File result = new File(savePath);
        if (result.exists()) {
            result.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(result);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


}
