/*
 * Draws a divider drawable below each visible RecyclerView child, skipping the child that holds
 * the adapter's last item. The drawable comes from the theme's list divider or from a given
 * drawable resource. The constructor picks it once, and every onDraw pass positions and draws it
 * for each child.
 */
package net.garlavio.kosmetikappv2.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;


    public DividerItemDecoration(Context context) {
        // Reads the theme's listDivider attribute. The TypedArray is recycled right after reading,
        // as the platform requires.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Retrieve padding within the recycled view
        final int left = parent.getPaddingLeft();
        // Each divider spans the parent's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Now we are going to work on every child of the recycled view
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, a bottom margin of 8 and a divider height of 2 give
            // bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            // Build the bounds with padding, then draw the divider
            mDivider.setBounds(left, top, right, bottom);

            // No divider below the last item
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            mDivider.draw(c);
        }
    }
}
