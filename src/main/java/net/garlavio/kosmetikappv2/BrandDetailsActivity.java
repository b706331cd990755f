/*
 * Shows one brand passed in through the intent, with article and statement links, an HTML
 * description, an ad banner and five product lists, one per product group. onCreate binds the
 * brand, wires the views and adapters, then reads the whole "products" node from Firebase once.
 * The read callback splits the products by group into the five list fields and calls
 * refreshProductLists. That method keeps only this brand's products plus brandless ones, pushes
 * them into the adapters, and shows or hides each section. All five adapters share one comparator,
 * so every section is ordered the same way.
 */
package net.garlavio.kosmetikappv2;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.garlavio.kosmetikappv2.binding.BrandDetailsActivityBinding;
import net.garlavio.kosmetikappv2.data.Product;
import net.garlavio.kosmetikappv2.data.ProductAdapter;
import net.garlavio.kosmetikappv2.data.ProductInfo;
import net.garlavio.kosmetikappv2.utils.TextHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows one brand's details and its products in five sections, one per product group. Expects a
 * ProductInfo extra under "net.garlavio.kosmetikappv2.BRAND".
 */
public class BrandDetailsActivity extends AppCompatActivity {

    // Binding
    ProductInfo brand;
    /**
     * Each product group has a label and a list that refreshProductLists shows or hides together.
     * They are looked up in onCreate before any product data arrives.
     */
    private TextView decorativeLabel;
    private RecyclerView decorativeList;
    private TextView nagellackLabel;
    private RecyclerView nagellackList;
    private TextView parfuemLabel;
    private RecyclerView parfuemList;
    private TextView pflegendLabel;
    private RecyclerView pflegendList;
    private TextView toolLabel;
    private RecyclerView toolList;

    // Firebase
    private DatabaseReference databaseReference;

    // Products
    private List<Product> decorativeProducts;
    /**
     * Unfiltered products of each group from the last Firebase read. They stay null until
     * onDataChange fills them, and filterByBrand treats null as an empty list.
     */
    private List<Product> nagellackProducts;
    private List<Product> parfuemProducts;
    private List<Product> pflegendProducts;
    private List<Product> toolProducts;

    // Adapters
    private ProductAdapter decorativeAdapter;
    /**
     * Each adapter is built with productComparator. It is fed first the unfiltered group list,
     * then the brand-filtered one.
     */
    private ProductAdapter nagellackAdapter;
    private ProductAdapter parfuemAdapter;
    private ProductAdapter pflegendAdapter;
    private ProductAdapter toolAdapter;

    // View
    private NestedScrollView scrollView;

    // Comparator
    private static final Comparator<Product> productComparator = new Comparator<Product>() {
        // Orders by product group ignoring case, then by brand id in descending order, then by
        // name ignoring case.
        @Override
        public int compare(Product o1, Product o2) {
            // compare group first
            int result = o1.getProductGroup().toUpperCase().compareTo(o2.getProductGroup().toUpperCase());
            // Every list filled in onDataChange holds a single exact group string, so inside one
            // adapter this branch is always taken.
            if (result == 0) {
                // then compare brand id
                result = o1.getBrandId().compareTo(o2.getBrandId());
                // Negating a nonzero brand comparison puts branded products before brandless ones.
                // For ids "abc" and "", "".compareTo("abc") is -3, which flips to 3, so the "abc"
                // product sorts first. Equal ids fall through to the name comparison.
                if (result == 0) {
                    // if everything is the same, compare name
                    result = o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
                } else {
                    // important: reverse brand id order by multiplying with -1
                    result = result * -1;
                }
            }
            return result;
        }
    };

    // Keep products of the given brand and products without a brand
    private static List<Product> filterByBrand(List<Product> data, String brandId) {
        // Builds a new list so the stored group list stays intact for later filtering. A null
        // source yields an empty list.
        List<Product> products = new ArrayList<>();
        if (data != null) {
            for (Product p : data) {
                String currentBrandId = p.getBrandId();
                // An empty brand id marks a product with no brand, which is kept for every brand.
                // For brand key "b1", ids "b1" and "" pass and "b2" is dropped.
                if (currentBrandId.equals("") || currentBrandId.equals(brandId)) {
                    products.add(p);
                }
            }
        }
        return products;
    }

    /**
     * For each group, swaps the adapter contents for the filtered list. It then shows the list and
     * label only if at least one kept product carries a brand id, which after filtering can only
     * be this brand's key. Finally it scrolls back to the top. Call it only after the product
     * fields are loaded, since it reads brand and the views set in onCreate.
     */
    private void refreshProductLists() {
        // Filter all products by the current brand
        List<Product> filteredDecorativeProducts = filterByBrand(decorativeProducts, brand.getKey());
        List<Product> filteredNagellackProducts = filterByBrand(nagellackProducts, brand.getKey());
        List<Product> filteredParfuemProducts = filterByBrand(parfuemProducts, brand.getKey());
        List<Product> filteredPflegendProducts = filterByBrand(pflegendProducts, brand.getKey());
        List<Product> filteredToolProducts = filterByBrand(toolProducts, brand.getKey());


        // Skipped entirely if the adapter has not been created.
        if (decorativeAdapter != null) {
            decorativeAdapter.edit().replaceAll(filteredDecorativeProducts).commit();
            // A section holding only brandless products stays hidden. For example, [A with id "",
            // B with the brand key] shows the section, while [A] alone hides it.
            if (filteredDecorativeProducts.size() > 0 && !allBrandIdsEmpty(filteredDecorativeProducts)) {
                // Visibility is set only when it differs from the target, so a section already in
                // the right state is left untouched.
                if (decorativeList.getVisibility() == View.GONE){
                    decorativeList.setVisibility(View.VISIBLE);
                }
                // show / hide label if list is shown
                if (decorativeLabel.getVisibility() == View.GONE) {
                    decorativeLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // hide list and label if its empty
                if (decorativeList.getVisibility() == View.VISIBLE){
                    decorativeList.setVisibility(View.GONE);
                }
                if (decorativeLabel.getVisibility() == View.VISIBLE){
                    decorativeLabel.setVisibility(View.GONE);
                }
            }
        }

        // Same steps as the section above, for the nagellack group.
        if (nagellackAdapter != null) {
            nagellackAdapter.edit().replaceAll(filteredNagellackProducts).commit();
            if (filteredNagellackProducts.size() > 0 && !allBrandIdsEmpty(filteredNagellackProducts)) {
                if (nagellackList.getVisibility() == View.GONE){
                    nagellackList.setVisibility(View.VISIBLE);
                }
                // show / hide label if list is shown
                if (nagellackLabel.getVisibility() == View.GONE) {
                    nagellackLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // hide list and label if its empty
                if (nagellackList.getVisibility() == View.VISIBLE){
                    nagellackList.setVisibility(View.GONE);
                }
                if (nagellackLabel.getVisibility() == View.VISIBLE){
                    nagellackLabel.setVisibility(View.GONE);
                }
            }
        }

        // Same steps for the parfuem group.
        if (parfuemAdapter != null) {
            parfuemAdapter.edit().replaceAll(filteredParfuemProducts).commit();
            if (filteredParfuemProducts.size() > 0 && !allBrandIdsEmpty(filteredParfuemProducts)) {
                if (parfuemList.getVisibility() == View.GONE){
                    parfuemList.setVisibility(View.VISIBLE);
                }
                // show / hide label if list is shown
                if (parfuemLabel.getVisibility() == View.GONE) {
                    parfuemLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // hide list and label if its empty
                if (parfuemList.getVisibility() == View.VISIBLE){
                    parfuemList.setVisibility(View.GONE);
                }
                if (parfuemLabel.getVisibility() == View.VISIBLE){
                    parfuemLabel.setVisibility(View.GONE);
                }
            }
        }

        // Same steps for the pflegend group.
        if (pflegendAdapter != null) {
            pflegendAdapter.edit().replaceAll(filteredPflegendProducts).commit();
            if (filteredPflegendProducts.size() > 0 && !allBrandIdsEmpty(filteredPflegendProducts)) {
                if (pflegendList.getVisibility() == View.GONE){
                    pflegendList.setVisibility(View.VISIBLE);
                }
                // show / hide label if list is shown
                if (pflegendLabel.getVisibility() == View.GONE) {
                    pflegendLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // hide list and label if its empty
                if (pflegendList.getVisibility() == View.VISIBLE){
                    pflegendList.setVisibility(View.GONE);
                }
                if (pflegendLabel.getVisibility() == View.VISIBLE){
                    pflegendLabel.setVisibility(View.GONE);
                }
            }
        }

        // Same steps for the tool group.
        if (toolAdapter != null) {
            toolAdapter.edit().replaceAll(filteredToolProducts).commit();
            if (filteredToolProducts.size() > 0 && !allBrandIdsEmpty(filteredToolProducts)) {
                if (toolList.getVisibility() == View.GONE){
                    toolList.setVisibility(View.VISIBLE);
                }
                // show / hide label if list is shown
                if (toolLabel.getVisibility() == View.GONE) {
                    toolLabel.setVisibility(View.VISIBLE);
                }
            } else {
                // hide list and label if its empty
                if (toolList.getVisibility() == View.VISIBLE){
                    toolList.setVisibility(View.GONE);
                }
                if (toolLabel.getVisibility() == View.VISIBLE){
                    toolLabel.setVisibility(View.GONE);
                }
            }
        }

        // Returns the outer scroll view to the top, so the first section is in view after sections
        // appear or vanish.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Returns true for an empty list as well; the callers above check the size first.
     */
    private boolean allBrandIdsEmpty(List<Product> products) {
        for (Product product : products) {
            if (!product.getBrandId().equals("")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding sets the content view, and the views looked up below come from this layout.
        BrandDetailsActivityBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_brand_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ad request lists two test devices before loading the banner: one by literal id and
        // one from a string resource.
        AdView adView = (AdView) this.findViewById(R.id.admob_brandactivity_banner);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.admob_testdevice_sekl_opo))
                .build();
        adView.loadAd(request);

        // The brand arrives as a Serializable extra. Every later step reads from it, including the
        // title, links, description and filtering key.
        brand = (ProductInfo) getIntent().getSerializableExtra("net.garlavio.kosmetikappv2.BRAND");

        binding.setBrand(brand);

        // The same name goes to the action bar and to the collapsing toolbar below.
        getSupportActionBar().setTitle(brand.getName());

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.brand_details_collapsing_toolbar_layout);

        collapsingToolbarLayout.setTitle(brand.getName());

        // One Custom Tabs intent is built here and reused by every click handler below.
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

        // With an empty URL no listener is attached, so tapping the card does nothing.
        if (!brand.getArticleUrl().equals("")) {
            CardView cardView_articles = (CardView) findViewById(R.id.button_brand_details_articles);
            cardView_articles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customTabsIntent.launchUrl(BrandDetailsActivity.this,
                            Uri.parse(brand.getArticleUrl()));
                }
            });
        }

        if (!brand.getStatementUrl().equals("")) {
            CardView cardView_statement = (CardView) findViewById(R.id.button_brand_details_statement);
            cardView_statement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customTabsIntent.launchUrl(BrandDetailsActivity.this,
                            Uri.parse(brand.getStatementUrl()));

                }
            });
        }

        // The description is wrapped by TextHelper and loaded as UTF-8 HTML with no base URL. An
        // empty description leaves the WebView as laid out.
        if (!brand.getDescription().equals("")) {
            WebView wv_description = ((WebView) findViewById(R.id.webView_brand_description));
            wv_description.loadDataWithBaseURL(
                    null,
                    TextHelper.wrapHtml(wv_description.getContext(), brand.getDescription()),
                    "text/html",
                    "UTF-8",
                    null);
        }

        // Root reference; only its "products" child is read further down.
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // Adapters must exist before the lists are given them and before the read callback fills
        // them.
        decorativeAdapter = new ProductAdapter(this, productComparator);
        nagellackAdapter = new ProductAdapter(this, productComparator);
        parfuemAdapter = new ProductAdapter(this, productComparator);
        pflegendAdapter = new ProductAdapter(this, productComparator);
        toolAdapter = new ProductAdapter(this, productComparator);

        scrollView = ((NestedScrollView) findViewById(R.id.brand_details_products_scrollview));

        decorativeLabel = ((TextView) findViewById(R.id.brand_details_products_list_dekorativ_label));
        nagellackLabel = ((TextView) findViewById(R.id.brand_details_products_list_nagellack_label));
        parfuemLabel = ((TextView) findViewById(R.id.brand_details_products_list_parfuem_label));
        pflegendLabel = ((TextView) findViewById(R.id.brand_details_products_list_pflegend_label));
        toolLabel = ((TextView) findViewById(R.id.brand_details_products_list_tool_label));

        decorativeList = (RecyclerView) findViewById(R.id.brand_details_products_list_dekorativ);
        decorativeList.setAdapter(decorativeAdapter);
        decorativeList.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls all five lists as
        // one page.
        decorativeList.setNestedScrollingEnabled(false);
        nagellackList = (RecyclerView) findViewById(R.id.brand_details_products_list_nagellack);
        nagellackList.setAdapter(nagellackAdapter);
        nagellackList.setHasFixedSize(true);
        nagellackList.setNestedScrollingEnabled(false);
        parfuemList = (RecyclerView) findViewById(R.id.brand_details_products_list_parfuem);
        parfuemList.setAdapter(parfuemAdapter);
        parfuemList.setHasFixedSize(true);
        parfuemList.setNestedScrollingEnabled(false);
        pflegendList = (RecyclerView) findViewById(R.id.brand_details_products_list_pflegend);
        pflegendList.setAdapter(pflegendAdapter);
        pflegendList.setHasFixedSize(true);
        pflegendList.setNestedScrollingEnabled(false);
        toolList = (RecyclerView) findViewById(R.id.brand_details_products_list_tool);
        toolList.setAdapter(toolAdapter);
        toolList.setHasFixedSize(true);
        toolList.setNestedScrollingEnabled(false);

        // On a tap, the row index comes from getChildLayoutPosition of the touched view and is
        // used to fetch the product from the adapter. The product's article URL opens in a custom
        // tab, or nothing happens if it is empty. Long presses do nothing.
        decorativeList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, decorativeList, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int viewPosition = decorativeList.getChildLayoutPosition(view);
                        Product product = decorativeAdapter.getItem(viewPosition);
                        if (!product.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(BrandDetailsActivity.this,
                                    Uri.parse(product.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));

        // Same tap handling for the nagellack list.
        nagellackList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, nagellackList, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int viewPosition = nagellackList.getChildLayoutPosition(view);
                        Product product = nagellackAdapter.getItem(viewPosition);
                        if (!product.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(BrandDetailsActivity.this,
                                    Uri.parse(product.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));

        // Same tap handling for the parfuem list.
        parfuemList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, parfuemList, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int viewPosition = parfuemList.getChildLayoutPosition(view);
                        Product product = parfuemAdapter.getItem(viewPosition);
                        if (!product.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(BrandDetailsActivity.this,
                                    Uri.parse(product.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));

        // Same tap handling for the pflegend list.
        pflegendList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, pflegendList, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int viewPosition = pflegendList.getChildLayoutPosition(view);
                        Product product = pflegendAdapter.getItem(viewPosition);
                        if (!product.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(BrandDetailsActivity.this,
                                    Uri.parse(product.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));

        // Same tap handling for the tool list.
        toolList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, toolList, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int viewPosition = toolList.getChildLayoutPosition(view);
                        Product product = toolAdapter.getItem(viewPosition);
                        if (!product.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(BrandDetailsActivity.this,
                                    Uri.parse(product.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));

        // A single-value listener reads the products node once, so later database changes do not
        // reach this screen.
        databaseReference.child("products").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Fresh lists on each call, so a result replaces earlier data instead of adding to
                // it.
                decorativeProducts = new ArrayList<>();
                nagellackProducts = new ArrayList<>();
                parfuemProducts = new ArrayList<>();
                pflegendProducts = new ArrayList<>();
                toolProducts = new ArrayList<>();
                for (DataSnapshot productSnapshot : dataSnapshot.getChildren()) {
                    Product product = productSnapshot.getValue(Product.class);
                    // The node key is copied onto the deserialized product.
                    product.setKey(productSnapshot.getKey());
                    // Group strings are matched exactly and case-sensitively; products of any
                    // other group are skipped.
                    switch (product.getProductGroup()) {
                        case "dekorativ":
                            decorativeProducts.add(product);
                            break;
                        case "nagellack":
                            nagellackProducts.add(product);
                            break;
                        case "parfuem":
                            parfuemProducts.add(product);
                            break;
                        case "pflegend":
                            pflegendProducts.add(product);
                            break;
                        case "tool":
                            toolProducts.add(product);
                            break;
                    }
                }

                // Each adapter first receives the full group list. refreshProductLists then
                // replaces it with the brand-filtered list and sets visibility.
                decorativeAdapter.edit().replaceAll(decorativeProducts).commit();
                nagellackAdapter.edit().replaceAll(nagellackProducts).commit();
                parfuemAdapter.edit().replaceAll(parfuemProducts).commit();
                pflegendAdapter.edit().replaceAll(pflegendProducts).commit();
                toolAdapter.edit().replaceAll(toolProducts).commit();

                refreshProductLists();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only a warning is logged, and no product list is filled.
                Log.w("BrandDetailsActivity", "getProducts:onCancelled", databaseError.toException());
            }
        });
    }
}
