package net.garlavio.kosmetikappv2.utils;

import android.util.TypedValue;
import android.widget.ImageView;

import com.b.b.t;

import net.garlavio.kosmetikappv2.R;

public class ProductImageLoader {
    public static void loadProductImage(ImageView imageView, String url) {
        // A fixed 180dp square converted to pixels, e.g. 360px at density 2.0.
        int sizeDp = 180;
        int sizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                imageView.getResources().getDisplayMetrics()
        ));
        t.a(imageView.getContext())
                .a(url)
                .a(R.drawable.product_image_placeholder)
                .b(R.drawable.product_image_error)
                .a(sizePx, sizePx)
                .b()
                .a(imageView);
    }
}
