/*
 * Displays the "products" entries of the Firebase Realtime Database in five sections, one
 * RecyclerView and one label per product group, inside a single scroll view. The value listener
 * registered in onCreateView rebuilds the five unfiltered group lists on every change and then
 * calls updateLists. updateLists applies the current search query, the natural filter and the
 * empty-brand filter, pushes the results into the adapters and hides sections that end up empty.
 * The host activity must implement OnFragmentInteractionListener, and it changes the filters
 * through setSearchQuery and setNaturalFilter. Tapping a row opens that product's article URL in a
 * Custom Tab.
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

public class DiyListFragment extends Fragment {
    /**
     * Orders by product group first, then by name, both compared in upper case so case does not
     * affect order. For example, "dekorativ/Balm" and "Dekorativ/apple" have equal groups, so
     * "apple" sorts before "Balm". A null group or name throws here.
     */
    private static final Comparator<Product> productComparator = new Comparator<Product>() {
        @Override
        public int compare(Product e1, Product e2) {
            int groupCompare = e1.getProductGroup().toUpperCase().compareTo(e2.getProductGroup().toUpperCase());
            if (groupCompare == 0) {
                return e1.getName().toUpperCase().compareTo(e2.getName().toUpperCase());
            }
            return groupCompare;
        }
    };
    /**
     * Host activity set in onAttach and cleared in onDetach; the floating action button click is
     * forwarded to it.
     */
    private OnFragmentInteractionListener listener;
    private DatabaseReference databaseReference;
    /**
     * Kept so that onDestroyView can unregister the same listener instance from the "products"
     * node.
     */
    private ValueEventListener productsListener;
    private RecyclerView decorativeRecycler;
    /**
     * The five group lists hold the unfiltered products from the latest database snapshot, and
     * each has a matching adapter, RecyclerView and label. They stay null until the first
     * onDataChange, and each filter turns null into an empty list.
     */
    private List<Product> decorativeList;
    private ProductAdapter decorativeAdapter;
    private RecyclerView nailPolishRecycler;
    private List<Product> nailPolishList;
    private ProductAdapter nailPolishAdapter;
    private RecyclerView perfumeRecycler;
    private List<Product> perfumeList;
    private ProductAdapter perfumeAdapter;
    private RecyclerView careRecycler;
    private List<Product> careList;
    private ProductAdapter careAdapter;
    private RecyclerView toolRecycler;
    private List<Product> toolList;
    private ProductAdapter toolAdapter;
    private NestedScrollView scrollView;
    private TextView decorativeLabel;
    private TextView nailPolishLabel;
    private TextView perfumeLabel;
    private TextView careLabel;
    private TextView toolLabel;
    /**
     * A null query means that no name filtering is done; it stays null until setSearchQuery is
     * called.
     */
    private String searchQuery;
    /**
     * Defaults to 0, which keeps every product; updateLists skips this filter for values outside 0
     * to 2.
     */
    private int naturalFilter;

    /**
     * Filters products by their natural flag
     *
     * @param products To-be-filtered list of products
     * @param filter   0 keeps all products, 1 only natural ones, 2 only non-natural ones
     * @return List of products that fit the criteria
     */
    private static List<Product> filterByNatural(List<Product> products, int filter) {
        // Returns a new list, so the input list is never modified; a null input gives an empty
        // result.
        List<Product> filteredList = new ArrayList<>();
        if (products != null) {
            for (Product product : products) {
                boolean nat = product.isNatural();
                // Example: with filter 2 a natural product fails both of the first two tests and
                // is dropped. With 0 it is kept whatever its flag is.
                if ((filter == 1 && nat) || (filter == 2 && !nat) || (filter == 0)) {
                    filteredList.add(product);
                }
            }
        }
        return filteredList;
    }

    /**
     * Filters products based on the searchQuery String
     *
     * @param products    To-be-filtered list of products
     * @param searchQuery String the product names are matched against
     * @return List of products that contain the searchQuery String
     */
    private static List<Product> filterByName(List<Product> products, String searchQuery) {
        // The query and each name are lowercased and passed through TextHelper.stripAccents, so
        // the match ignores case and goes through the same text transformation on both sides. A
        // query that is still empty after this step matches every name, because any string
        // contains the empty string.
        searchQuery = TextHelper.stripAccents(searchQuery.toLowerCase());
        List<Product> result = new ArrayList<>();
        if (products != null) {
            for (Product product : products) {
                String name = TextHelper.stripAccents(product.getName().toLowerCase());
                // This is a substring test, so "lip" matches both "Lipbalm" and "Rose lip oil".
                if (name.contains(searchQuery)) {
                    result.add(product);
                }
            }
        }
        return result;
    }

    /**
     * Keeps products without a brand (visibility true) or with a brand (visibility false)
     */
    private static List<Product> filterByBrand(List<Product> list, boolean visibility) {
        List<Product> filteredList = new ArrayList<>();
        if (list != null) {
            for (Product product : list) {
                String brandId = product.getBrandId();
                // With visibility true only products whose brand id is the empty string pass; with
                // false only products with a non-empty brand id pass. A null brand id throws here.
                if ((visibility && brandId.equals("")) || (!visibility && !brandId.equals(""))) {
                    filteredList.add(product);
                }
            }
        }
        return filteredList;
    }

    /**
     * Update the lists based on the set filters and query
     */
    private void updateLists() {
        // Starts from the stored unfiltered lists, so each call filters from scratch and earlier
        // filter results never build up.
        List<Product> tempDecoList = decorativeList;
        List<Product> tempNailList = nailPolishList;
        List<Product> tempPerfumeList = perfumeList;
        List<Product> tempCareList = careList;
        List<Product> tempToolList = toolList;
        // The filters run in a fixed order: name, then natural flag, then brand. Each step returns
        // a new list and leaves the fields untouched.
        if (searchQuery != null) {
            tempDecoList = filterByName(tempDecoList, searchQuery);
            tempNailList = filterByName(tempNailList, searchQuery);
            tempPerfumeList = filterByName(tempPerfumeList, searchQuery);
            tempCareList = filterByName(tempCareList, searchQuery);
            tempToolList = filterByName(tempToolList, searchQuery);
        }
        if (naturalFilter >= 0 && naturalFilter <= 2) {
            tempDecoList = filterByNatural(tempDecoList, naturalFilter);
            tempNailList = filterByNatural(tempNailList, naturalFilter);
            tempPerfumeList = filterByNatural(tempPerfumeList, naturalFilter);
            tempCareList = filterByNatural(tempCareList, naturalFilter);
            tempToolList = filterByNatural(tempToolList, naturalFilter);
        }
        // The brand filter always runs, so every temp list is non-null from here on, even before
        // any data has arrived. Until the first snapshot the lists are empty, and every section is
        // hidden.
        tempDecoList = filterByBrand(tempDecoList, true);
        tempNailList = filterByBrand(tempNailList, true);
        tempPerfumeList = filterByBrand(tempPerfumeList, true);
        tempCareList = filterByBrand(tempCareList, true);
        tempToolList = filterByBrand(tempToolList, true);
        // The adapters only exist after onCreateView, so setter calls made before then just store
        // the new filter value. The next onDataChange applies it.
        if (decorativeAdapter != null) {
            decorativeAdapter.edit()
                    .replaceAll(tempDecoList)
                    .commit();

            // A section with no matching products hides both its RecyclerView and its label, so no
            // empty heading is shown. The same pattern repeats for the other four groups.
            if (tempDecoList.size() > 0) {
                if (decorativeRecycler.getVisibility() == View.GONE) {
                    decorativeRecycler.setVisibility(View.VISIBLE);
                }
                if (decorativeLabel.getVisibility() == View.GONE) {
                    decorativeLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (decorativeRecycler.getVisibility() == View.VISIBLE) {
                    decorativeRecycler.setVisibility(View.GONE);
                }
                if (decorativeLabel.getVisibility() == View.VISIBLE) {
                    decorativeLabel.setVisibility(View.GONE);
                }
            }
        }
        if (nailPolishAdapter != null) {
            nailPolishAdapter.edit()
                    .replaceAll(tempNailList)
                    .commit();

            if (tempNailList.size() > 0) {
                if (nailPolishRecycler.getVisibility() == View.GONE) {
                    nailPolishRecycler.setVisibility(View.VISIBLE);
                }
                if (nailPolishLabel.getVisibility() == View.GONE) {
                    nailPolishLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (nailPolishRecycler.getVisibility() == View.VISIBLE) {
                    nailPolishRecycler.setVisibility(View.GONE);
                }
                if (nailPolishLabel.getVisibility() == View.VISIBLE) {
                    nailPolishLabel.setVisibility(View.GONE);
                }
            }
        }
        if (perfumeAdapter != null) {
            perfumeAdapter.edit()
                    .replaceAll(tempPerfumeList)
                    .commit();

            if (tempPerfumeList.size() > 0) {
                if (perfumeRecycler.getVisibility() == View.GONE) {
                    perfumeRecycler.setVisibility(View.VISIBLE);
                }
                if (perfumeLabel.getVisibility() == View.GONE) {
                    perfumeLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (perfumeRecycler.getVisibility() == View.VISIBLE) {
                    perfumeRecycler.setVisibility(View.GONE);
                }
                if (perfumeLabel.getVisibility() == View.VISIBLE) {
                    perfumeLabel.setVisibility(View.GONE);
                }
            }
        }
        if (careAdapter != null) {
            careAdapter.edit()
                    .replaceAll(tempCareList)
                    .commit();

            if (tempCareList.size() > 0) {
                if (careRecycler.getVisibility() == View.GONE) {
                    careRecycler.setVisibility(View.VISIBLE);
                }
                if (careLabel.getVisibility() == View.GONE) {
                    careLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (careRecycler.getVisibility() == View.VISIBLE) {
                    careRecycler.setVisibility(View.GONE);
                }
                if (careLabel.getVisibility() == View.VISIBLE) {
                    careLabel.setVisibility(View.GONE);
                }
            }
        }
        if (toolAdapter != null) {
            toolAdapter.edit()
                    .replaceAll(tempToolList)
                    .commit();

            if (tempToolList.size() > 0) {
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
        // Jumps back to the top after each filter change, so the user sees the first sections of
        // the new result.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Stores the filter (0 all, 1 natural only, 2 non-natural only) and refilters right away from
     * the lists already loaded.
     */
    public void setNaturalFilter(int naturalFilter) {
        this.naturalFilter = naturalFilter;
        updateLists();
    }

    /**
     * Sets the searchQuery, calls updateLists afterwards
     *
     * @param searchQuery String to pass to the search filter
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        updateLists();
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast when the host does not implement the callback interface, because the floating
        // action button handler calls it without a null check.
        super.onAttach(context);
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
        // Needed so that onCreateOptionsMenu is called, and the floating action button is wired
        // there.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The button is looked up in this fragment's own view, so this code relies on the menu
        // being created after onCreateView has returned a view.
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag string lets the host tell which screen the click came from.
                listener.onFabClicked((FloatingActionButton) v, "DiyListFab");
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it.
        View view = inflater.inflate(R.layout.fragment_diy_list, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getString(R.string.nav_diy));
        databaseReference = FirebaseDatabase.getInstance().getReference();

        // All five adapters share one comparator, so each section is ordered by group and then by
        // name, ignoring case.
        decorativeAdapter = new ProductAdapter(getContext(), productComparator);
        nailPolishAdapter = new ProductAdapter(getContext(), productComparator);
        perfumeAdapter = new ProductAdapter(getContext(), productComparator);
        careAdapter = new ProductAdapter(getContext(), productComparator);
        toolAdapter = new ProductAdapter(getContext(), productComparator);

        scrollView = (NestedScrollView) view.findViewById(R.id.diy_scrollview);

        decorativeLabel = (TextView) view.findViewById(R.id.diy_list_dekorativ_label);
        nailPolishLabel = (TextView) view.findViewById(R.id.diy_list_nagellack_label);
        perfumeLabel = (TextView) view.findViewById(R.id.diy_list_parfuem_label);
        careLabel = (TextView) view.findViewById(R.id.diy_list_pflegend_label);
        toolLabel = (TextView) view.findViewById(R.id.diy_list_tool_label);

        decorativeRecycler = (RecyclerView) view.findViewById(R.id.diy_list_dekorativ);
        decorativeRecycler.setAdapter(decorativeAdapter);
        decorativeRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off, so the lists do not scroll on their own; the surrounding
        // NestedScrollView scrolls all sections together.
        decorativeRecycler.setNestedScrollingEnabled(false);

        nailPolishRecycler = (RecyclerView) view.findViewById(R.id.diy_list_nagellack);
        nailPolishRecycler.setAdapter(nailPolishAdapter);
        nailPolishRecycler.setHasFixedSize(true);
        nailPolishRecycler.setNestedScrollingEnabled(false);

        perfumeRecycler = (RecyclerView) view.findViewById(R.id.diy_list_parfuem);
        perfumeRecycler.setAdapter(perfumeAdapter);
        perfumeRecycler.setHasFixedSize(true);
        perfumeRecycler.setNestedScrollingEnabled(false);

        careRecycler = (RecyclerView) view.findViewById(R.id.diy_list_pflegend);
        careRecycler.setAdapter(careAdapter);
        careRecycler.setHasFixedSize(true);
        careRecycler.setNestedScrollingEnabled(false);

        toolRecycler = (RecyclerView) view.findViewById(R.id.diy_list_tool);
        toolRecycler.setAdapter(toolAdapter);
        toolRecycler.setHasFixedSize(true);
        toolRecycler.setNestedScrollingEnabled(false);

        // One CustomTabsIntent with the primary-color toolbar is built once and shared by the
        // click handlers of all five lists.
        final CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
        customTabsIntentBuilder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        final CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();

        decorativeRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), decorativeRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is read again from the tapped child view, and the value
                        // passed to the callback is ignored. It indexes the adapter's current,
                        // filtered contents.
                        position = decorativeRecycler.getChildLayoutPosition(view);
                        Product current = decorativeAdapter.getItem(position);
                        // Products with an empty article URL do nothing when tapped; otherwise the
                        // URL opens in a Custom Tab.
                        if (!current.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(current.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {

                    }
                }));
        nailPolishRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), nailPolishRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        position = nailPolishRecycler.getChildLayoutPosition(view);
                        Product current = nailPolishAdapter.getItem(position);
                        if (!current.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(current.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {

                    }
                }));
        perfumeRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), perfumeRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        position = perfumeRecycler.getChildLayoutPosition(view);
                        Product current = perfumeAdapter.getItem(position);
                        if (!current.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(current.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {

                    }
                }));
        careRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), careRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        position = careRecycler.getChildLayoutPosition(view);
                        Product current = careAdapter.getItem(position);
                        if (!current.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(current.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {

                    }
                }));
        toolRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), toolRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        position = toolRecycler.getChildLayoutPosition(view);
                        Product current = toolAdapter.getItem(position);
                        if (!current.getUrlArticle().equals("")) {
                            customTabsIntent.launchUrl(getActivity(), Uri.parse(current.getUrlArticle()));
                        }
                    }

                    @Override
                    public void onItemLongPress(View childView, int position) {

                    }
                }));

        // Registered each time the view is created; the returned listener is kept so that
        // onDestroyView can remove it.
        productsListener = databaseReference.child("products")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Fresh lists are created on every change, so the snapshot fully replaces
                        // the earlier data instead of adding to it.
                        decorativeList = new ArrayList<>();
                        nailPolishList = new ArrayList<>();
                        perfumeList = new ArrayList<>();
                        careList = new ArrayList<>();
                        toolList = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // The database key is not part of the mapped value, so it is copied
                            // onto the product by hand.
                            Product product = child.getValue(Product.class);
                            product.setKey(child.getKey());
                            // Group names are matched exactly and case-sensitively. A product
                            // whose group matches none of the five cases is silently left out of
                            // every section, and a null group throws.
                            switch (product.getProductGroup()) {
                                case "pflegend":
                                    careList.add(product);
                                    break;
                                case "dekorativ":
                                    decorativeList.add(product);
                                    break;
                                case "nagellack":
                                    nailPolishList.add(product);
                                    break;
                                case "parfuem":
                                    perfumeList.add(product);
                                    break;
                                case "tool":
                                    toolList.add(product);
                            }
                        }
                        // The adapters first receive the full unfiltered lists. updateLists then
                        // replaces their contents with the filtered lists and sets the section
                        // visibility.
                        decorativeAdapter.edit()
                                .replaceAll(decorativeList)
                                .commit();
                        nailPolishAdapter.edit()
                                .replaceAll(nailPolishList)
                                .commit();
                        perfumeAdapter.edit()
                                .replaceAll(perfumeList)
                                .commit();
                        careAdapter.edit()
                                .replaceAll(careList)
                                .commit();
                        toolAdapter.edit()
                                .replaceAll(toolList)
                                .commit();
                        // Applies the current query and filters to the new data, so a search stays
                        // active while the data updates live.
                        updateLists();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Loading the products failed, log a message
                        Log.w("ProductListFragment", "getProducts:onCancelled", databaseError.toException());
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The products listener fills this view's lists; a new view adds its own.
        databaseReference.child("products").removeEventListener(productsListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the departing activity; a button click after this point would
        // have no host to call.
        listener = null;
    }

    /**
     * Callback to the hosting activity
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with the tapped button and a flag naming its source screen; this fragment passes
         * "DiyListFab".
         */
        void onFabClicked(FloatingActionButton fab, String flag);
    }

}
