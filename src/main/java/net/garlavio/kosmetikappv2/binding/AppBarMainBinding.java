/*
 * Binds the app bar layout by locating its root coordinator, toolbar and content frame in an
 * inflated view tree and exposing the toolbar and frame as fields. No variables or observables
 * exist, so the single dirty flag only records that a pass is pending: the constructor and
 * invalidateAll set it, executeBindings clears it, and no view is ever written.
 * MainActivityBinding holds one instance for its included app bar and forwards its invalidate,
 * pending-check and execute calls here.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import net.garlavio.kosmetikappv2.R;

public class AppBarMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final FrameLayout contentFrame;
    private final CoordinatorLayout coordinator;
    public final Toolbar toolbar;

    static {
        // The root coordinator is slot 0, and the toolbar and content frame are slots 1 and 2, for
        // the 3 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_frame, 2);
    }

    private long dirtyFlags = -1;

    public AppBarMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class to track no observable fields, which matches the empty switch
        // in onFieldChange.
        super(bindingComponent, root, 0);
        // Views missing from sViewsWithIds, such as the root coordinator in slot 0, are found by
        // their binding tag instead of an id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.contentFrame = (FrameLayout) bindings[2];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the marker tag that bind checked, so the root no longer carries it.
        this.coordinator.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static AppBarMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root whose tag differs, including a null tag, throws before a binding is built.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flag under the lock is the whole pass, so hasPendingBindings reports false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
