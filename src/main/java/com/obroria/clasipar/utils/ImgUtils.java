/*
 * Loads, shrinks and saves images for upload. Loading reads a content URI twice, first for bounds
 * and then subsampled by calculateInSampleSize, and reduceSize then fits the longer side to a
 * target. createFileFromBitmap writes a JPEG into the cache directory and keeps shrinking through
 * reduceMore and recursing until calculateFileSize reports the file under its limit. All helpers
 * are static and share no state.
 */
package com.obroria.clasipar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImgUtils {


    /**
     * Falls back to the URI's own path when the resolver gives no cursor. Otherwise it reads the
     * first row's DATA column, or gives null when there is no row or no such column.
     */
    public static String getRealPathFromURI(Uri contentURI, Context context) {
        Cursor cursor = context.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String picturePath = hasRow && idx != -1 ? cursor.getString(idx) : null;
            cursor.close();
            return picturePath;
        }
    }


    /**
     * Scales so the longer side equals width and the aspect ratio holds, enlarging smaller images
     * too; e.g. 3000x2000 with width 1000 gives a ratio of 3 and 1000x666 after flooring. A square
     * image takes the else branch with the same result. width must be positive, as 0 makes both
     * sizes 0, which createScaledBitmap rejects.
     */
    public static Bitmap reduceSize(Bitmap photo, Context context, int width) {

        float inHeight = photo.getHeight();
        float inWidth = photo.getWidth();

        int outHeight;
        int outWidth;

        if (inHeight > inWidth) {

            float resultDivision = inHeight / width;
            outHeight = (int) Math.floor(inHeight / resultDivision);
            outWidth = (int) Math.floor(inWidth / resultDivision);
        } else {

            float resultDivision = inWidth / width;
            outHeight = (int) Math.floor(inHeight / resultDivision);
            outWidth = (int) Math.floor(inWidth / resultDivision);
        }

        return Bitmap.createScaledBitmap(photo, outWidth, outHeight, false);
    }


    /**
     * The integer divisor is the longer side over width plus one, so the longer side always ends
     * strictly below width: 3000x2000 with width 1000 gives divisor 4 and 750x500, while an image
     * already smaller keeps divisor 1 and its size.
     */
    public static Bitmap reduceSizeImg(Bitmap photo, int width) {

        int inHeight = photo.getHeight();
        int inWidth = photo.getWidth();

        int outHeight;
        int outWidth;

        if (inHeight > inWidth) {

            int resultDivision = (inHeight / width) + 1;
            outHeight = inHeight / resultDivision;
            outWidth = inWidth / resultDivision;
        } else {

            int resultDivision = (inWidth / width) + 1;
            outHeight = inHeight / resultDivision;
            outWidth = inWidth / resultDivision;
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        float ratioX = outWidth / (float) photo.getWidth();
        float ratioY = outHeight / (float) photo.getHeight();
        float middleX = outWidth / 2.0f;
        float middleY = outHeight / 2.0f;

        // Scaling about the output's centre, with the source drawn centred on that same point,
        // maps the whole source onto the output; the filter flag smooths the downscale.
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(photo, middleX - photo.getWidth() / 2, middleY - photo.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Writes a quality-80 JPEG named by the current time into the cache directory. A ratio above 1
     * scales the bitmap down and recurses on the result, so each oversized pass writes another
     * file; a ratio between 0 and 1 returns the file. A ratio of 0 or exactly 1, or an
     * IOException, ends in null.
     */
    public static File createFileFromBitmap(Bitmap scaledBitmap, Context context) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray(); //get byte array wherever you want
        File f;
        try {
            f = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpeg");
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(b);
            fos.flush();
            fos.close();

            // e.g. a 5,000,000-byte file gives 2.38, so reduceMore divides each side by 3 before
            // the next pass.
            float resultDivision = calculateFileSize(f);
            if (resultDivision == 0) {
                return null;
            } else {
                if (resultDivision > 1) {
                    Bitmap img = reduceMore(scaledBitmap, resultDivision);
                    return createFileFromBitmap(img, context);
                } else if ((resultDivision > 0) && (resultDivision < 1)) {
                    return f;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Size in whole KiB over 2048, so 1.0 means 2 MiB; files under 1 KiB truncate to 0. A null
     * file also gives 0.
     */
    private static float calculateFileSize(File f) {
        if (f != null) {
            long size = f.length() / 1024;
            float geomsize = size / 1024f;
            return geomsize / 2;
        } else {
            return (float) 0.0;
        }

    }

    /**
     * Divides both sides by the truncated ratio plus one, so 2.38 gives 3 and 1200x900 becomes
     * 400x300.
     */
    private static Bitmap reduceMore(Bitmap photo, float result) {
        int resultDivision = ((int) result) + 1;

        int inHeight = photo.getHeight();
        int inWidth = photo.getWidth();

        int outHeight;
        int outWidth;

        if (inHeight > inWidth) {

            outHeight = inHeight / resultDivision;
            outWidth = inWidth / resultDivision;
        } else {

            outHeight = inHeight / resultDivision;
            outWidth = inWidth / resultDivision;
        }

        return Bitmap.createScaledBitmap(photo, outWidth, outHeight, false);
    }

    /**
     * Two passes: the first reads only the bounds, then the stream is reopened because it has
     * already been consumed. The second pass decodes subsampled, and reduceSize then fits the
     * longer side to reqHeight. Returns null on IOException or when the content can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri imageUri, int reqWidth, int reqHeight) {

        InputStream imageStream = null;
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            imageStream = context.getContentResolver().openInputStream(imageUri);

            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, options);
            if (imageStream != null) {
                imageStream.close();
            }
            imageStream = context.getContentResolver().openInputStream(imageUri);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // inJustDecodeBounds was reset just above, so this pass returns pixels rather than
            // only filling in outWidth and outHeight.
            Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
            if (imageStream != null) {
                imageStream.close();
            }
            if (img != null) {
                bmp = reduceSize(img, context, reqHeight);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap decodeSampledBitmapFromUri1(Context context, Uri imageUri, int reqWidth, int reqHeight) {
        // Treats the URI path as a local file, and returns null when that file can't be read or
        // decoded.
        File f = new File(imageUri.getPath());

        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            //The new desired width
            final int REQUIRED_WIDTH = reqWidth;
            //The new desired hight
            final int REQUIRED_HIGHT = reqHeight;
            int scale = 1;
            // Doubles scale while one more halving still leaves both sides at least as large as
            // required; e.g. 4000x3000 with 1000x1000 stops at 2, since 3000/2/2 is 750. If the
            // bounds can't be read the sizes are -1, the loop never runs and the later decode
            // returns null.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT) {
                scale *= 2;
            }


            //Decode with inSampleSize
            //Which will produce a small version of the picture to prevent OutOfMemory
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            Bitmap img = BitmapFactory.decodeStream(in, null, o2);
            in.close();

            // reduceSize fits the longer side to reqHeight, not reqWidth.
            return img == null ? null : reduceSize(img, context, reqHeight);
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Gives the largest power of two that keeps both decoded sides at or above the request, or 1
     * when the image is no larger than requested. E.g. 4000x3000 with 500x500 halves to 2000x1500,
     * doubles to 2 and then 4, and stops there because 1500/4 is 375, so the decode is 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Only checks WRITE_EXTERNAL_STORAGE and never asks for it; true only when it is already
     * granted.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Plain holder pairing an image file with its bitmap; it does no checks and both fields start
     * null.
     */
    public static class ImgAux {
        private File file;
        private Bitmap bitmap;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
