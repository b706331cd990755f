/*
 * Loads an image from a URL with Picasso and sets it as an ImageView's background rather than its
 * image content. The bitmap arrives asynchronously in the success callback; on failure or during
 * loading the current background is left untouched.
 */
package net.garlavio.kosmetikappv2.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public class BackgroundImageLoader {
    public static void loadBackground(final ImageView imageView, String url) {
        // A null or empty URL returns early and leaves the background as it is.
        if (url == null || url.equals("")) return;

        Picasso.with(imageView.getContext())
                .load(url)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // setBackground needs API 16 (Jelly Bean), so on older devices the loaded
                        // bitmap is not applied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imageView.setBackground(new BitmapDrawable(imageView.getContext().getResources(), bitmap));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
    }
}
