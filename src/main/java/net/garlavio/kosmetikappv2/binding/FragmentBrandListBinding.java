package net.garlavio.kosmetikappv2.binding;

import android.a.l;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.SparseIntArray;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import net.garlavio.kosmetikappv2.R;

/**
 * Binding for the brand list fragment. It exposes the fast-scroll list and the fab, and binds no
 * expressions.
 */
public class FragmentBrandListBinding extends l {

    private static final l.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final FastScrollRecyclerView brandsList;
    private final CoordinatorLayout coordinator;
    public final FloatingActionButton fab;

    static {
        // The list and the fab take slots 1 and 2, and the root coordinator takes slot 0, for the
        // 3 slots passed at 571.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brands_list, 1);
        sViewsWithIds.put(R.id.fab, 2);
    }

    private long dirtyFlags = -1;

    public FragmentBrandListBinding(android.a.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.brandsList = (FastScrollRecyclerView) bindings[1];
        this.fab = (FloatingActionButton) bindings[2];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the tag checked by bind, so a second bind on this root throws.
        this.coordinator.setTag(null);
        a(root);
        invalidateAllBindings();
    }

    public static FragmentBrandListBinding bind(View view, android.a.d bindingComponent) {
        // Any other tag, null included, throws instead of casting wrong slots.
        if (!"layout/fragment_brand_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBrandListBinding(bindingComponent, view);
    }

    /**
     * Sets the single flag bit, which forces one empty pass.
     */
    public void invalidateAllBindings() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        f();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
