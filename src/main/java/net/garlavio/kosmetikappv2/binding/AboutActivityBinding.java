/*
 * Wires the about screen's views to one DebugTapHandler presenter so that taps on the about link
 * reach it. Setting the presenter or invalidating sets a dirty bit and requests a rebind.
 * executeBindings() later takes and clears those bits under the object lock, then installs a
 * cached AboutClickListener on the link. A null presenter leaves the link with no click listener,
 * and bind() checks the root's layout tag before building anything.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.garlavio.kosmetikappv2.R;
import net.garlavio.kosmetikappv2.utils.DebugTapHandler;

public class AboutActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AdView adView;
    private final CoordinatorLayout coordinator;
    private final TextView aboutLink;
    public final Toolbar toolbar;
    /**
     * Created on the first pass that has a presenter and reused afterwards, with only its
     * presenter swapped.
     */
    private AboutClickListener listener;
    private DebugTapHandler presenter;
    /**
     * Dirty bits: 0x1 is the presenter and 0x2 is full invalidation, so executeBindings() tests
     * the 0x3 mask to react to either.
     */
    private long dirtyFlags = -1;

    public AboutActivityBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 and 1 come from tagged views in the layout, and 2 and 3 from the ids
        // registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[3];
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.aboutLink = (TextView) bindings[1];
        this.aboutLink.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings() pass installs the click listener,
        // or clears it if no presenter is set yet.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 5 is the presenter, and any other id returns false to report it was not
        // handled here. A value that is not a DebugTapHandler throws ClassCastException.
        switch (variableId) {
            case 5:
                setPresenter((DebugTapHandler) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still set, until executeBindings() takes and clears them.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // The super call registers 0 observable fields, so there is never a field change to react
        // to.
        return false;
    }

    public void setPresenter(final DebugTapHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing in one locked step means a setter running after this keeps its
            // bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AboutClickListener listenerPresenter = null;
        final DebugTapHandler presenter = this.presenter;
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            AboutClickListener listener = this.listener;
            if (listener == null) {
                listener = new AboutClickListener();
                this.listener = listener;
            }
            listenerPresenter = listener.withPresenter(presenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every dirty pass, so with a null presenter the null listener replaces any
            // earlier one and the link stops forwarding taps.
            this.aboutLink.setOnClickListener(listenerPresenter);
        }
    }

    public static class AboutClickListener implements View.OnClickListener {

        private DebugTapHandler presenter;

        public AboutClickListener withPresenter(final DebugTapHandler value) {
            this.presenter = value;
            // Returning null for a null presenter lets the caller clear the click listener rather
            // than install one that would fail on click.
            return (value == null ? null : this);
        }

        @Override
        public void onClick(final View view) {
            // presenter is non-null here because executeBindings() installs this listener only
            // after passing a non-null presenter.
            this.presenter.onViewClicked(view);
        }
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.admob_aboutactivity_banner, 3);
    }

    public static AboutActivityBinding bind(final View view,
                                            final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, including null, throws with the
        // found tag in the message.
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AboutActivityBinding(bindingComponent, view);
    }
}
