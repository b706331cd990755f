/*
 * Drives MainActivity with three brands and checks the start screen, fragment switching from the
 * left drawer, toolbar search, and the FAB that opens the right filter drawer. It also checks that
 * the FAB hides on scroll and that fragments left for another are garbage-collected. The static
 * helpers (idle, settle, shown, search, tap, pickFilter) are shared, and ProductListsTest imports
 * several of them. The shown fragment is whatever sits in content_frame; menu actions only take
 * effect after the main looper is drained.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 4: the start and what MainActivity routes (drawers, toolbar search, filters). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set afresh before each test, so no test sees another's state.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Keys k1 to k3 run in a different order from the names, so the A-Z assertions show that
        // sorting goes by name. Veilchenhof is the only brand with animaltests true, which the
        // filter test relies on.
        TestDatabase.use("""
                {"brands": {
                  "k1": {"name": "Veilchenhof", "vegan": "vegan", "animaltests": true},
                  "k2": {"name": "Apfelgrün", "vegan": "none", "animaltests": false},
                  "k3": {"name": "Moosbach", "vegan": "partly", "animaltests": false}},
                 "products": {}}
                """);
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
    }

    @Test
    public void startShowsBrandListAToZ() {
        // The start screen is the brand list with the title "Marken".
        assertTrue(shownFragment() instanceof BrandListFragment);
        assertEquals("Marken", activity.getSupportActionBar().getTitle());
        assertEquals("Apfelgrün, Moosbach, Veilchenhof", shown(activity));
        // The FAB is checked only after settle() has drawn enough frames for any entry animation
        // to finish.
        settle(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void leftDrawerSwitchesListsAndBack() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each menu action swaps the fragment in content_frame and sets the title; idle() lets the
        // fragment transaction commit before the checks.
        nav.getMenu().performIdentifierAction(R.id.nav_products, 0);
        idle();
        assertTrue(shownFragment() instanceof ProductListFragment);
        assertEquals("Produkte", activity.getSupportActionBar().getTitle());
        nav.getMenu().performIdentifierAction(R.id.nav_diy, 0);
        idle();
        assertTrue(shownFragment() instanceof DiyListFragment);
        assertEquals("DIY", activity.getSupportActionBar().getTitle());
        nav.getMenu().performIdentifierAction(R.id.nav_brands, 0);
        idle();
        assertTrue(shownFragment() instanceof BrandListFragment);
        assertEquals("Marken", activity.getSupportActionBar().getTitle());
        // Coming back builds a new brand list, which must again show all brands A-Z.
        assertEquals("Apfelgrün, Moosbach, Veilchenhof", shown(activity));
    }

    @Test
    public void toolbarSearchNarrowsShownList() {
        // "bach" matches only inside "Moosbach", so matching is by substring; the empty query
        // restores all three.
        search(activity, "bach");
        assertEquals("Moosbach", shown(activity));
        search(activity, "");
        assertEquals("Apfelgrün, Moosbach, Veilchenhof", shown(activity));
    }

    @Test
    public void fabOpensFiltersWhoseChoiceNarrowsListAndResetBringsItBack() {
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        // GravityCompat.END is the right drawer, the one holding the filters.
        assertFalse(drawers.isDrawerOpen(GravityCompat.END));
        activity.findViewById(R.id.fab).performClick();
        // The drawer's slide only advances while it is drawn, so isDrawerOpen turns true only
        // after settle().
        settle(activity);
        assertTrue(drawers.isDrawerOpen(GravityCompat.END));

        // Dropping brands with animal tests removes only Veilchenhof, which leaves "Apfelgrün,
        // Moosbach".
        pickFilter(activity, R.id.filter_animaltests_without);
        assertEquals("Apfelgrün, Moosbach", shown(activity));
        pickFilter(activity, R.id.filter_reset);
        assertEquals("Apfelgrün, Moosbach, Veilchenhof", shown(activity));
    }

    @Test
    public void fabHidesWhenListScrollsDownAndComesBackWhenItScrollsUp() {
        settle(activity);
        View list = activity.findViewById(R.id.brands_list);
        View fab = activity.findViewById(R.id.fab);
        // A positive dy is a drag down the list. Hiding is checked with isShown, which is false if
        // the FAB or any ancestor is not visible; showing again is checked on the FAB's own
        // visibility.
        scroll(list, 40);
        assertFalse(fab.isShown());
        scroll(list, -40);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    /** What a scrolling list tells its CoordinatorLayout when a drag moves it by dy. */
    private void scroll(View list, int dy) {
        // The cast requires the list's direct parent to be a CoordinatorLayout. The four calls
        // follow the order of a real touch drag (start, accept, scroll, stop), so behaviours on
        // sibling views such as the FAB see a complete gesture.
        CoordinatorLayout frame = (CoordinatorLayout) list.getParent();
        frame.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        frame.onNestedScrollAccepted(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        frame.onNestedScroll(list, 0, dy, 0, 0, ViewCompat.TYPE_TOUCH);
        frame.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        settle(activity);
    }

    @Test
    public void listsLeftForAnotherAreReleased() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Weak references let the collector clear the fragments; a strong list would itself keep
        // them alive.
        List<WeakReference<Fragment>> left = new ArrayList<>();
        // The current fragment is recorded before each switch, so the three references hold the
        // first brand list, the product list and the DIY list; the brand list shown at the end is
        // not recorded.
        for (int item : new int[]{R.id.nav_products, R.id.nav_diy, R.id.nav_brands}) {
            left.add(new WeakReference<>(shownFragment()));
            nav.getMenu().performIdentifierAction(item, 0);
            idle();
        }
        // Five seconds of looper time run out delayed tasks that might still hold a fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A single System.gc need not clear everything, so it is repeated up to ten times,
        // stopping early once all are cleared.
        for (int i = 0; i < 10 && left.stream().anyMatch(ref -> ref.get() != null); i++) {
            System.gc();
        }
        // String.valueOf(null) gives "null", so this string means all three fragments were
        // collected.
        assertEquals("[null, null, null]", left.stream().map(ref -> String.valueOf(ref.get())).toList().toString());
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations (the drawer's slide) run: drawing calls computeScroll. */
    static void settle(Activity activity) {
        // The 8x8 bitmap is never read; only the draw calls matter, because drawing runs
        // computeScroll.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms advance the clock by one second in all, with a draw after each
        // step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The names in the brand rows, in list order (row: FrameLayout > LinearLayout > status, name, ...). */
    static String shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.brands_list);
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // helper assumes every row fits on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            names.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return String.join(", ", names);
    }

    static void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // idle() lets the list apply the filtered result before it is read.
        idle();
    }

    /** Taps a row of the list at its centre, as a finger does. */
    static void tap(RecyclerView list, View row) {
        // The row's left, right, top and bottom are relative to its parent RecyclerView, which are
        // the coordinates dispatchTouchEvent on the list expects.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point, with no movement in between, make a
        // click rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks an item of the right drawer's filter menu, which the list's FAB put there. */
    static void pickFilter(Activity activity, int itemId) {
        NavigationView filters = activity.findViewById(R.id.right_drawer);
        // The filter menu is filled in when the FAB is clicked, so the FAB is clicked only if the
        // wanted item is not in the menu yet.
        if (filters.getMenu().findItem(itemId) == null) {
            activity.findViewById(R.id.fab).performClick();
            idle();
        }
        filters.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }
}
