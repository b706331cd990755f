package net.garlavio.kosmetikappv2.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.b.b.ac;
import com.b.b.t;

public class BackgroundImageLoader {
    public static void loadBackground(final ImageView imageView, String url) {
        // A null or empty URL leaves the current background unchanged.
        if (url == null || url.equals("")) return;

        t.a(imageView.getContext())
                .a(url)
                .a(new ac() {
                    @Override
                    public void a(Bitmap bitmap, t.d from) {
                        // setBackground exists only from API 16. On older devices the loaded
                        // bitmap is not applied.
                        if (Build.VERSION.SDK_INT >= 16) {
                            imageView.setBackground(new BitmapDrawable(imageView.getContext().getResources(), bitmap));
                        }
                    }

                    @Override
                    public void a(Drawable errorDrawable) {
                    }

                    @Override
                    public void b(Drawable placeHolderDrawable) {
                    }
                });
    }
}
