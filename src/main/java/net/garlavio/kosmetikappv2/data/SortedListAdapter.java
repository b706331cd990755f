/*
 * Keeps a RecyclerView in step with a SortedList. The list's callback sorts with the comparator
 * given to the constructor, asks the subclass whether two items are the same entry and whether
 * their contents are the same, and forwards every change to this adapter's notify methods.
 * Subclasses create view holders through the inflater overload; binding calls performBind with the
 * item at the row's position. Changes go through edit(): the Editor holds a new item list until
 * commit() hands it to SortedList.replaceAll.
 */
package net.garlavio.kosmetikappv2.data;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;
import java.util.List;

/**
 * RecyclerView adapter over a SortedList: the items are always shown in the comparator's order,
 * and an edit replaces them in one step, animating only what changed.
 */
public abstract class SortedListAdapter<T extends SortedListAdapter.Keyed>
        extends RecyclerView.Adapter<SortedListAdapter.SortedItemViewHolder<? extends T>> {

    /**
     * Items carry the database key that they were read under.
     */
    public interface Keyed {
        void setKey(String key);
    }

    private final LayoutInflater mInflater;
    /**
     * Owned by this adapter; only the Editor changes it, so the rows and the list never drift
     * apart.
     */
    private final SortedList<T> mSortedList;

    public SortedListAdapter(Context context, Class<T> itemClass, final Comparator<T> comparator) {
        mInflater = LayoutInflater.from(context);
        // Passing this to SortedListAdapterCallback makes each insert, removal, move and change
        // notify this adapter.
        mSortedList = new SortedList<>(itemClass, new SortedListAdapterCallback<T>(this) {
            @Override
            public int compare(T a, T b) {
                return comparator.compare(a, b);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                // A false result marks the row as changed, so it is bound again with the new item.
                return areItemContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(T item1, T item2) {
                // The qualifier is needed: a bare call would resolve to the callback's own
                // areItemsTheSame and recurse without end.
                return SortedListAdapter.this.areItemsTheSame(item1, item2);
            }
        });
    }

    protected abstract SortedItemViewHolder<? extends T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract boolean areItemsTheSame(T item1, T item2);

    protected abstract boolean areItemContentsTheSame(T oldItem, T newItem);

    @Override
    public final SortedItemViewHolder<? extends T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(mInflater, parent, viewType);
    }

    /**
     * The cast is unchecked. It holds only if the subclass's onCreateViewHolder returns holders
     * that can bind any T.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(SortedItemViewHolder<? extends T> holder, int position) {
        ((SortedItemViewHolder<T>) holder).performBind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    public T getItem(int position) {
        return mSortedList.get(position);
    }

    /**
     * Every call returns a fresh Editor, so changes collected on one editor never leak into
     * another.
     */
    public Editor<T> edit() {
        return new Editor<>(mSortedList);
    }

    /**
     * Collects a change; commit() applies it to the list.
     */
    public static class Editor<T> {
        private final SortedList<T> mSortedList;
        private List<T> mItems;

        Editor(SortedList<T> sortedList) {
            mSortedList = sortedList;
        }

        /**
         * After commit the list holds exactly these items.
         */
        public Editor<T> replaceAll(List<T> items) {
            // The list is stored as given and nothing happens until commit; a second call replaces
            // the first list.
            mItems = items;
            return this;
        }

        public void commit() {
            // An editor without replaceAll commits nothing, so the shown items stay as they are.
            if (mItems != null) {
                mSortedList.replaceAll(mItems);
            }
        }
    }

    public abstract static class SortedItemViewHolder<T> extends RecyclerView.ViewHolder {

        public SortedItemViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void performBind(T item);
    }
}
