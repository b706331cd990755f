/*
 * Shows cosmetic brands in a fast-scrolling list. The brands are read once from the "brands" node
 * of a Firebase Realtime Database, and a live listener on "products" then marks which product
 * groups each brand carries. Each filter setter stores an int code or search text and calls
 * applyFilters. That method narrows the full brand list by name, animal testing, natural, vegan
 * and product group, in that order, and replaces the adapter's items. Tapping a row opens the
 * brand's details, and the floating action button reports clicks to the host activity. The full
 * brand list survives recreation through the saved instance state.
 */
package net.garlavio.kosmetikappv2;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import net.garlavio.kosmetikappv2.data.DividerItemDecoration;
import net.garlavio.kosmetikappv2.data.Product;
import net.garlavio.kosmetikappv2.data.ProductInfo;
import net.garlavio.kosmetikappv2.data.ProductInfoAdapter;
import net.garlavio.kosmetikappv2.utils.TextHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * {@link Fragment} subclass listing the brands.
 */
public class BrandListFragment extends Fragment {

    private ViewDataBinding binding;
    private FastScrollRecyclerView recyclerView;
    /**
     * Created in onCreateView, so it is null while filters are set before the view exists;
     * applyFilters checks for that.
     */
    private ProductInfoAdapter adapter;
    /**
     * Root reference of the database, set in onCreateView and used again in onDestroyView to
     * detach the products listener.
     */
    private DatabaseReference databaseReference;
    /**
     * Stays null until the one-time brands read succeeds, because only then is the products
     * listener added.
     */
    private ValueEventListener productsListener;
    /**
     * Full, unfiltered brand list; filters build new lists from it and never shrink it, and it is
     * what gets saved in instance state.
     */
    private List<ProductInfo> brands = new ArrayList<>();
    /**
     * Latest products snapshot, needed by the product group filter to find which brands own a
     * product of a given group.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Codes: 0 means no filter, 1 keeps tested brands, 2 keeps untested ones; applyFilters ignores
     * any other value.
     */
    private int animalTestFilter;
    /**
     * Same codes as the animal test filter, applied to the natural flag.
     */
    private int naturalFilter;
    /**
     * Codes: 1 keeps "vegan", 2 keeps "partly" or "vegan", 3 keeps "none", and 0 or any value
     * outside 1 to 3 is ignored.
     */
    private int veganFilter;
    /**
     * Codes 1 to 5 map to the group strings in filterByProductGroup; 0 means no filter.
     */
    private int productGroupFilter;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private BrandListFragment.FabClickListener listener;
    /**
     * Null means no name filter; an empty string keeps every brand, since contains("") is true.
     */
    private String searchQuery;
    
    /**
     * Must be implemented by the host activity; it receives the tapped button and the tag
     * "BrandListFab".
     */
    public interface FabClickListener {
        void onFabClicked(FloatingActionButton fab, String tag);
    }



    public BrandListFragment() {
        // Required empty public constructor
    }

    /**
     * Orders brands by name ignoring case by uppercasing both names, so "avene" and "Avene"
     * compare equal; the adapter is built with it.
     */
    private static final Comparator<ProductInfo> brandNameComparator = new Comparator<ProductInfo>() {
        public int compareByName(ProductInfo o1, ProductInfo o2) {
            String name1 = o1.getName().toUpperCase();
            String name2 = o2.getName().toUpperCase();

            //ascending order
            return name1.compareTo(name2);
        }

        @Override
        public int compare(ProductInfo o1, ProductInfo o2) {
            return compareByName(o1, o2);
        }
    };

    /**
     * Lowercases and strips accents from both the query and each name, then keeps entries whose
     * name contains the query; for example "dr" keeps a brand whose name contains "Dr".
     */
    private static List<ProductInfo> filterByName(List<ProductInfo> model, String text) {
        //strip accents
        text = TextHelper.stripAccents(text.toLowerCase());
        final List<ProductInfo> filteredList = new ArrayList<>();
        for (ProductInfo entry : model) {
            final String nameText = TextHelper.stripAccents(entry.getName().toLowerCase());
            if (nameText.contains(text)) {
                // Add the value one can display it in the UI
                filteredList.add(entry);
            }
        }
        return filteredList;
    }

    /**
     * Code 0 keeps every entry, 1 keeps only animal-tested ones and 2 only untested ones; any
     * other code matches nothing and yields an empty list, as does a null model.
     */
    private static List<ProductInfo> filterByAnimalTests(List<ProductInfo> model, int isAnimalTested) {
        final List<ProductInfo> filteredList = new ArrayList<>();
        if (model != null) {
            for (ProductInfo product : model) {
                final boolean productIsAnimaltests = product.isAnimaltests();
                if ((isAnimalTested == 1 && productIsAnimaltests) || (isAnimalTested == 2 && !productIsAnimaltests) || isAnimalTested == 0) {
                    filteredList.add(product);
                }
            }
        }
        return filteredList;
    }

    /**
     * Same matching as the animal test filter but on isNatural: 0 all, 1 natural only, 2
     * non-natural only.
     */
    private static List<ProductInfo> filterByNatural(List<ProductInfo> model, int isNatural) {
        final List<ProductInfo> filteredList = new ArrayList<>();
        if (model != null) {
            for (ProductInfo product : model) {
                final boolean productIsNatural = product.isNatural();
                if ((isNatural == 1 && productIsNatural) || (isNatural == 2 && !productIsNatural) || isNatural == 0) {
                    filteredList.add(product);
                }
            }
        }
        return filteredList;
    }

    /**
     * Compares the vegan string exactly; a brand marked "partly" passes codes 0 and 2 only, and
     * one marked "vegan" passes 0, 1 and 2.
     */
    private static List<ProductInfo> filterByVegan(List<ProductInfo> model, int isVegan) {
        final List<ProductInfo> filteredList = new ArrayList<>();
        if (model != null) {
            for (ProductInfo product : model) {
                final String productIsVegan = product.getVegan();
                if ((isVegan == 1 && productIsVegan.equals("vegan"))
                        || (isVegan == 2 && (productIsVegan.equals("partly") || productIsVegan.equals("vegan")))
                        || (isVegan == 3 && productIsVegan.equals("none"))
                        || isVegan == 0) {
                    filteredList.add(product);
                }
            }
        }
        return filteredList;
    }

    /**
     * Keeps a brand when at least one product has the chosen group and a brandId equal to the
     * brand's key. For example, code 2 selects "nagellack", and a brand with key k survives if
     * some product has brandId k and group "nagellack".
     */
    private static List<ProductInfo> filterByProductGroup(List<ProductInfo> model, int productGroup, List<Product> products) {
        // if pg == 0 then no filter is set
        if (productGroup == 0) {
            return model;
        }
        final List<ProductInfo> filteredList = new ArrayList<>();
        String productGroupString = "";
        switch (productGroup) {
            case 1:
                productGroupString = "dekorativ";
                break;
            case 2:
                productGroupString = "nagellack";
                break;
            case 3:
                productGroupString = "parfuem";
                break;
            case 4:
                productGroupString = "pflegend";
                break;
            case 5:
                productGroupString = "tool";
        }

        // A code outside 1 to 5 leaves the string empty, so nothing is added and an empty list is
        // returned.
        if (!productGroupString.equals("") && model != null) {
            for (ProductInfo brand : model) {
                final String brandKey = brand.getKey();
                for (Product product : products) {
                    final String brandId = product.getBrandId();
                    if (product.getProductGroup().equals(productGroupString) && brandId.equals(brandKey)) {
                        filteredList.add(brand);
                        // Stops at the first matching product so each brand is added once.
                        break;
                    }
                }

            }
        }

        return filteredList;
    }

    /**
     * Always starts again from the full brands list, so changing one filter re-runs every active
     * one. Each stage filters the previous stage's result, and out-of-range codes are skipped.
     * Filter values set before the adapter exists are kept and take effect on the next call.
     */
    private void applyFilters() {
        List<ProductInfo> result = brands;

        if (searchQuery != null) {
            result = filterByName(result, searchQuery);
        }

        if (animalTestFilter > 0 && animalTestFilter <= 2) {
            result = filterByAnimalTests(result, animalTestFilter);
        }

        if (naturalFilter > 0 && naturalFilter <= 2) {
            result = filterByNatural(result, naturalFilter);
        }

        if (veganFilter > 0 && veganFilter <= 3) {
            result = filterByVegan(result, veganFilter);
        }

        if (productGroupFilter > 0 && productGroupFilter <= 5) {
            result = filterByProductGroup(result, productGroupFilter, products);
        }
        if (adapter != null) {
            adapter.edit().replaceAll(result).commit();
            if (recyclerView != null) {
                // Returns to the top, since the old scroll position may point past the shorter
                // filtered list.
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Clears the four flag filters but keeps the search query.
     */
    public void resetFilters() {
        animalTestFilter = 0;
        naturalFilter = 0;
        veganFilter = 0;
        productGroupFilter = 0;
        applyFilters();
    }

    /**
     * Like every setter below, it filters again at once with all current values.
     */
    public void setAnimalTestFilter(int isAnimalTested) {
        this.animalTestFilter = isAnimalTested;
        applyFilters();
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
        applyFilters();
    }

    public void setNaturalFilter(int isNatural) {
        this.naturalFilter = isNatural;
        applyFilters();
    }

    public void setVeganFilter(int isVegan) {
        this.veganFilter = isVegan;
        applyFilters();
    }

    public void setProductGroupFilter(int productGroup) {
        this.productGroupFilter = productGroup;
        applyFilters();
    }

    /**
     * Restores the saved full list and filters it, so rows can appear before Firebase answers; the
     * cast matches the ArrayList put in onSaveInstanceState.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("BrandListFragment", "restored fragment");
            brands = new ArrayList<>((ArrayList<ProductInfo>)savedInstanceState.getSerializable("mModels"));
            applyFilters();
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement FabClickListener,
     * because fab clicks are forwarded to it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BrandListFragment.FabClickListener) {
            listener = (BrandListFragment.FabClickListener) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called, which is where the fab click handler is
        // wired.
        setHasOptionsMenu(true);
    }

    /**
     * Looks the fab up through getView(), so it relies on the view from onCreateView already
     * existing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFabClicked((FloatingActionButton)view, "BrandListFab");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brand_list, container, false);
        final View view = binding.getRoot();
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.nav_brands));
        // get db
        databaseReference = FirebaseDatabase.getInstance().getReference();
        adapter = new ProductInfoAdapter(getContext(), brandNameComparator);
        recyclerView = (FastScrollRecyclerView) view.findViewById(R.id.brands_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // Hides a visible fab only while the list is computing its layout during a scroll; it is
        // never shown again here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final FastScrollRecyclerView recycler = (FastScrollRecyclerView)recyclerView;
                final FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
                if (fab.getVisibility() == View.VISIBLE) {
                    if (recycler.isComputingLayout() ) {
                        fab.hide();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Maps the tapped row to its layout position, takes that brand from the adapter and passes
        // it to the details screen under the BRAND extra key.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                final int itemPosition = recyclerView.getChildLayoutPosition(view);
                final ProductInfo brand = adapter.getItem(itemPosition);

                final Intent intent = new Intent(getContext(), BrandDetailsActivity.class);
                intent.putExtra("net.garlavio.kosmetikappv2.BRAND", brand);
                startActivity(intent);
            }

            @Override
            public void onItemLongPress(View view, int position) {
                //do nothing
            }
        }));

        //get data from firebase
        databaseReference.child("brands").addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs once with all brands; each child's database key is copied into its ProductInfo
            // so products can be matched by brandId. The products listener is attached only after
            // this.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                brands = new ArrayList<>();
                for (DataSnapshot brandSnapshot : dataSnapshot.getChildren()) {
                    ProductInfo brand = brandSnapshot.getValue(ProductInfo.class);
                    brand.setKey(brandSnapshot.getKey());
                    brands.add(brand);
                }
                //query the products to mark the product groups each brand has
                productsListener = databaseReference.child("products").addValueEventListener(new ValueEventListener() {
                    // Fires on every change to "products". It rebuilds the product list, marks
                    // each brand's groups, refills the adapter and reapplies the current filters.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.d("BrandListFragment", "listend for products in brandlistfragment");
                        products = new ArrayList<>();
                        for (DataSnapshot productSnapshot: dataSnapshot.getChildren()) {
                            Product product = productSnapshot.getValue(Product.class);
                            product.setKey(productSnapshot.getKey());
                            products.add(product);
                        }
                        List<ProductInfo> newBrands = new ArrayList<>();

                        //check for each brand if this brand has a product with this brand id, and if so, set the productgroup (hasSomething) to true
                        for (ProductInfo brand : brands) {
                            for (Product product : products) {
                                // Products with an empty brand id belong to no brand and are
                                // skipped.
                                if (!product.getBrandId().equals("")) {
                                    if (brand.getKey().equals(product.getBrandId())) {
                                        final String productGroup = product.getProductGroup();
                                        // Any other group string leaves the brand's flags
                                        // unchanged.
                                        switch (productGroup) {
                                            case "pflegend":
                                                brand.setHasPflegend(true);
                                                break;
                                            case "parfuem":
                                                brand.setHasParfuem(true);
                                                break;
                                            case "nagellack":
                                                brand.setHasNagellack(true);
                                                break;
                                            case "dekorativ":
                                                brand.setHasDekorativ(true);
                                                break;
                                            case "tool":
                                                brand.setHasTool(true);
                                        }
                                    }
                                }
                            }
                            // Every brand is kept, whether or not any product matched it.
                            newBrands.add(brand);
                        }

                        //replace list
                        brands = newBrands;

                        // new data arrived, replace items in adapter
                        adapter.edit().replaceAll(brands).commit();

                        //now apply possible filters
                        applyFilters();
                    }

                    // Only logs, so the brands keep their previous group flags.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("BrandListFragment", "getProducts:onCancelled", databaseError.toException());
                    }
                });

            }

            // Only logs; the products listener is then never added and the list keeps whatever was
            // restored, if anything.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("BrandListFragment", "getBrands:onCancelled", databaseError.toException());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The products listener fills this view's list; a new view adds its own. It is null until
        // the brands have arrived.
        if (productsListener != null) {
            databaseReference.child("products").removeEventListener(productsListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity set in onAttach.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy of the full unfiltered list; it is read back under the same key in
        // onActivityCreated.
        outState.putSerializable("mModels", new ArrayList<>(brands));

    }

}
