package net.garlavio.kosmetikappv2.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Measures a match_parent child against its AppBarLayout dependency, so the child can also cover
 * the app bar's scroll range.
 */
public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public FixedScrollingViewBehavior() {
        super();
    }
    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first AppBarLayout in list order, or null when there is none.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        for (int i =0, z = views.size(); i < z;i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        // Only match_parent children are measured here. Returning false leaves every other child
        // to CoordinatorLayout's default measuring.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Get the first AppBarLayout among the dependencies
            final List<View> dependencies = parent.getDependencies(child);
            if (!dependencies.isEmpty()) {
                final AppBarLayout abl = findFirstAppBarLayout(dependencies);
                if (abl != null && ViewCompat.isLaidOut(abl)) {
                    if (ViewCompat.getFitsSystemWindows(abl)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }
                    // Now measure self to fill any remaining height, plus any AppBar scroll range
                    int availableHeight = abl.getTotalScrollRange();
                    // The parent's height comes from its measure spec, since getHeight() is still
                    // the last layout's height (zero before the first layout).
                    // Example: parent 1000px, app bar measured 300px with a 200px scroll range,
                    // heightUsed 0. Height = min(200, 1000) + 700 = 900px.
                    final int parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                    int tbHeight = parentHeight - abl.getMeasuredHeight();
                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                            View.MeasureSpec.makeMeasureSpec(
                                    Math.min(availableHeight, parentHeight - heightUsed) + tbHeight,
                                    View.MeasureSpec.EXACTLY),
                            heightUsed);
                    // Tells CoordinatorLayout the child has already been measured.
                    return true;
                }
            }
        }

        return false;
    }
}
