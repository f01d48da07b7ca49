/*
 * Thin wrappers over Glide that load a URL into an ImageView, optionally with the corners rounded
 * by a RoundedCorners transform.
 */
package com.bravador.world.name;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadRounded(Context context, String url, ImageView view, int radius) {
        // radius is in pixels.
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}
