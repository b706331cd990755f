/*
 * Binds the debug screen to four variables: a version string, an article-notification Boolean, the
 * DebugActivity and a Firebase id. Each setter stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings() then takes and clears the bits and rewrites only the views
 * whose bit, or the full-invalidation bit, is set. The activity feeds four cached click listeners,
 * each forwarding one tap to a different activity method, and a null activity removes all four
 * handlers.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garlavio.kosmetikappv2.DebugActivity;
import net.garlavio.kosmetikappv2.R;

public class DebugActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CoordinatorLayout coordinator;
    private final TextView articleNotificationLabel;
    private final LinearLayout copyFirebaseIdLayout;
    private final TextView firebaseIdText;
    private final LinearLayout copyPicassoStatsLayout;
    private final TextView versionText;
    private final Button openLeakCanaryButton;
    private final Button openMetricsButton;
    public final Toolbar toolbar;
    private String version;
    private Boolean articleNotification;
    private DebugActivity activity;
    private String firebaseId;
    /**
     * These four listener fields start null. Each is created on the first pass that has an
     * activity, then reused with only its activity replaced.
     */
    private OpenMetricsListener openMetricsListener;
    private CopyFirebaseIdListener copyFirebaseIdListener;
    private OpenLeakCanaryListener openLeakCanaryListener;
    private CopyPicassoStatsListener copyPicassoStatsListener;
    /**
     * Dirty bits: 0x1 version, 0x2 articleNotification, 0x4 activity, 0x8 firebaseId, 0x10 full
     * invalidation. Each mask in executeBindings() pairs one variable's bit with 0x10, for example
     * 0x12 for the notification label.
     */
    private long dirtyFlags = -1;

    public DebugActivityBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 through 7 are tagged views whose tags are cleared below, and 8 is the
        // toolbar found by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.articleNotificationLabel = (TextView) bindings[1];
        this.articleNotificationLabel.setTag(null);
        this.copyFirebaseIdLayout = (LinearLayout) bindings[2];
        this.copyFirebaseIdLayout.setTag(null);
        this.firebaseIdText = (TextView) bindings[3];
        this.firebaseIdText.setTag(null);
        this.copyPicassoStatsLayout = (LinearLayout) bindings[4];
        this.copyPicassoStatsLayout.setTag(null);
        this.versionText = (TextView) bindings[5];
        this.versionText.setTag(null);
        this.openLeakCanaryButton = (Button) bindings[6];
        this.openLeakCanaryButton.setTag(null);
        this.openMetricsButton = (Button) bindings[7];
        this.openMetricsButton.setTag(null);
        this.toolbar = (Toolbar) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1, 2, 4 and 7 map to activity, articleNotification, firebaseId and version, and
        // other ids return false. A value of the wrong type throws ClassCastException.
        switch (variableId) {
            case 1:
                setActivity((DebugActivity) variable);
                return true;
            case 2:
                setArticleNotification((Boolean) variable);
                return true;
            case 4:
                setFirebaseId((String) variable);
                return true;
            case 7:
                setVersion((String) variable);
                return true;
        }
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
            // 16 is 0x10, the full-invalidation bit, so every mask in executeBindings() matches on
            // the next pass.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // The super call registers 0 observable fields, so field changes never lead to a rebind
        // here.
        return false;
    }

    public void setVersion(final String version) {
        this.version = version;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setArticleNotification(final Boolean articleNotification) {
        this.articleNotification = articleNotification;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(final DebugActivity activity) {
        this.activity = activity;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step. A setter that runs afterwards sets its
            // bit again and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String version = this.version;
        Boolean articleNotification = this.articleNotification;
        final DebugActivity activity = this.activity;
        String firebaseId = this.firebaseId;
        String articleNotificationText = null;
        if ((dirtyFlags & 0x12L) != 0) {
            // Example: Boolean.TRUE yields "<prefix> true". A null Boolean gives null here, and
            // string concatenation turns it into "<prefix> null".
            String articleNotificationString = articleNotification != null ? articleNotification.toString() : null;
            articleNotificationText =
                    this.articleNotificationLabel.getResources().getString(R.string.debug_articlenotification_prefix) + " " + articleNotificationString;
        }
        OpenMetricsListener openMetricsOnClick;
        CopyFirebaseIdListener copyFirebaseIdOnClick;
        OpenLeakCanaryListener openLeakCanaryOnClick;
        CopyPicassoStatsListener copyPicassoStatsOnClick;
        // With a null activity every listener ends up null, and the block below then removes any
        // click handler set before.
        if ((dirtyFlags & 0x14L) != 0 && activity != null) {
            OpenMetricsListener openMetricsListener = this.openMetricsListener;
            if (openMetricsListener == null) {
                openMetricsListener = new OpenMetricsListener();
                this.openMetricsListener = openMetricsListener;
            }
            // withActivity() returns the same cached instance, so each view keeps one listener
            // object per action across passes.
            openMetricsOnClick = openMetricsListener.withActivity(activity);
            CopyFirebaseIdListener copyFirebaseIdListener = this.copyFirebaseIdListener;
            if (copyFirebaseIdListener == null) {
                copyFirebaseIdListener = new CopyFirebaseIdListener();
                this.copyFirebaseIdListener = copyFirebaseIdListener;
            }
            copyFirebaseIdOnClick =
                    copyFirebaseIdListener.withActivity(activity);
            OpenLeakCanaryListener openLeakCanaryListener = this.openLeakCanaryListener;
            if (openLeakCanaryListener == null) {
                openLeakCanaryListener = new OpenLeakCanaryListener();
                this.openLeakCanaryListener = openLeakCanaryListener;
            }
            openLeakCanaryOnClick = openLeakCanaryListener.withActivity(activity);
            CopyPicassoStatsListener copyPicassoStatsListener = this.copyPicassoStatsListener;
            if (copyPicassoStatsListener == null) {
                copyPicassoStatsListener = new CopyPicassoStatsListener();
                this.copyPicassoStatsListener = copyPicassoStatsListener;
            }
            copyPicassoStatsOnClick =
                    copyPicassoStatsListener.withActivity(activity);
        } else {
            copyPicassoStatsOnClick = null;
            openLeakCanaryOnClick = null;
            copyFirebaseIdOnClick = null;
            openMetricsOnClick = null;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.articleNotificationLabel, articleNotificationText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.copyFirebaseIdLayout.setOnClickListener(copyFirebaseIdOnClick);
            this.copyPicassoStatsLayout.setOnClickListener(copyPicassoStatsOnClick);
            this.openLeakCanaryButton.setOnClickListener(openLeakCanaryOnClick);
            this.openMetricsButton.setOnClickListener(openMetricsOnClick);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs when the firebaseId bit or full invalidation is set, so a new id is shown on
            // the next pass after setFirebaseId().
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firebaseIdText, firebaseId);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, version);
        }
    }

    public void setFirebaseId(final String firebaseId) {
        this.firebaseId = firebaseId;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property id 4 is the same id that setVariable() maps to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public static class OpenMetricsListener implements View.OnClickListener {

        private DebugActivity activity;

        /**
         * Returning null for a null activity lets the caller clear the listener instead of
         * installing one that would fail when clicked.
         */
        public OpenMetricsListener withActivity(final DebugActivity value) {
            this.activity = value;
            return (value == null ? null : this);
        }

        @Override
        public void onClick(final View view) {
            // Relies on activity being non-null, which holds because executeBindings() sets this
            // listener only after passing a non-null activity.
            this.activity.openAndroidDevMetricsAnalyzer(view);
        }
    }

    public static class CopyFirebaseIdListener implements View.OnClickListener {

        private DebugActivity activity;

        public CopyFirebaseIdListener withActivity(final DebugActivity value) {
            this.activity = value;
            return (value == null ? null : this);
        }

        @Override
        public void onClick(final View view) {
            // Like the other three listeners, this relies on executeBindings() having installed it
            // only with a non-null activity.
            this.activity.copyFirebaseIdToClipboard(view);
        }
    }

    public static class OpenLeakCanaryListener implements View.OnClickListener {

        private DebugActivity activity;

        public OpenLeakCanaryListener withActivity(final DebugActivity value) {
            this.activity = value;
            return (value == null ? null : this);
        }

        @Override
        public void onClick(final View view) {
            this.activity.openLeakCanaryAnalyzer(view);
        }
    }

    public static class CopyPicassoStatsListener implements View.OnClickListener {

        private DebugActivity activity;

        public CopyPicassoStatsListener withActivity(final DebugActivity value) {
            this.activity = value;
            return (value == null ? null : this);
        }

        @Override
        public void onClick(final View view) {
            this.activity.copyPicassoStatsToClipboard(view);
        }
    }

    static {

        sViewsWithIds.put(R.id.toolbar, 8);
    }

    public static DebugActivityBinding bind(final View view,
                                            final android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged exactly "layout/activity_debug_0" is rejected with a RuntimeException
        // naming the tag found.
        if (!"layout/activity_debug_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugActivityBinding(bindingComponent, view);
    }
}
