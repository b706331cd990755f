package net.garlavio.kosmetikappv2.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.Comparator;

import net.garlavio.kosmetikappv2.binding.BrandListItemBinding;

public class ProductInfoAdapter extends SortedListAdapter<ProductInfo> implements FastScrollRecyclerView.SectionedAdapter {

    public ProductInfoAdapter(Context context, Comparator<ProductInfo> comparator) {
        super(context, ProductInfo.class, comparator);
    }

    /**
     * equals compares keys only, so only the same object counts as unchanged contents: a brand
     * loaded again under the same key is bound anew and shows its changed flags.
     */
    @Override
    protected boolean areItemContentsTheSame(ProductInfo oldItem, ProductInfo newItem) {
        return oldItem == newItem;
    }

    @Override
    protected boolean areItemsTheSame(ProductInfo item1, ProductInfo item2) {
        return item1.getKey().equals(item2.getKey());
    }

    /**
     * Label is the first character of the name, upper-cased in the default locale. An empty name
     * throws, and a null name throws NullPointerException.
     */
    @Override
    public String getSectionName(int position) {
        return String.valueOf(getItem(position).getName().toUpperCase().charAt(0));
    }

    /**
     * viewType is ignored; every row uses BrandListItemBinding.
     */
    @Override
    protected SortedItemViewHolder<? extends ProductInfo> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BrandListItemBinding itemBinding = BrandListItemBinding.inflate(inflater, parent, false);
        return new ProductInfoViewHolder(itemBinding);
    }
}
