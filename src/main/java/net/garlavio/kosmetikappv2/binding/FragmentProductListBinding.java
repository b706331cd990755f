/*
 * Binds the product list fragment layout: a scroll view holding five labelled autofit recycler
 * lists (dekorativ, nagellack, parfuem, pflegend, tool) and a floating action button under a root
 * coordinator, exposed as public final fields. The constructor resolves every view once through
 * the id-to-slot table, and the layout's button must carry the fab_product_list id rather than
 * fab. With no variables, the dirty flag only marks a pending pass, which invalidateAll sets and
 * executeBindings clears without writing a view.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import net.garlavio.kosmetikappv2.R;
import net.garlavio.kosmetikappv2.data.AutofitRecyclerView;

public class FragmentProductListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final AutofitRecyclerView dekorativList;
    public final TextView dekorativLabel;
    public final FloatingActionButton fab;
    /**
     * Kept private and used only to clear the root's tag during construction.
     */
    private final CoordinatorLayout coordinator;
    public final AutofitRecyclerView nagellackList;
    public final TextView nagellackLabel;
    public final NestedScrollView scrollView;
    public final AutofitRecyclerView parfuemList;
    public final TextView parfuemLabel;
    public final AutofitRecyclerView pflegendList;
    public final TextView pflegendLabel;
    public final AutofitRecyclerView toolList;

    static {
        // Mirrors the DIY layout: labels take 2, 4, 6, 8 and 10 just before their lists. The
        // scroll view is 1 and the fab (fab_product_list) is 12, for 13 slots with the root. The
        // casts in the constructor rely on these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.products_scrollview, 1);
        sViewsWithIds.put(R.id.products_list_dekorativ_label, 2);
        sViewsWithIds.put(R.id.products_list_dekorativ, 3);
        sViewsWithIds.put(R.id.products_list_nagellack_label, 4);
        sViewsWithIds.put(R.id.products_list_nagellack, 5);
        sViewsWithIds.put(R.id.products_list_parfuem_label, 6);
        sViewsWithIds.put(R.id.products_list_parfuem, 7);
        sViewsWithIds.put(R.id.products_list_pflegend_label, 8);
        sViewsWithIds.put(R.id.products_list_pflegend, 9);
        sViewsWithIds.put(R.id.products_list_tool_label, 10);
        sViewsWithIds.put(R.id.products_list_tool, 11);
        sViewsWithIds.put(R.id.fab_product_list, 12);
    }

    /**
     * Declared after the static block but, being final, still assigned exactly once in the
     * constructor, from slot 10.
     */
    public final TextView toolLabel;
    private long dirtyFlags = -1;

    public FragmentProductListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, so onFieldChange has no case to dispatch.
        super(bindingComponent, root, 0);
        // 13 covers slots 0 to 12; each cast below must match the class of the view at that slot
        // or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.fab = (FloatingActionButton) bindings[12];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the marker tag that bind checked on the root.
        this.coordinator.setTag(null);
        this.dekorativList = (AutofitRecyclerView) bindings[3];
        this.dekorativLabel = (TextView) bindings[2];
        this.nagellackList = (AutofitRecyclerView) bindings[5];
        this.nagellackLabel = (TextView) bindings[4];
        this.parfuemList = (AutofitRecyclerView) bindings[7];
        this.parfuemLabel = (TextView) bindings[6];
        this.pflegendList = (AutofitRecyclerView) bindings[9];
        this.pflegendLabel = (TextView) bindings[8];
        this.toolList = (AutofitRecyclerView) bindings[11];
        this.toolLabel = (TextView) bindings[10];
        this.scrollView = (NestedScrollView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentProductListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with a different or null tag throws a RuntimeException naming the tag found,
        // before any views are looked up.
        if (!"layout/fragment_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProductListBinding(bindingComponent, view);
    }

    /**
     * Assigning 0x1 outright loses nothing because this binding uses only the one bit; the
     * constructor relies on this to queue the first pass.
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
