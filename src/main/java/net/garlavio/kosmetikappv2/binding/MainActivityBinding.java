/*
 * Binds the main activity layout: a drawer layout root holding a container with the included app
 * bar, an ad banner and two navigation views, most of them exposed as fields. The included app bar
 * gets its own AppBarMainBinding, found in slot 2 after mapBindings, and the lifecycle calls here
 * are forwarded to it: invalidateAll invalidates it, hasPendingBindings reports its pending state,
 * and executeBindings runs its pass. The activity binding has no variables itself, so its own
 * dirty flag only marks a pending pass.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import net.garlavio.kosmetikappv2.R;

/**
 * Data binding for the main activity layout.
 */
public class MainActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Filled from slot 3, the view with the admob_mainactivity_banner id.
     */
    public final AdView adView;
    public final DrawerLayout drawerLayout;
    private final RelativeLayout mainContainer;
    /**
     * Private child binding; this class uses it only to forward invalidation, pending checks and
     * execution.
     */
    private final AppBarMainBinding appBarMain;
    public final NavigationView navView;
    public final NavigationView rightDrawer;

    static {
        // Sized for the 6 slots of mapBindings. Slot 1 holds the app_bar_main include,
        // and its binding lands in slot 2, which the constructor casts to AppBarMainBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
                new String[]{"app_bar_main"},
                new int[]{2},
                new int[]{R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.admob_mainactivity_banner, 3);
        sViewsWithIds.put(R.id.nav_view, 4);
        sViewsWithIds.put(R.id.right_drawer, 5);
    }

    private long dirtyFlags = -1;

    public MainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Both tables go in: sIncludes makes the nested app bar binding for slot 2, and
        // sViewsWithIds places the banner and both drawers in slots 3 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[3];
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.mainContainer = (RelativeLayout) bindings[1];
        // The container in slot 1 is found by its tag, which is cleared here along with the
        // root's.
        this.mainContainer.setTag(null);
        this.appBarMain = (AppBarMainBinding) bindings[2];
        this.navView = (NavigationView) bindings[4];
        this.rightDrawer = (NavigationView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static MainActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other tag, null included,
        // throws a RuntimeException before the nested binding exists.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }

    /**
     * The child is invalidated too, so the next pass finds its flag set and rewrites the app bar
     * as well.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        appBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // After this binding's own flag is cleared, the child's pending pass runs right away
        // inside this pass.
        appBarMain.executePendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
