package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the editing screens.
 */
public class ImageUtils {

    /**
     * Tiles the drawable over a w x h bitmap, starting at the top-left corner.
     */
    public static Bitmap getTiledBitmap(Context context, int drawableRes, int w, int h) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        Bitmap tiled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(tiled).drawRect(0, 0, w, h, paint);
        return tiled;
    }

    /**
     * Decodes the image so that its longer side is maxSide, keeping the aspect ratio. For example,
     * a 1200 x 900 photo with maxSide 720 comes back as 720 x 540.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options dims = getBitmapDims(uri, context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at a reduced sample size first keeps large photos within memory.
        options.inSampleSize = Math.max(1, Math.max(dims.outWidth, dims.outHeight) / maxSide);
        InputStream in = context.getContentResolver().openInputStream(uri);
        Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
        in.close();
        float scale = (float) maxSide / Math.max(decoded.getWidth(), decoded.getHeight());
        return Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale),
                Math.round(decoded.getHeight() * scale), true);
    }

    /**
     * Reads only the image's bounds: outWidth and outHeight are set, no pixels are decoded.
     */
    public static BitmapFactory.Options getBitmapDims(Uri uri, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        return options;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Keeps the photo's pixels where the equally sized cut-out is opaque, taking the cut-out's
     * alpha, so a feathered edge of the cut-out fades the photo the same way.
     */
    public static Bitmap bitmapmasking(Bitmap photo, Bitmap cutout) {
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(cutout, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        return result;
    }
}
