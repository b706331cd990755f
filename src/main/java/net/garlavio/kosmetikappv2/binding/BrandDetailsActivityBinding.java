/*
 * Binds the brand details screen to one observable ProductInfo brand. It turns the brand's fields
 * into toolbar colours, a header image and the visibility of cards and badge layouts. setBrand()
 * registers the brand for change callbacks at local field 0, so both a new brand and a property
 * change on the current one set bit 0x1 and request a rebind. executeBindings() reads the brand
 * once and derives colours and visibilities. Within that pass it sets extra flag bits to decide
 * which certificate getters to call, and natural status gates every certificate badge. The product
 * lists, labels, scroll view, web view and toolbar are exposed but not written here.
 */
package net.garlavio.kosmetikappv2.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.garlavio.kosmetikappv2.R;
import net.garlavio.kosmetikappv2.data.AutofitRecyclerView;
import net.garlavio.kosmetikappv2.data.ProductInfo;
import net.garlavio.kosmetikappv2.utils.BackgroundImageLoader;

public class BrandDetailsActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AdView adView;
    public final ImageView backgroundImage;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AutofitRecyclerView dekorativList;
    public final TextView dekorativLabel;
    public final AutofitRecyclerView nagellackList;
    public final TextView nagellackLabel;
    public final AutofitRecyclerView parfuemList;
    public final TextView parfuemLabel;
    public final AutofitRecyclerView pflegendList;
    public final TextView pflegendLabel;
    public final AutofitRecyclerView toolList;
    public final TextView toolLabel;
    public final NestedScrollView productsScrollView;
    public final CardView articleCard;
    public final CardView statementCard;
    public final CoordinatorLayout coordinatorBrandDetails;
    private final CoordinatorLayout rootCoordinator;
    private final CardView descriptionCard;
    private final LinearLayout veganLayout;
    private final LinearLayout partlyVeganLayout;
    private final LinearLayout naturalCertLayout;
    private final LinearLayout naturalLayout;
    private final LinearLayout bdihLayout;
    private final LinearLayout ecocertLayout;
    public final Toolbar toolbar;
    public final WebView webViewDescription;
    /**
     * Read once per pass in executeBindings(). It is also the object whose property changes set
     * bit 0x1 through onChangeBrand().
     */
    private ProductInfo brand;
    /**
     * Dirty bits: 0x1 is the brand and 0x4 is full invalidation, so 0x5 means "recompute
     * everything from the brand". The higher bits are set and read only inside executeBindings()
     * to choose which certificate lookups run.
     */
    private long dirtyFlags = -1;

    public BrandDetailsActivityBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // The 1 is the number of observable local fields; the brand is the only one, at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[27];
        this.backgroundImage = (ImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[13];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.dekorativList = (AutofitRecyclerView) bindings[18];
        this.dekorativLabel = (TextView) bindings[17];
        this.nagellackList = (AutofitRecyclerView) bindings[20];
        this.nagellackLabel = (TextView) bindings[19];
        this.parfuemList = (AutofitRecyclerView) bindings[22];
        this.parfuemLabel = (TextView) bindings[21];
        this.pflegendList = (AutofitRecyclerView) bindings[24];
        this.pflegendLabel = (TextView) bindings[23];
        this.toolList = (AutofitRecyclerView) bindings[26];
        this.toolLabel = (TextView) bindings[25];
        this.productsScrollView = (NestedScrollView) bindings[16];
        this.articleCard = (CardView) bindings[10];
        this.articleCard.setTag(null);
        this.statementCard = (CardView) bindings[9];
        this.statementCard.setTag(null);
        this.coordinatorBrandDetails = (CoordinatorLayout) bindings[12];
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.descriptionCard = (CardView) bindings[11];
        this.descriptionCard.setTag(null);
        this.veganLayout = (LinearLayout) bindings[3];
        this.veganLayout.setTag(null);
        this.partlyVeganLayout = (LinearLayout) bindings[4];
        this.partlyVeganLayout.setTag(null);
        this.naturalCertLayout = (LinearLayout) bindings[5];
        this.naturalCertLayout.setTag(null);
        this.naturalLayout = (LinearLayout) bindings[6];
        this.naturalLayout.setTag(null);
        this.bdihLayout = (LinearLayout) bindings[7];
        this.bdihLayout.setTag(null);
        this.ecocertLayout = (LinearLayout) bindings[8];
        this.ecocertLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[14];
        this.webViewDescription = (WebView) bindings[15];
        setRootTag(root);
        // Leaves only the full-invalidation bit set, so the first pass recomputes every value from
        // whatever brand is present, or from null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 3 is the brand, and any other id returns false. A value of another type
            // throws ClassCastException.
            case 3:
                setBrand((ProductInfo) variable);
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the brand registered in setBrand(), is observed. Other ids
                // report no change.
                return onChangeBrand((ProductInfo) observable, fieldId);
        }
        return false;
    }

    public void setBrand(final ProductInfo brand) {
        // Field id 0 here must match case 0 in onFieldChange so that changes to the brand
        // come back through onChangeBrand.
        updateRegistration(0, brand);
        this.brand = brand;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int ecocertLayoutVisibility = 0;
        int brandEcocertVisibility = 0;
        boolean brandIsCertNatrue = false;
        boolean statementUrlEmpty = false;
        boolean isCertEcocert = false;
        int bdihLayoutVisibility = 0;
        ProductInfo brand = this.brand;
        int brandNatrueVisibility = 0;
        int brandBdihVisibility = 0;
        boolean isCertBdih = false;
        int natrueLayoutVisibility = 0;
        String brandHeaderPicture;
        int descriptionCardVisibility;
        int statusBarScrimColor;
        int veganVisibility;
        boolean brandIsNatural;
        int statementCardVisibility;
        int partlyVeganVisibility;
        int articleCardVisibility;
        int toolbarColor;
        if ((dirtyFlags & 0x5L) != 0) {
            boolean brandAnimaltests;
            String brandVegan;
            String brandStatementUrl;
            String brandArticleUrl;
            String brandDescription;
            // With no brand, all strings stay null and all booleans false. That gives the
            // no-animal-tests colours, hides the vegan and certificate layouts, and shows the
            // description, statement and article cards.
            if (brand != null) {
                brandAnimaltests = brand.isAnimaltests();
                brandHeaderPicture = brand.getHeaderPicture();
                brandDescription = brand.getDescription();
                brandVegan = brand.getVegan();
                brandArticleUrl = brand.getArticleUrl();
                brandIsNatural = brand.isNatural();
                brandStatementUrl = brand.getStatementUrl();
            } else {
                brandStatementUrl = null;
                brandIsNatural = false;
                brandArticleUrl = null;
                brandHeaderPicture = null;
                brandAnimaltests = false;
                brandVegan = null;
                brandDescription = null;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (brandIsNatural) {
                    // Natural brands set 0x1000000000 (NaTrue lookup), 0x400000 (BDIH badge),
                    // 0x1000 (any-certificate check) and 0x10 (Ecocert lookup). The non-natural
                    // mask carries none of these, so the certificate block below is skipped.
                    dirtyFlags |= 0x1000401010L;
                } else {
                    dirtyFlags |= 0x800200808L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (brandAnimaltests) {
                    dirtyFlags |= 0x404000000L;
                } else {
                    dirtyFlags |= 0x202000000L;
                }
            }
            boolean descriptionEmpty = false;
            // Only an exactly empty description counts as empty. A null description leaves the
            // flag false, so the card stays visible.
            if (brandDescription != null) {
                descriptionEmpty = brandDescription.equals("");
            }
            boolean isPartiallyVegan = false;
            boolean isVegan = false;
            // Matching is exact and case-sensitive: "partly" shows only the partly vegan layout
            // and "vegan" only the vegan layout. Any other value, or null, hides both.
            if (brandVegan != null) {
                isPartiallyVegan = brandVegan.equals("partly");
                isVegan = brandVegan.equals("vegan");
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isPartiallyVegan) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isVegan) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            boolean articleUrlEmpty = false;
            if (brandArticleUrl != null) {
                articleUrlEmpty = brandArticleUrl.equals("");
            }
            // Same rule as the article URL: null counts as not empty, so the statement card stays
            // visible unless the URL is exactly "".
            if (brandStatementUrl != null) {
                statementUrlEmpty = brandStatementUrl.equals("");
            }
            // Brands with animal tests take the animal-tests colours and others the
            // no-animal-tests colours. Both are resolved as colour values through the collapsing
            // toolbar's resources.
            statusBarScrimColor = brandAnimaltests ? getColorFromResource(this.collapsingToolbar, R.color.colorAnimalTestsTint) : getColorFromResource(this.collapsingToolbar, R.color.colorNoAnimalTestsTint);
            toolbarColor = brandAnimaltests ? getColorFromResource(this.collapsingToolbar, R.color.colorAnimalTests) : getColorFromResource(this.collapsingToolbar, R.color.colorNoAnimalTests);
            partlyVeganVisibility = isPartiallyVegan ? View.VISIBLE : View.GONE;
            veganVisibility = isVegan ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x5L) != 0) {
                if (descriptionEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (articleUrlEmpty) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (statementUrlEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Example: a description of "" and a null statement URL give a GONE description card
            // and a VISIBLE statement card.
            descriptionCardVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
            statementCardVisibility = statementUrlEmpty ? View.GONE : View.VISIBLE;
            articleCardVisibility = articleUrlEmpty ? View.GONE : View.VISIBLE;
        } else {
            // Java needs these locals definitely assigned before the later reads, even though no
            // view is written on this path.
            brandHeaderPicture = null;
            descriptionCardVisibility = 0;
            veganVisibility = 0;
            brandIsNatural = false;
            toolbarColor = 0;
            statusBarScrimColor = 0;
            articleCardVisibility = 0;
            partlyVeganVisibility = 0;
            statementCardVisibility = 0;
        }
        // certificate flags are only read for natural brands
        if ((dirtyFlags & 0x1000401010L) != 0) {
            if ((dirtyFlags & 0x1000000000L) != 0) {
                if (brand != null) {
                    // isCertNatrue() is called only with a brand present. Otherwise the NaTrue
                    // flag stays false and its badge GONE.
                    brandIsCertNatrue = brand.isCertNatrue();
                }
                if ((dirtyFlags & 0x1000000000L) != 0) {
                    if (brandIsCertNatrue) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                brandNatrueVisibility = brandIsCertNatrue ? View.VISIBLE : View.GONE;
            }
            // Bit 0x10 comes only from the natural mask, so Ecocert is read here for every natural
            // brand.
            if ((dirtyFlags & 0x10L) != 0) {
                if (brand != null) {
                    isCertEcocert = brand.isCertEcocert();
                }
                if ((dirtyFlags & 0x10L) != 0) {
                    if (isCertEcocert) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                brandEcocertVisibility = isCertEcocert ? View.VISIBLE : View.GONE;
            }
            // BDIH is read when either the any-certificate check (0x1000) or the BDIH badge
            // (0x400000) needs it, and a natural brand sets both.
            if ((dirtyFlags & 0x401000L) != 0) {
                if (brand != null) {
                    isCertBdih = brand.isCertBdih();
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                    if (isCertBdih) {
                        // BDIH false sets 0x80000, which lets the step after this block fetch
                        // Ecocert for the either-or check.
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    if (isCertBdih) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    brandBdihVisibility = isCertBdih ? View.VISIBLE : View.GONE;
                }
            }
        }
        // Each badge layout needs both a natural brand and that certificate. Example: a natural
        // brand with BDIH true, Ecocert false and NaTrue false gives BDIH VISIBLE, Ecocert GONE
        // and NaTrue GONE. The same certificates on a non-natural brand give GONE for all three.
        if ((dirtyFlags & 0x5L) != 0) {
            ecocertLayoutVisibility = brandIsNatural ? brandEcocertVisibility : View.GONE;
            bdihLayoutVisibility = brandIsNatural ? brandBdihVisibility : View.GONE;
            natrueLayoutVisibility = !brandIsNatural ? View.GONE : brandNatrueVisibility;
        }
        // Entered only when BDIH is false, so the combined check below has an Ecocert value to
        // fall back on.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (brand != null) {
                isCertEcocert = brand.isCertEcocert();
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (isCertEcocert) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        boolean hasBdihOrEcocert;
        if ((dirtyFlags & 0x1000L) != 0) {
            // Equivalent to isCertBdih || isCertEcocert, and computed only for natural brands,
            // where 0x1000 is set.
            hasBdihOrEcocert = isCertBdih ? true : isCertEcocert;
            if ((dirtyFlags & 0x1000L) != 0) {
                if (hasBdihOrEcocert) {
                    dirtyFlags |= 0x4000L;
                } else {
                    // If neither BDIH nor Ecocert holds, 0x2000 is set, so NaTrue is fetched next
                    // as the last certificate to consult.
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            hasBdihOrEcocert = false;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (brand != null) {
                brandIsCertNatrue = brand.isCertNatrue();
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                if (brandIsCertNatrue) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }
        // shown for natural brands without any certificate
        int noCertLayoutVisibility;
        if ((dirtyFlags & 0x1000L) != 0) {
            // hasAnyCert is true when BDIH, Ecocert or NaTrue is true.
            boolean hasAnyCert = hasBdihOrEcocert ? true : brandIsCertNatrue;
            if ((dirtyFlags & 0x1000L) != 0) {
                if (hasAnyCert) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            // Example: a natural brand with only NaTrue gives BDIH false and Ecocert false, then
            // NaTrue true, so hasAnyCert is true and this layout is GONE. The NaTrue layout
            // shows, while the BDIH and Ecocert layouts are GONE.
            noCertLayoutVisibility = hasAnyCert ? View.GONE : View.VISIBLE;
        } else {
            noCertLayoutVisibility = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (!brandIsNatural) {
                // Non-natural brands never show this layout, whatever the certificate flags held.
                noCertLayoutVisibility = View.GONE;
            }
        } else {
            noCertLayoutVisibility = 0;
        }
        // Views are touched only when the brand changed or everything was invalidated. With no 0x5
        // bit set, executeBindings() writes nothing.
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs on every brand change, so the header image is loaded again even when only
            // another field of the brand changed.
            BackgroundImageLoader.loadBackground(this.backgroundImage, brandHeaderPicture);
            // The same toolbar colour fills the collapsing toolbar's background and its content
            // scrim. The status bar scrim uses the matching tint colour.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.collapsingToolbar, android.databinding.adapters.Converters.convertColorToDrawable(toolbarColor));
            this.collapsingToolbar.setContentScrim(android.databinding.adapters.Converters.convertColorToDrawable(
                    toolbarColor));
            this.collapsingToolbar.setStatusBarScrim(android.databinding.adapters.Converters.convertColorToDrawable(
                    statusBarScrimColor));
            this.articleCard.setVisibility(articleCardVisibility);
            this.statementCard.setVisibility(statementCardVisibility);
            this.descriptionCard.setVisibility(descriptionCardVisibility);
            this.veganLayout.setVisibility(veganVisibility);
            this.partlyVeganLayout.setVisibility(partlyVeganVisibility);
            // naturalCertLayout takes the no-certificate result, and naturalLayout takes the
            // NaTrue badge result.
            this.naturalCertLayout.setVisibility(noCertLayoutVisibility);
            this.naturalLayout.setVisibility(natrueLayoutVisibility);
            this.bdihLayout.setVisibility(bdihLayoutVisibility);
            this.ecocertLayout.setVisibility(ecocertLayoutVisibility);
        }
    }

    /**
     * Field id 0 marks the brand dirty and returns true so the base class schedules a rebind. Any
     * other field id returns false and is ignored.
     */
    private boolean onChangeBrand(final ProductInfo brand, final int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    static {
        // These views are found by resource id rather than by layout tag, and executeBindings()
        // writes none of them.
        sViewsWithIds.put(R.id.coordinator_branddetails, 12);
        sViewsWithIds.put(R.id.brand_details_app_bar_layout, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.webView_brand_description, 15);
        sViewsWithIds.put(R.id.brand_details_products_scrollview, 16);
        sViewsWithIds.put(R.id.brand_details_products_list_dekorativ_label, 17);
        sViewsWithIds.put(R.id.brand_details_products_list_dekorativ, 18);
        sViewsWithIds.put(R.id.brand_details_products_list_nagellack_label, 19);
        sViewsWithIds.put(R.id.brand_details_products_list_nagellack, 20);
        sViewsWithIds.put(R.id.brand_details_products_list_parfuem_label, 21);
        sViewsWithIds.put(R.id.brand_details_products_list_parfuem, 22);
        sViewsWithIds.put(R.id.brand_details_products_list_pflegend_label, 23);
        sViewsWithIds.put(R.id.brand_details_products_list_pflegend, 24);
        sViewsWithIds.put(R.id.brand_details_products_list_tool_label, 25);
        sViewsWithIds.put(R.id.brand_details_products_list_tool, 26);
        sViewsWithIds.put(R.id.admob_brandactivity_banner, 27);
    }

    public static BrandDetailsActivityBinding bind(final View view,
                                                   final android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged exactly "layout/activity_brand_details_0", including one with a null
        // tag, throws with the found tag in the message.
        if (!"layout/activity_brand_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrandDetailsActivityBinding(bindingComponent, view);
    }
}
