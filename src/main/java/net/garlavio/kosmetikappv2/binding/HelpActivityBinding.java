/*
 * Binds the help screen's layout without any variables, exposing the toolbar, the table layout and
 * the banner ad view for other code to use. Its dirty flag only records whether a pending pass has
 * run, and executeBindings() clears it without writing to any view.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;

import com.google.android.gms.ads.AdView;

import net.garlavio.kosmetikappv2.R;

public class HelpActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AdView adView;
    private final CoordinatorLayout coordinator;
    public final TableLayout tableLayout;
    public final Toolbar toolbar;
    /**
     * Starts as -1, so hasPendingBindings() is true even before the constructor's invalidateAll()
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public HelpActivityBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root coordinator at 0 is found by its tag, and 1 to 3 are found through
        // the ids in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[3];
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.tableLayout = (TableLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit this binding uses. It is set on invalidation and
            // cleared by executeBindings().
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // The super call registers 0 observable fields, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; a pass only clears flags, so hasPendingBindings() is false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tableLayout1, 2);
        sViewsWithIds.put(R.id.admob_helpactivity_banner, 3);
    }

    public static HelpActivityBinding bind(final View view,
                                           final android.databinding.DataBindingComponent bindingComponent) {
        // A root without exactly this tag, including one with a null tag, throws with the found
        // tag in the message.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HelpActivityBinding(bindingComponent, view);
    }
}
