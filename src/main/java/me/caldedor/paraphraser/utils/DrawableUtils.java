/*
 * Loads a drawable resource, decoding it with ImageDecoder on newer platforms so animated GIFs
 * play. It falls back to the ordinary resource drawable on older platforms or when decoding fails.
 */
package me.caldedor.paraphraser.utils;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.IOException;

public class DrawableUtils {
    /**
     * The GIF resource as a Drawable, started where the platform animates it (API 28 and up);
     * elsewhere its first frame.
     */
    public static Drawable getGifDrawable(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), resId));
                // Only animated sources decode to an Animatable; a still image is returned as it
                // is.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return drawable;
            } catch (IOException e) {
                // Falls through to the plain drawable below instead of returning null.
                Log.e("DrawableUtils", "GIF decode failed", e);
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
