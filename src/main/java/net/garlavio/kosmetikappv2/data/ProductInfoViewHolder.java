/*
 * Row holder for the entry list. It keeps the binding that ProductInfoAdapter inflates and passes
 * each ProductInfo bound to its row to that binding's setProduct.
 */
package net.garlavio.kosmetikappv2.data;

import net.garlavio.kosmetikappv2.binding.BrandListItemBinding;

public class ProductInfoViewHolder extends SortedListAdapter.SortedItemViewHolder<ProductInfo> {

    private final BrandListItemBinding mBinding;

    public ProductInfoViewHolder(BrandListItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    @Override
    protected void performBind(ProductInfo item) {
        mBinding.setProduct(item);
    }
}
