package net.garlavio.kosmetikappv2.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Comparator;

import net.garlavio.kosmetikappv2.binding.ProductListItemBinding;

public class ProductAdapter extends SortedListAdapter<Product> {

    public ProductAdapter(Context context, Comparator<Product> comparator) {
        super(context, Product.class, comparator);
    }

    /**
     * equals compares keys only, so only the same object counts as unchanged contents: a product
     * loaded again under the same key is bound anew and shows its changed fields.
     */
    @Override
    protected boolean areItemContentsTheSame(Product oldItem, Product newItem) {
        return oldItem == newItem;
    }

    @Override
    protected boolean areItemsTheSame(Product item1, Product item2) {
        return item1.getKey().equals(item2.getKey());
    }

    /**
     * viewType is ignored; every row uses ProductListItemBinding.
     */
    @Override
    protected SortedItemViewHolder<? extends Product> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ProductListItemBinding itemBinding = ProductListItemBinding.inflate(inflater, parent, false);
        return new ProductViewHolder(itemBinding);
    }
}
