package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.garlavio.kosmetikappv2.R;
import net.garlavio.kosmetikappv2.data.ProductInfo;

/**
 * One brand row built from a ProductInfo: a name, a red or green status circle, vegan icons, a
 * natural icon and three certification icons.
 */
public class BrandListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView partlyVeganIcon;
    private final ImageView certBdihIcon;
    private final ImageView certEcocertIcon;
    private final ImageView certNatrueIcon;
    private final FrameLayout rootFrame;
    private final TextView nameText;
    private final ImageView naturalIcon;
    private final ImageView veganIcon;
    private final ImageView statusIcon;
    private ProductInfo product;
    /**
     * Starts with every bit set, and the constructor then narrows it to 0x2. Bit 0x1 means the
     * product changed and 0x2 means full invalidation. Higher bits only record branch choices
     * within a pass.
     */
    private long dirtyFlags = -1;

    public BrandListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // No id table: all nine views come from the layout's own slots 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.partlyVeganIcon = (ImageView) bindings[8];
        this.partlyVeganIcon.setTag(null);
        this.certNatrueIcon = (ImageView) bindings[5];
        this.certNatrueIcon.setTag(null);
        this.certBdihIcon = (ImageView) bindings[4];
        this.certBdihIcon.setTag(null);
        this.naturalIcon = (ImageView) bindings[3];
        this.naturalIcon.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.certEcocertIcon = (ImageView) bindings[6];
        this.certEcocertIcon.setTag(null);
        this.veganIcon = (ImageView) bindings[7];
        this.veganIcon.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static BrandListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static BrandListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BrandListItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.brand_list_item, root, attachToRoot, bindingComponent);
    }

    public static BrandListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/brand_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrandListItemBinding(bindingComponent, view);
    }

    /**
     * Setting bit 0x1 makes the next pass re-read every field of the product.
     */
    public void setProduct(ProductInfo product) {
        updateRegistration(0, product);
        this.product = product;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setProduct((ProductInfo) variable);
                return true;
        }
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
        // Bits above 0x3 in dirtyFlags record which branch each binding expression took.
        int ecocertIconVisibility = 0;
        int certEcocertVisibility = 0;
        String productName = null;
        boolean productCertNatrue = false;
        boolean productCertEcocert = false;
        int bdihIconVisibility = 0;
        ProductInfo product = this.product;
        int certNatrueVisibility = 0;
        int certBdihVisibility = 0;
        boolean productCertBdih = false;
        int natrueIconVisibility = 0;
        boolean productNatural;
        int partlyVeganVisibility;
        Drawable statusDrawable;
        int veganVisibility;

        // Only bit 0x1 or 0x2 triggers a recompute. Without them, results keep their defaults and
        // the final block writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            String productVegan;
            boolean productAnimaltests;
            // A null product gives an empty name and a green circle, and hides every icon.
            if (product != null) {
                // read product.name
                productName = product.getName();
                // read product.animaltests
                productAnimaltests = product.isAnimaltests();
                // read product.vegan
                productVegan = product.getVegan();
                // read product.natural
                productNatural = product.isNatural();
            } else {
                productNatural = false;
                productVegan = null;
                productAnimaltests = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // These branch bits decide which certification fields are read below. Natural sets
                // 0x8, 0x200, 0x20000 and 0x8000000, and any other value sets the matching lower
                // bits.
                if (productNatural) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x4000000L;
                }
            }
            if (productAnimaltests) {
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x2000000L;
                }
            } else {
                if ((dirtyFlags & 0x3L) != 0) {
                    dirtyFlags |= 0x1000000L;
                }
            }
            boolean veganIsVegan;
            boolean veganIsPartly;
            if (productVegan != null) {
                // Only the exact strings "partly" and "vegan" show an icon. Any other value,
                // including a difference in case, hides both icons.
                veganIsPartly = productVegan.equals("partly");
                veganIsVegan = productVegan.equals("vegan");
            } else {
                veganIsVegan = false;
                veganIsPartly = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (veganIsPartly) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (veganIsVegan) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // animal tests show a red circle, otherwise a green one
            statusDrawable = productAnimaltests ? getDrawableFromResource(statusIcon, R.drawable.ic_circle_red_48dp) : getDrawableFromResource(statusIcon, R.drawable.ic_circle_green_48dp);
            partlyVeganVisibility = veganIsPartly ? View.VISIBLE : View.GONE;
            veganVisibility = veganIsVegan ? View.VISIBLE : View.GONE;
        } else {
            productNatural = false;
            partlyVeganVisibility = 0;
            statusDrawable = null;
            productName = null;
            veganVisibility = 0;
        }
        // 0x8020208 is the union of the natural branch bits, so certification fields are read only
        // for natural products.
        if ((dirtyFlags & 0x8020208L) != 0) {
            if ((dirtyFlags & 0x8000000L) != 0) {
                // read product.certNatrue
                if (product != null) {
                    productCertNatrue = product.isCertNatrue();
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                    if (productCertNatrue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                certNatrueVisibility = productCertNatrue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                // read product.certEcocert
                if (product != null) {
                    productCertEcocert = product.isCertEcocert();
                }
                if ((dirtyFlags & 0x8L) != 0) {
                    if (productCertEcocert) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                certEcocertVisibility = productCertEcocert ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x20200L) != 0) {
                // read product.certBdih
                if (product != null) {
                    productCertBdih = product.isCertBdih();
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (productCertBdih) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    if (productCertBdih) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x20000L) != 0) {
                    certBdihVisibility = productCertBdih ? View.VISIBLE : View.GONE;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // certification icons are only shown for natural products
            ecocertIconVisibility = productNatural ? certEcocertVisibility : View.GONE;
            bdihIconVisibility = productNatural ? certBdihVisibility : View.GONE;
            natrueIconVisibility = !productNatural ? View.GONE : certNatrueVisibility;
        }
        // Set when certBdih is false, so certEcocert is needed for the combined test below.
        if ((dirtyFlags & 0x4000L) != 0) {
            // read product.certEcocert
            if (product != null) {
                productCertEcocert = product.isCertEcocert();
            }
            if ((dirtyFlags & 0x8L) != 0) {
                if (productCertEcocert) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // productCertEcocert now holds certBdih || certEcocert
            if (productCertBdih) {
                productCertEcocert = true;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (productCertEcocert) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            productCertEcocert = false;
        }
        // Set when neither certBdih nor certEcocert holds, so certNatrue decides the natural icon.
        if ((dirtyFlags & 0x400L) != 0) {
            // read product.certNatrue
            if (product != null) {
                productCertNatrue = product.isCertNatrue();
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (productCertNatrue) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        int naturalIconVisibility;
        if ((dirtyFlags & 0x200L) != 0) {
            // productCertNatrue now holds certBdih || certEcocert || certNatrue
            if (productCertEcocert) {
                productCertNatrue = true;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (productCertNatrue) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // The natural icon shows only when none of the three certifications holds. For
            // example, natural with certEcocert true gives GONE, while natural with all three
            // false gives VISIBLE.
            naturalIconVisibility = productCertNatrue ? View.GONE : View.VISIBLE;
        } else {
            naturalIconVisibility = 0;
        }
        // A product that is not natural forces GONE, whatever was computed above.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!productNatural) {
                naturalIconVisibility = View.GONE;
            }
        } else {
            naturalIconVisibility = 0;
        }
        // All eight views are written together, and only when bit 0x1 or 0x2 was set. Branch bits
        // alone never cause a write.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.statusIcon, statusDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productName);
            this.naturalIcon.setVisibility(naturalIconVisibility);
            this.certBdihIcon.setVisibility(bdihIconVisibility);
            this.certNatrueIcon.setVisibility(natrueIconVisibility);
            this.certEcocertIcon.setVisibility(ecocertIconVisibility);
            this.veganIcon.setVisibility(veganVisibility);
            this.partlyVeganIcon.setVisibility(partlyVeganVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot 0 is the only one handled here. Other ids return false and leave the flags
        // unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeProduct((ProductInfo) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeProduct(ProductInfo product, int fieldId) {
        // Only field id 0 marks the product dirty. Other ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
