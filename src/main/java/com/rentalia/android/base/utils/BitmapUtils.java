/*
 * Decodes images from resources or files at a reduced size. A bounds-only pass reads the
 * dimensions, and a power-of-two sample size is chosen against the requested size. The sampled
 * decode follows, and the result is stretched to exactly the requested width and height.
 */
package com.rentalia.android.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeResource(res, resId, options);
        return createScaleBitmap(bm, reqWidth, reqHeight, options.inSampleSize);
    }
    
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample size while both halved dimensions stay above the request. For 4000 by
        // 3000 against 500 by 500 it gives 2, then 4, and stops because 1500/4 is 375. About 1000
        // by 750 is then decoded.
        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    
    private static Bitmap createScaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int inSampleSize){
        // Nothing decoded (missing, unreadable or not an image): there is nothing to scale.
        if(bitmap == null){
            return null;
        }
        // Scales to exactly reqWidth by reqHeight whatever the source's aspect ratio. The source
        // is recycled only when a new bitmap was made, so a same-size result is returned intact.
        Bitmap newBm = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        if(bitmap != newBm){
            bitmap.recycle();
        }
        return newBm;
    }
    
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        return createScaleBitmap(bm, reqWidth, reqHeight, options.inSampleSize);
    }
}
