/*
 * Loads a product image from a URL into an ImageView with Picasso, showing placeholder and error
 * drawables and scaling it to fit inside a 180 dp square.
 */
package net.garlavio.kosmetikappv2.utils;

import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.garlavio.kosmetikappv2.R;

public class ProductImageLoader {
    public static void loadProductImage(ImageView imageView, String url) {
        int sizeDp = 180;
        // Converts dp to pixels for the screen density and rounds to the nearest integer; at
        // density 2.0, for example, 180 dp becomes 360 px.
        int sizePx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp,
                imageView.getResources().getDisplayMetrics()
        ));
        Picasso.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.product_image_placeholder)
                .error(R.drawable.product_image_error)
                .resize(sizePx, sizePx)
                .centerInside()
                .into(imageView);
    }
}
