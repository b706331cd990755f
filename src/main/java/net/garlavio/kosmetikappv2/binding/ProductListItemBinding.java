/*
 * Fills one product list row from a Product: the name text, the product image, a background picked
 * by whether the brand id is empty, a brand badge and three certificate badges. setProduct, or
 * setVariable with id 8, stores the product, sets dirty bit 1 under the object lock and asks the
 * base class to rebind. invalidateAll does the same with bit 4. executeBindings later takes and
 * clears the bits under that lock, derives every visibility from the product in one pass, and
 * writes the views only when bit 1 or 4 was set. The views are looked up once, in the constructor.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garlavio.kosmetikappv2.R;
import net.garlavio.kosmetikappv2.data.Product;
import net.garlavio.kosmetikappv2.utils.ProductImageLoader;

/**
 * Binds one Product to a list row: name, image, a background chosen by brand id, a brand badge and
 * three certificate badges.
 */
public class ProductListItemBinding extends ViewDataBinding {

    /**
     * Neither table is used, so none of the eight views comes from an included layout or an id
     * map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView productImage;
    private final RelativeLayout rootLayout;
    private final ImageView backgroundImage;
    private final ImageView brandBadge;
    private final ImageView certBdihBadge;
    private final ImageView certNatrueBadge;
    private final ImageView certEcocertBadge;
    private final TextView nameText;
    private Product product;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 4 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;

    public ProductListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds the eight views by index: 0 the root, 1 the product image, 2 the
        // background, 3 the brand badge, 4 to 6 the BDIH, NATRUE and Ecocert badges, and 7 the
        // name.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each view's tag is cleared after lookup, so no view keeps its binding marker.
        this.rootLayout.setTag(null);
        this.backgroundImage = (ImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.brandBadge = (ImageView) bindings[3];
        this.brandBadge.setTag(null);
        this.certBdihBadge = (ImageView) bindings[4];
        this.certBdihBadge.setTag(null);
        this.certNatrueBadge = (ImageView) bindings[5];
        this.certNatrueBadge.setTag(null);
        this.certEcocertBadge = (ImageView) bindings[6];
        this.certEcocertBadge.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        // Links the root view to this binding, so later lookups of the root find the same
        // instance.
        setRootTag(root);
        // Schedules a first binding with bit 4. With no product set, this gives the brand
        // background, no name text and all four badges GONE.
        this.invalidateAll();
    }

    public static ProductListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component registered as default with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ProductListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for the product_list_item layout, and the cast
        // expects that binding to be this class.
        return (ProductListItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.product_list_item, root, attachToRoot, bindingComponent);
    }

    public static ProductListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag names this layout. Any other view, including one with a
        // null tag, throws a RuntimeException.
        if ("layout/product_list_item_0".equals(view.getTag())) {
            return new ProductListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setProduct(Product product) {
        // Null is accepted, and executeBindings then binds the row as having no product.
        this.product = product;
        // The bit is set under the lock because executeBindings() reads and clears the flags under
        // the same lock.
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Notifies observers of property id 8, the same id setVariable dispatches on, then
        // schedules executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observable fields are tracked, because the constructor passes 0 to the base class.
        // Only setProduct and invalidateAll trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit 1 marks a product change and bit 4 a full invalidation; the higher bits
        // record which branches of the badge expressions have to be evaluated.
        long dirtyFlags;
        // Copying and clearing the bits in one locked step means a setProduct that arrives during
        // this pass sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean productCertNatrue = false;
        boolean productBrandIdEmpty = false;
        Product product = this.product;
        boolean productCertBdih = false;
        // The visibility defaults are 0, which equals View.VISIBLE. They reach the views only
        // under bit 1 or 4, where each one is assigned first.
        int certEcocertVisibility = 0;
        boolean productCertEcocert = false;
        int certNatrueVisibility = 0;
        int certBdihVisibility = 0;
        Drawable backgroundDrawable;
        boolean productNatural;
        String productUrlImage;
        String productName;
        if ((5L & dirtyFlags) != 0L) {
            String productBrandId;
            // A null product yields null text and URL, natural false and a null brand id.
            if (product != null) {
                productUrlImage = product.getUrlImage();
                productBrandId = product.getBrandId();
                productName = product.getName();
                productNatural = product.isNatural();
            } else {
                productUrlImage = null;
                productName = null;
                productNatural = false;
                productBrandId = null;
            }
            if ((5L & dirtyFlags) != 0L) {
                // Natural products enable the three certificate lookups: 256 for Ecocert, 65536
                // for BDIH and 1048576 for NATRUE. Other products skip them.
                if (productNatural) {
                    dirtyFlags |= 256L | 65536L | 1048576L;
                } else {
                    dirtyFlags |= 128L | 32768L | 524288L;
                }
            }
            // A null brand id counts as not empty, so it gets the brand background and goes
            // through the brand badge rule.
            if (productBrandId != null) {
                productBrandIdEmpty = productBrandId.equals("");
            }
            if ((5L & dirtyFlags) != 0L) {
                if (productBrandIdEmpty) {
                    dirtyFlags |= 64L | 1024L;
                } else {
                    dirtyFlags |= 32L | 512L;
                }
            }
            // Bit 4096 marks the one case where the brand badge depends on the certificates: a
            // brand id that is present and a natural product.
            if ((dirtyFlags & 512L) != 0L) {
                if (productNatural) {
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 2048L;
                }
            }
            // An empty brand id selects the diy background; any other brand id, null included,
            // selects the brand background.
            if (productBrandIdEmpty) {
                backgroundDrawable = getDrawableFromResource(backgroundImage, R.drawable.background_product_image_diy);
            } else {
                backgroundDrawable = getDrawableFromResource(backgroundImage, R.drawable.background_product_image_brand);
            }
        } else {
            productBrandIdEmpty = false;
            productNatural = false;
            productUrlImage = null;
            productName = null;
            backgroundDrawable = null;
        }
        // Runs when any of bits 256, 4096, 65536 or 1048576 is set, and reads only the
        // certificates that the later badge rules need.
        if ((1118464L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 1048576L) != 0L) {
                if (product != null) {
                    productCertNatrue = product.isCertNatrue();
                }

                if ((dirtyFlags & 1048576L) != 0L) {
                    if (productCertNatrue) {
                        dirtyFlags |= 16777216L;
                    } else {
                        dirtyFlags |= 8388608L;
                    }
                }
                // Each certificate badge is VISIBLE when its flag is true and GONE when it is
                // false, before the natural check below applies.
                certNatrueVisibility = productCertNatrue ? View.VISIBLE : View.GONE;
            }
            // BDIH is read for its own badge (bit 65536) and for the brand badge rule (bit 4096).
            if ((dirtyFlags & 69632L) != 0L) {
                if (product != null) {
                    productCertBdih = product.isCertBdih();
                }

                if ((dirtyFlags & 4096L) != 0L) {
                    if (productCertBdih) {
                        dirtyFlags |= 16L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
                if ((dirtyFlags & 65536L) != 0L) {
                    if (productCertBdih) {
                        dirtyFlags |= 67108864L;
                    } else {
                        dirtyFlags |= 33554432L;
                    }
                }
                if ((dirtyFlags & 65536L) != 0L) {
                    certBdihVisibility = productCertBdih ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 256L) != 0L) {
                if (product != null) {
                    productCertEcocert = product.isCertEcocert();
                }
                if ((dirtyFlags & 256L) != 0L) {
                    if (productCertEcocert) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }

                if (productCertEcocert) {
                    certEcocertVisibility = View.VISIBLE;
                } else {
                    certEcocertVisibility = View.GONE;
                }
            }
        }
        int certBdihBadgeVisibility = 0;
        int certEcocertBadgeVisibility = 0;
        int certNatrueBadgeVisibility = 0;
        if ((dirtyFlags & 5L) != 0L) {
            // A non-natural product hides all three certificate badges whatever their flags. For
            // example, natural false with certNatrue true still gives GONE.
            if (productNatural) {
                certBdihBadgeVisibility = certBdihVisibility;
            } else {
                certBdihBadgeVisibility = View.GONE;
            }

            if (productNatural) {
                certEcocertBadgeVisibility = certEcocertVisibility;
            } else {
                certEcocertBadgeVisibility = View.GONE;
            }

            if (productNatural) {
                certNatrueBadgeVisibility = certNatrueVisibility;
            } else {
                certNatrueBadgeVisibility = View.GONE;
            }
        }
        if ((8L & dirtyFlags) != 0L) {
            if (product != null) {
                productCertEcocert = product.isCertEcocert();
            }
            if ((dirtyFlags & 256L) != 0L) {
                if (productCertEcocert) {
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 131072L;
                }
            }
        }
        // From here on productCertEcocert also holds when the product has the BDIH certificate
        if ((dirtyFlags & 4096L) != 0L) {
            if (productCertBdih) {
                productCertEcocert = true;
            }
            if ((dirtyFlags & 4096L) != 0L) {
                if (productCertEcocert) {
                    dirtyFlags |= 4194304L;
                } else {
                    dirtyFlags |= 2097152L;
                }
            }
        } else {
            productCertEcocert = false;
        }
        if ((dirtyFlags & 2097152L) != 0L) {
            if (product != null) {
                productCertNatrue = product.isCertNatrue();
            }
            if ((dirtyFlags & 1048576L) != 0L) {
                if (productCertNatrue) {
                    dirtyFlags |= 16777216L;
                } else {
                    dirtyFlags |= 8388608L;
                }
            }
        }
        int brandBadgeVisibility;
        // For a natural product with a brand id, productCertNatrue is true here when any of the
        // three certificates holds. The brand badge is then hidden, and with no certificate it is
        // shown.
        if ((dirtyFlags & 4096L) != 0L) {
            if (productCertEcocert) {
                productCertNatrue = true;
            }
            if ((dirtyFlags & 4096L) != 0L) {
                if (productCertNatrue) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }
            if (productCertNatrue) {
                brandBadgeVisibility = View.GONE;
            } else {
                brandBadgeVisibility = View.VISIBLE;
            }
        } else {
            brandBadgeVisibility = 0;
        }
        // Next, a non-natural product hides the brand badge whatever its certificates.
        if ((dirtyFlags & 512L) != 0L) {
            if (!productNatural) {
                brandBadgeVisibility = View.GONE;
            }
        } else {
            brandBadgeVisibility = 0;
        }
        // Last, an empty brand id hides the badge. Worked case: a natural product with a brand id
        // and no certificates gives VISIBLE, and adding Ecocert alone gives GONE.
        if ((dirtyFlags & 5L) != 0L) {
            if (productBrandIdEmpty) {
                brandBadgeVisibility = View.GONE;
            }
        } else {
            brandBadgeVisibility = 0;
        }
        // Views are written only for bit 1 or 4. The higher bits exist only in the local copy for
        // this pass.
        if ((dirtyFlags & 5L) != 0L) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(backgroundImage, backgroundDrawable);
            brandBadge.setVisibility(brandBadgeVisibility);
            certBdihBadge.setVisibility(certBdihBadgeVisibility);
            certNatrueBadge.setVisibility(certNatrueBadgeVisibility);
            certEcocertBadge.setVisibility(certEcocertBadgeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(nameText, productName);
            // The URL is null when there is no product, and it is passed to the loader as it is.
            ProductImageLoader.loadProductImage(this.productImage, productUrlImage);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for id 8, which goes to setProduct; a value that is not a Product
        // throws ClassCastException there. Any other id returns false and changes nothing.
        switch (variableId) {
            case 8:
                setProduct((Product) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the bits.
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces any pending bits with 4, which executeBindings() treats like a product change.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }
}
