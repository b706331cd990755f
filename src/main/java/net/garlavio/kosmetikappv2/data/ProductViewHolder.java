/*
 * Row holder for the product list. performBind hands each product to
 * ProductListItemBinding.setProduct, which marks the row dirty and schedules its rebind.
 */
package net.garlavio.kosmetikappv2.data;

import net.garlavio.kosmetikappv2.binding.ProductListItemBinding;

public class ProductViewHolder extends SortedListAdapter.SortedItemViewHolder<Product> {

    private final ProductListItemBinding mBinding;

    public ProductViewHolder(ProductListItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    @Override
    protected void performBind(Product item) {
        mBinding.setProduct(item);
    }

}
