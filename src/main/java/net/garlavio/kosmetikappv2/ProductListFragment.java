/*
 * Shows the product catalogue as five sections, one per product group, each a RecyclerView with
 * its own ProductAdapter and label inside one NestedScrollView. A Firebase value listener on
 * "products" rebuilds the five per-group lists on every change and then calls refreshLists.
 * refreshLists filters the lists by search query, by natural flag and by brand before it hands
 * them to the adapters and shows or hides each section. The host activity supplies the FAB
 * callback, and tapping a product opens its article URL in a Custom Tab.
 */
package net.garlavio.kosmetikappv2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.garlavio.kosmetikappv2.data.Product;
import net.garlavio.kosmetikappv2.data.ProductAdapter;
import net.garlavio.kosmetikappv2.utils.TextHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProductListFragment extends Fragment {
    /**
     * Orders by product group and then by name, both compared upper-cased, so case never changes
     * the order; for example "Lip Gloss" and "lip balm" in the same group compare as "LIP GLOSS"
     * against "LIP BALM" and balm comes first.
     */
    private static final Comparator<Product> productComparator = new Comparator<Product>() {
        public int compareProducts(Product e1, Product e2) {
            int groupCompare = e1.getProductGroup().toUpperCase().compareTo(e2.getProductGroup().toUpperCase());
            if (groupCompare == 0) {
                return e1.getName().toUpperCase().compareTo(e2.getName().toUpperCase());
            } else {
                return groupCompare;
            }
        }

        @Override
        public int compare(Product o, Product o2) {
            return compareProducts(o, o2);
        }
    };
    /**
     * Unfiltered products per group, null until the first Firebase snapshot arrives; refreshLists
     * always derives the shown lists from these and never writes to them.
     */
    private List<Product> dekorativProducts, nagellackProducts, parfuemProducts, pflegendProducts, toolProducts;
    private ProductAdapter dekorativAdapter, nagellackAdapter, parfuemAdapter, pflegendAdapter, toolAdapter;
    private DatabaseReference databaseRef;
    private ValueEventListener productsListener;
    private RecyclerView dekorativRecycler, nagellackRecycler, parfuemRecycler, pflegendRecycler, toolRecycler;
    private NestedScrollView scrollView;
    private TextView dekorativLabel, nagellackLabel, parfuemLabel, pflegendLabel, toolLabel;
    private OnFragmentInteractionListener listener;
    /**
     * 0 shows all, 1 natural only, 2 non-natural only; any other value skips the natural filter in
     * refreshLists.
     */
    private int naturalFilter;
    /**
     * Null means no name filtering; the query is kept across data reloads so a new snapshot is
     * filtered the same way.
     */
    private String searchQuery;

    /**
     * Builds a new list and leaves the input untouched; a null input yields an empty list, and an
     * option other than 0, 1 or 2 also yields an empty list because no branch adds anything.
     */
    private static List<Product> filterByNatural(List<Product> listToFilter, int option) {
        List<Product> outlist = new ArrayList<>();
        if (listToFilter != null) {
            for (Product p : listToFilter) {
                // option == 1 -> filter = true -> outlist if true
                // option == 2 -> filter = false -> outlist if false
                // option == 0 -> do not filter
                boolean pass = p.isNatural();
                if (option == 1 && pass) {
                    outlist.add(p);
                } else if (option == 2 && !pass) {
                    outlist.add(p);
                } else if (option == 0) {
                    outlist.add(p);
                }
            }
        }
        return outlist;
    }

    /**
     * Matches case-insensitively as a substring after both sides go through
     * TextHelper.stripAccents, so the query "gloss" keeps "Lip Gloss"; a null list yields an empty
     * list.
     */
    private static List<Product> filterByName(List<Product> listToFilter, String stringToCompare) {
        // Filter on the productname
        String filterString = TextHelper.stripAccents(stringToCompare.toLowerCase());
        List<Product> outlist = new ArrayList<>();
        if (listToFilter != null) {
            for (Product p : listToFilter) {
                String productNameFiltered = TextHelper.stripAccents(p.getName().toLowerCase());
                if (productNameFiltered.contains(filterString)) {
                    outlist.add(p);
                }
            }
        }
        return outlist;
    }

    /**
     * Keeps products whose brand id is empty when withoutBrand is true, otherwise only those whose
     * brand id is non-empty; a null list yields an empty list.
     */
    private static List<Product> filterByBrand(List<Product> listToFilter, boolean withoutBrand) {
        List<Product> outlist = new ArrayList<>();
        if (listToFilter != null) {
            for (Product p : listToFilter) {
                String brand = p.getBrandId();
                if (withoutBrand && brand.equals("")) {
                    outlist.add(p);
                } else if (!withoutBrand && !brand.equals("")) {
                    outlist.add(p);
                }
            }
        }
        return outlist;
    }

    /**
     * Filters run in a fixed chain, name then natural then brand, each feeding on the previous
     * result. Before the first snapshot the product lists are null, and every filter turns null
     * into an empty list, so all sections end up hidden rather than failing.
     */
    private void refreshLists() {
        // Start from the unfiltered lists so a null searchQuery leaves them as they are for the
        // next step.
        List<Product> dekorativList = dekorativProducts;
        List<Product> nagellackList = nagellackProducts;
        List<Product> parfuemList = parfuemProducts;
        List<Product> pflegendList = pflegendProducts;
        List<Product> toolList = toolProducts;
        // Filter by search query
        if (searchQuery != null) {
            dekorativList = filterByName(dekorativProducts, searchQuery);
            nagellackList = filterByName(nagellackProducts, searchQuery);
            parfuemList = filterByName(parfuemProducts, searchQuery);
            pflegendList = filterByName(pflegendProducts, searchQuery);
            toolList = filterByName(toolProducts, searchQuery);
        }
        // Filter by Natural/Synthetic/All
        if (naturalFilter >= 0 && naturalFilter <= 2) {
            dekorativList = filterByNatural(dekorativList, naturalFilter);
            nagellackList = filterByNatural(nagellackList, naturalFilter);
            parfuemList = filterByNatural(parfuemList, naturalFilter);
            pflegendList = filterByNatural(pflegendList, naturalFilter);
            toolList = filterByNatural(toolList, naturalFilter);
        }
        // Keep only products with a brand
        dekorativList = filterByBrand(dekorativList, false);
        nagellackList = filterByBrand(nagellackList, false);
        parfuemList = filterByBrand(parfuemList, false);
        pflegendList = filterByBrand(pflegendList, false);
        toolList = filterByBrand(toolList, false);
        // Adapters are null until onCreateView has run; the recyclers and labels are assigned in
        // that same method, so a non-null adapter means they exist too.
        if (dekorativAdapter != null) {
            dekorativAdapter.edit().replaceAll(dekorativList).commit();
            // A section's label and list are shown only while it has at least one product, so
            // filtering everything out of a group hides its heading as well.
            if (dekorativList.size() > 0) {
                if (dekorativRecycler.getVisibility() == View.GONE) {
                    dekorativRecycler.setVisibility(View.VISIBLE);
                }
                if (dekorativLabel.getVisibility() == View.GONE) {
                    dekorativLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (dekorativRecycler.getVisibility() == View.VISIBLE) {
                    dekorativRecycler.setVisibility(View.GONE);
                }
                if (dekorativLabel.getVisibility() == View.VISIBLE) {
                    dekorativLabel.setVisibility(View.GONE);
                }
            }
        }
        if (nagellackAdapter != null) {
            nagellackAdapter.edit().replaceAll(nagellackList).commit();
            if (nagellackList.size() > 0) {
                if (nagellackRecycler.getVisibility() == View.GONE) {
                    nagellackRecycler.setVisibility(View.VISIBLE);
                }
                if (nagellackLabel.getVisibility() == View.GONE) {
                    nagellackLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (nagellackRecycler.getVisibility() == View.VISIBLE) {
                    nagellackRecycler.setVisibility(View.GONE);
                }
                if (nagellackLabel.getVisibility() == View.VISIBLE) {
                    nagellackLabel.setVisibility(View.GONE);
                }
            }
        }
        if (parfuemAdapter != null) {
            parfuemAdapter.edit().replaceAll(parfuemList).commit();
            if (parfuemList.size() > 0) {
                if (parfuemRecycler.getVisibility() == View.GONE) {
                    parfuemRecycler.setVisibility(View.VISIBLE);
                }
                if (parfuemLabel.getVisibility() == View.GONE) {
                    parfuemLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (parfuemRecycler.getVisibility() == View.VISIBLE) {
                    parfuemRecycler.setVisibility(View.GONE);
                }
                if (parfuemLabel.getVisibility() == View.VISIBLE) {
                    parfuemLabel.setVisibility(View.GONE);
                }
            }
        }
        if (pflegendAdapter != null) {
            pflegendAdapter.edit().replaceAll(pflegendList).commit();
            if (pflegendList.size() > 0) {
                if (pflegendRecycler.getVisibility() == View.GONE) {
                    pflegendRecycler.setVisibility(View.VISIBLE);
                }
                if (pflegendLabel.getVisibility() == View.GONE) {
                    pflegendLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (pflegendRecycler.getVisibility() == View.VISIBLE) {
                    pflegendRecycler.setVisibility(View.GONE);
                }
                if (pflegendLabel.getVisibility() == View.VISIBLE) {
                    pflegendLabel.setVisibility(View.GONE);
                }
            }
        }
        if (toolAdapter != null) {
            toolAdapter.edit().replaceAll(toolList).commit();
            if (toolList.size() > 0) {
                if (toolRecycler.getVisibility() == View.GONE) {
                    toolRecycler.setVisibility(View.VISIBLE);
                }
                if (toolLabel.getVisibility() == View.GONE) {
                    toolLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (toolRecycler.getVisibility() == View.VISIBLE) {
                    toolRecycler.setVisibility(View.GONE);
                }
                if (toolLabel.getVisibility() == View.VISIBLE) {
                    toolLabel.setVisibility(View.GONE);
                }
            }
        }
        // Jump to the beginning of the list
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Only the natural filter goes back to 0 (all); a search query stays in force.
     */
    public void resetFilter() {
        naturalFilter = 0;
        refreshLists();
    }

    /**
     * Takes effect at once; values outside 0 to 2 disable the natural filter instead of being
     * rejected.
     */
    public void setNaturalFilter(int newFilter) {
        naturalFilter = newFilter;
        refreshLists();
    }

    /**
     * Passing null removes the name filter.
     */
    public void setSearchQuery(String query) {
        searchQuery = query;
        refreshLists();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback interface, otherwise attaching fails at once with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called, which is where the FAB click handler is
        // attached.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Handle the FAB
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab_product_list);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFabClicked((FloatingActionButton) v, "ProductListFab");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Set the activity title
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.nav_products));

        databaseRef = FirebaseDatabase.getInstance().getReference();

        // All five adapters share the one comparator, so every section is sorted the same way by
        // group and then name.
        dekorativAdapter = new ProductAdapter(getContext(), productComparator);
        nagellackAdapter = new ProductAdapter(getContext(), productComparator);
        parfuemAdapter = new ProductAdapter(getContext(), productComparator);
        pflegendAdapter = new ProductAdapter(getContext(), productComparator);
        toolAdapter = new ProductAdapter(getContext(), productComparator);

        // Get the scroll view
        scrollView = (NestedScrollView) rootView.findViewById(R.id.products_scrollview);

        // Get all group labels
        dekorativLabel = (TextView) rootView.findViewById(R.id.products_list_dekorativ_label);
        nagellackLabel = (TextView) rootView.findViewById(R.id.products_list_nagellack_label);
        parfuemLabel = (TextView) rootView.findViewById(R.id.products_list_parfuem_label);
        pflegendLabel = (TextView) rootView.findViewById(R.id.products_list_pflegend_label);
        toolLabel = (TextView) rootView.findViewById(R.id.products_list_tool_label);

        // Get all RecyclerView and assign the adapter
        dekorativRecycler = (RecyclerView) rootView.findViewById(R.id.products_list_dekorativ);
        dekorativRecycler.setAdapter(dekorativAdapter);
        // Each list is nested in the scroll view and has nested scrolling off, so the outer
        // NestedScrollView scrolls all five sections together.
        dekorativRecycler.setHasFixedSize(true);
        dekorativRecycler.setNestedScrollingEnabled(false);

        nagellackRecycler = (RecyclerView) rootView.findViewById(R.id.products_list_nagellack);
        nagellackRecycler.setAdapter(nagellackAdapter);
        nagellackRecycler.setHasFixedSize(true);
        nagellackRecycler.setNestedScrollingEnabled(false);
        
        parfuemRecycler = (RecyclerView) rootView.findViewById(R.id.products_list_parfuem);
        parfuemRecycler.setAdapter(parfuemAdapter);
        parfuemRecycler.setHasFixedSize(true);
        parfuemRecycler.setNestedScrollingEnabled(false);

        pflegendRecycler = (RecyclerView) rootView.findViewById(R.id.products_list_pflegend);
        pflegendRecycler.setAdapter(pflegendAdapter);
        pflegendRecycler.setHasFixedSize(true);
        pflegendRecycler.setNestedScrollingEnabled(false);

        toolRecycler = (RecyclerView) rootView.findViewById(R.id.products_list_tool);
        toolRecycler.setAdapter(toolAdapter);
        toolRecycler.setHasFixedSize(true);
        toolRecycler.setNestedScrollingEnabled(false);

        // Set a custom tab builder
        final CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
        final CustomTabsIntent customTab = tabBuilder.build();
        tabBuilder.setToolbarColor(getResources().getColor(R.color.colorPrimary));

        dekorativRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dekorativRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is read from the tapped view's layout position rather than the
                // passed position, and that product is looked up in this section's adapter, which
                // holds the filtered list.
                int itemPosition = dekorativRecycler.getChildLayoutPosition(view);
                Product product = dekorativAdapter.getItem(itemPosition);
                // Products with an empty article URL do nothing when tapped.
                if (!product.getUrlArticle().equals("")) {
                    customTab.launchUrl(getActivity(), Uri.parse(product.getUrlArticle()));
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                // not implemented
            }
        }));

        nagellackRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), nagellackRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup as the first section, against the nail polish adapter.
                int itemPosition = nagellackRecycler.getChildLayoutPosition(view);
                Product product = nagellackAdapter.getItem(itemPosition);
                if (!product.getUrlArticle().equals("")) {
                    customTab.launchUrl(getActivity(), Uri.parse(product.getUrlArticle()));
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                // not implemented
            }
        }));

        parfuemRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), parfuemRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup, against the perfume adapter.
                int itemPosition = parfuemRecycler.getChildLayoutPosition(view);
                Product product = parfuemAdapter.getItem(itemPosition);
                if (!product.getUrlArticle().equals("")) {
                    customTab.launchUrl(getActivity(), Uri.parse(product.getUrlArticle()));
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                // not implemented
            }
        }));

        pflegendRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), pflegendRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup, against the care products adapter.
                int itemPosition = pflegendRecycler.getChildLayoutPosition(view);
                Product product = pflegendAdapter.getItem(itemPosition);
                if (!product.getUrlArticle().equals("")) {
                    customTab.launchUrl(getActivity(), Uri.parse(product.getUrlArticle()));
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                // not implemented
            }
        }));

        toolRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), toolRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup, against the tools adapter.
                int itemPosition = toolRecycler.getChildLayoutPosition(view);
                Product product = toolAdapter.getItem(itemPosition);
                if (!product.getUrlArticle().equals("")) {
                    customTab.launchUrl(getActivity(), Uri.parse(product.getUrlArticle()));
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {
                // not implemented
            }
        }));

        // Get all products and filter by their type
        productsListener = databaseRef.child("products").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Fresh lists on every snapshot, so products deleted in the database disappear
                // rather than piling up.
                dekorativProducts = new ArrayList<>();
                nagellackProducts = new ArrayList<>();
                parfuemProducts = new ArrayList<>();
                pflegendProducts = new ArrayList<>();
                toolProducts = new ArrayList<>();
                for (DataSnapshot productSnapshot : dataSnapshot.getChildren()) {
                    Product product = productSnapshot.getValue(Product.class);
                    // The snapshot key is stored on the product because the deserialized value
                    // does not carry its own key.
                    product.setKey(productSnapshot.getKey());
                    // Matching is exact and case-sensitive; a product whose group is "Dekorativ"
                    // or unknown falls into default and is not shown in any section.
                    switch (product.getProductGroup()) {
                        case "dekorativ":
                            dekorativProducts.add(product);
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
                        default:
                            break;
                    }
                }
                // The adapters first get the unfiltered lists; refreshLists then replaces them
                // with the filtered ones.
                dekorativAdapter.edit().replaceAll(dekorativProducts).commit();
                nagellackAdapter.edit().replaceAll(nagellackProducts).commit();
                parfuemAdapter.edit().replaceAll(parfuemProducts).commit();
                pflegendAdapter.edit().replaceAll(pflegendProducts).commit();
                toolAdapter.edit().replaceAll(toolProducts).commit();

                refreshLists();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only logs; the lists and adapters keep whatever the last successful snapshot put
                // in them.
                Log.w("ProductListFragment", "getProducts:onCancelled", databaseError.toException());
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The products listener fills this view's lists; a new view adds its own.
        databaseRef.child("products").removeEventListener(productsListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity after it is detached.
        listener = null;
    }

    /**
     * Implemented by the host activity, which receives the FAB and the action tag and decides what
     * the click does.
     */
    public interface OnFragmentInteractionListener {
        void onFabClicked(FloatingActionButton view, String action);
    }
}
