/*
 * Binds the brand list fragment layout by locating the root coordinator, a fast-scroll recycler
 * list and a floating action button, and exposing the list and button as public fields for callers
 * to configure. The binding holds no variables, so its dirty flag only marks a pending pass: the
 * constructor's call to invalidateAll sets it, and executeBindings clears it without writing a
 * view.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import net.garlavio.kosmetikappv2.R;

public class FragmentBrandListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Filled from slot 1 of the table above; the cast fails at construction if the view with that
     * id is not a FastScrollRecyclerView.
     */
    public final FastScrollRecyclerView brandsList;
    private final CoordinatorLayout coordinator;
    public final FloatingActionButton fab;

    static {
        // The list and the fab take slots 1 and 2, and the root coordinator takes slot 0, for the
        // 3 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brands_list, 1);
        sViewsWithIds.put(R.id.fab, 2);
    }

    private long dirtyFlags = -1;

    public FragmentBrandListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, so onFieldChange has nothing to dispatch and always
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.brandsList = (FastScrollRecyclerView) bindings[1];
        this.fab = (FloatingActionButton) bindings[2];
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentBrandListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; a mismatch or a null tag throws a
        // RuntimeException whose message shows the tag found.
        if (!"layout/fragment_brand_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBrandListBinding(bindingComponent, view);
    }

    /**
     * The flag is assigned rather than ORed, which loses nothing because this binding uses only
     * the one bit.
     */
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
