/*
 * Binds the DIY list fragment layout: a scroll view holding five labelled autofit recycler lists
 * (dekorativ, nagellack, parfuem, pflegend, tool) and a floating action button, all under a root
 * coordinator. The constructor resolves every view once through the id-to-slot table and casts it
 * into a public final field for callers to configure. No variables are bound, so the dirty flag
 * only marks that a pass is pending; invalidateAll sets it and executeBindings clears it without
 * touching a view.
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

public class FragmentDiyListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final AutofitRecyclerView diyDekorativList;
    public final TextView diyDekorativLabel;
    public final AutofitRecyclerView diyNagellackList;
    public final TextView diyNagellackLabel;
    public final AutofitRecyclerView diyParfuemList;
    public final TextView diyParfuemLabel;
    public final NestedScrollView diyScrollView;
    public final AutofitRecyclerView diyToolList;
    public final TextView diyToolLabel;
    public final FloatingActionButton fab;
    /**
     * Kept private and used only to clear the root's tag during construction.
     */
    private final CoordinatorLayout coordinator;
    public final AutofitRecyclerView diyPflegendList;
    public final TextView diyPflegendLabel;

    static {
        // Each label takes the slot just before its list: 2/3, 4/5, 6/7, 8/9 and 10/11. The scroll
        // view is 1, the fab is 12 and the root is 0, for the 13 slots of mapBindings. Any change
        // here needs matching casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diy_scrollview, 1);
        sViewsWithIds.put(R.id.diy_list_dekorativ_label, 2);
        sViewsWithIds.put(R.id.diy_list_dekorativ, 3);
        sViewsWithIds.put(R.id.diy_list_nagellack_label, 4);
        sViewsWithIds.put(R.id.diy_list_nagellack, 5);
        sViewsWithIds.put(R.id.diy_list_parfuem_label, 6);
        sViewsWithIds.put(R.id.diy_list_parfuem, 7);
        sViewsWithIds.put(R.id.diy_list_pflegend_label, 8);
        sViewsWithIds.put(R.id.diy_list_pflegend, 9);
        sViewsWithIds.put(R.id.diy_list_tool_label, 10);
        sViewsWithIds.put(R.id.diy_list_tool, 11);
        sViewsWithIds.put(R.id.fab, 12);
    }

    private long dirtyFlags = -1;

    public FragmentDiyListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observable slots, so there are no field-change callbacks to handle.
        super(bindingComponent, root, 0);
        // 13 covers slots 0 to 12; a smaller count would leave no room for the fab at slot 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Each cast follows the slot table, so an id attached to a view of another class throws
        // ClassCastException here at construction.
        this.diyDekorativList = (AutofitRecyclerView) bindings[3];
        this.diyDekorativLabel = (TextView) bindings[2];
        this.diyNagellackList = (AutofitRecyclerView) bindings[5];
        this.diyNagellackLabel = (TextView) bindings[4];
        this.diyParfuemList = (AutofitRecyclerView) bindings[7];
        this.diyParfuemLabel = (TextView) bindings[6];
        this.diyPflegendList = (AutofitRecyclerView) bindings[9];
        this.diyPflegendLabel = (TextView) bindings[8];
        this.diyToolList = (AutofitRecyclerView) bindings[11];
        this.diyToolLabel = (TextView) bindings[10];
        this.diyScrollView = (NestedScrollView) bindings[1];
        this.fab = (FloatingActionButton) bindings[12];
        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the marker tag that bind checked on the root.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentDiyListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; a different or null tag throws
        // a RuntimeException that includes the tag found.
        if (!"layout/fragment_diy_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiyListBinding(bindingComponent, view);
    }

    /**
     * Assigning 0x1 outright is enough because this binding has no other bits to keep.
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
