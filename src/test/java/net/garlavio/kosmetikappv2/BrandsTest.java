/*
 * Runs the real MainActivity and BrandDetailsActivity under Robolectric against the brands and
 * products in DATA, which TestDatabase.use receives before each test. List checks compare the
 * names that shown reports with strings in A-Z order. Searching, filter picks and taps go through
 * helpers from MainActivityTest, so filter picks pass through MainActivity's item-to-code mapping.
 * The detail tests build a ProductInfo by hand and read which child views are visible, which ones
 * each section's adapter holds, and which intents are started.
 */
package net.garlavio.kosmetikappv2;

import static net.garlavio.kosmetikappv2.MainActivityTest.idle;
import static net.garlavio.kosmetikappv2.MainActivityTest.pickFilter;
import static net.garlavio.kosmetikappv2.MainActivityTest.search;
import static net.garlavio.kosmetikappv2.MainActivityTest.shown;
import static net.garlavio.kosmetikappv2.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import net.garlavio.kosmetikappv2.data.Product;
import net.garlavio.kosmetikappv2.data.ProductInfo;
import net.garlavio.kosmetikappv2.data.SortedListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Issue 5: brand list, search, filters and details (jobs 2-5), then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BrandsTest {

    /**
     * Order ignores case and accents: lowercase "aloe Garten" comes first, and "Crème Rosée" sorts
     * between Birkenblatt and Dornfeld.
     */
    private static final String ALL = "aloe Garten, Birkenblatt, Crème Rosée, Dornfeld, Eschenweg, Zimtblüte";
    private static final String EXTRA = "net.garlavio.kosmetikappv2.BRAND";

    /**
     * k1 (Zimtblüte) has certBdih but is not natural, which the icon checks rely on. Products with
     * brandId "" have no brand, and p1 and p2 are the only ones with urlArticle, p2 an empty one.
     */
    private static final String DATA = """
                {"brands": {
                  "k1": {"name": "Zimtblüte", "vegan": "none", "animaltests": true, "natural": false, "certBdih": true},
                  "k2": {"name": "aloe Garten", "vegan": "partly", "animaltests": false, "natural": true},
                  "k3": {"name": "Crème Rosée", "vegan": "vegan", "animaltests": false, "natural": true, "certNatrue": true},
                  "k4": {"name": "Birkenblatt", "vegan": "none", "animaltests": false, "natural": true, "certEcocert": true},
                  "k5": {"name": "Dornfeld", "vegan": "vegan", "animaltests": true, "natural": true, "certBdih": true},
                  "k6": {"name": "Eschenweg", "vegan": "partly", "animaltests": false, "natural": false}},
                 "products": {
                  "p1": {"name": "Glanzstift", "productGroup": "dekorativ", "brandId": "k3", "urlArticle": "https://example.org/glanzstift"},
                  "p2": {"name": "Lidschatten", "productGroup": "dekorativ", "brandId": "k3", "urlArticle": ""},
                  "p3": {"name": "Rouge", "productGroup": "dekorativ", "brandId": ""},
                  "p4": {"name": "Duftöl", "productGroup": "parfuem", "brandId": ""},
                  "p5": {"name": "Lack Rot", "productGroup": "nagellack", "brandId": "k5"},
                  "p6": {"name": "Handcreme", "productGroup": "pflegend", "brandId": "k3"},
                  "p7": {"name": "Pinsel", "productGroup": "tool", "brandId": "k3"},
                  "p8": {"name": "Zange", "productGroup": "tool", "brandId": "k1"}}}
                """;

    @Before
    public void data() throws Exception {
        TestDatabase.use(DATA);
    }

    /**
     * visible() lays the views out, so findViewHolderForAdapterPosition can return rows.
     */
    private static ActivityController<MainActivity> startApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        return controller;
    }

    // Job 2
    @Test
    public void brandListShowsBrandsAToZWhateverTheCase() {
        MainActivity app = startApp().get();
        assertEquals(ALL, shown(app));
        RecyclerView list = app.findViewById(R.id.brands_list);
        // The section letter comes from the first row, "aloe Garten", and is upper case.
        assertEquals("A", ((FastScrollRecyclerView.SectionedAdapter) list.getAdapter()).getSectionName(0)); // fast-scroll letter
    }

    @Test
    public void rowsShowStatusCircleAndIconsByBrandFlags() {
        RecyclerView list = startApp().get().findViewById(R.id.brands_list);
        // Traced per row: aloe Garten, natural and partly vegan without certificates, shows
        // "natural partly". Birkenblatt shows only ecocert, so the plain natural icon gives way to
        // a certificate. Zimtblüte shows nothing although it has certBdih, because it is not
        // natural.
        String[] icons = {"natural partly", "ecocert", "natrue vegan", "bdih vegan", "partly", ""};
        // Red marks the two brands with animaltests true, Dornfeld and Zimtblüte.
        boolean[] red = {false, false, false, true, false, true};
        for (int i = 0; i < icons.length; i++) { // rows A-Z as in ALL
            // The row layout is child 0 of the item view; within it, child 0 holds the circle and
            // children from index 2 hold the six icons.
            ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(i).itemView).getChildAt(0);
            assertEquals("row " + i, icons[i], shownNames(row, 2, "natural", "bdih", "natrue", "ecocert", "vegan", "partly"));
            assertEquals("row " + i, red[i] ? R.drawable.ic_circle_red_48dp : R.drawable.ic_circle_green_48dp,
                    shadowOf(row.getChildAt(0).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void listIsRestoredFromSavedStateOnRecreation() throws Exception {
        ActivityController<MainActivity> app = startApp();
        TestDatabase.use("not json"); // the data can't come again: only "mModels" can bring the list back
        // recreate() destroys the activity and builds a new one from its saved state.
        app.recreate();
        idle();
        assertEquals(ALL, shown(app.get()));
    }

    @Test
    public void brandsArrivingAgainAfterRecreationTakeTheirRowsInPlace() throws Exception {
        // The state is saved from one run, and a second activity is then built from it with
        // changed data.
        Bundle state = new Bundle();
        startApp().saveInstanceState(state);
        // The pattern matches only k5: k1 has animaltests true but natural false. Dornfeld
        // therefore loses its animal tests.
        TestDatabase.use(DATA.replace("\"animaltests\": true, \"natural\": true", "\"animaltests\": false, \"natural\": true")); // Dornfeld
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class);
        // A one-element array, because the anonymous observer can't assign to a local variable.
        int[] inserted = {0};
        // The callbacks must be registered before setup runs the lifecycle. The false flag limits
        // them to top-level fragments.
        again.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override // the list is back from "mModels"; the brands arrive after this, anew
            public void onFragmentActivityCreated(FragmentManager manager, Fragment fragment, Bundle saved) {
                ((RecyclerView) fragment.getView().findViewById(R.id.brands_list)).getAdapter().registerAdapterDataObserver(
                        new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onItemRangeInserted(int positionStart, int itemCount) {
                                inserted[0] += itemCount;
                            }
                        });
            }
        }, false);
        again.setup(state);
        idle();
        // No insertions means the arriving brands matched the restored rows instead of adding rows
        // beside them.
        assertEquals(0, inserted[0]);
        assertEquals(ALL, shown(again.get()));
        View dornfeld = ((RecyclerView) again.get().findViewById(R.id.brands_list)).findViewHolderForAdapterPosition(3).itemView;
        assertEquals(R.drawable.ic_circle_green_48dp, // its row shows the new data
                shadowOf(((ViewGroup) ((ViewGroup) dornfeld).getChildAt(0)).getChildAt(0).getBackground()).getCreatedFromResId());
    }

    // Job 3
    @Test
    public void searchIgnoresCaseAndAccents() {
        // Each search replaces the one before; the empty query brings all six back.
        MainActivity app = startApp().get();
        search(app, "creme");
        assertEquals("Crème Rosée", shown(app));
        search(app, "ROSÉE");
        assertEquals("Crème Rosée", shown(app));
        search(app, "GARTEN");
        assertEquals("aloe Garten", shown(app));
        search(app, "");
        assertEquals(ALL, shown(app));
    }

    // Job 4: each code through the right drawer's menu (MainActivity maps the items to codes)
    @Test
    public void animalNaturalAndVeganFiltersKeepTheirBrands() {
        // Each dimension is set back to "all" before the next one is checked, so every line tests
        // a single filter. vegan_partly keeps the fully vegan brands too: aloe Garten and
        // Eschenweg are partly vegan, Crème Rosée and Dornfeld vegan.
        assertFilters(startApp().get(),
                "animaltests_with", "Dornfeld, Zimtblüte",
                "animaltests_without", "aloe Garten, Birkenblatt, Crème Rosée, Eschenweg",
                "animaltests_all", ALL,
                "natural_only", "aloe Garten, Birkenblatt, Crème Rosée, Dornfeld",
                "natural_not", "Eschenweg, Zimtblüte",
                "natural_all", ALL,
                "vegan_only", "Crème Rosée, Dornfeld",
                "vegan_partly", "aloe Garten, Crème Rosée, Dornfeld, Eschenweg",
                "vegan_none", "Birkenblatt, Zimtblüte",
                "vegan_all", ALL);
    }

    @Test
    public void productGroupFilterMatchesProductsBrandIdOnly() {
        // A brand shows when at least one product with its brandId is in the group. p8 brings in
        // Zimtblüte for tool, while p3 and p4, which have no brand, bring in no row.
        assertFilters(startApp().get(),
                "group_dekorativ", "Crème Rosée", // two products, one row
                "group_nagellack", "Dornfeld",
                "group_parfuem", "", // brand-less products only
                "group_pflegend", "Crème Rosée",
                "group_tool", "Crème Rosée, Zimtblüte",
                "group_all", ALL);
    }

    /**
     * Takes pairs of filter item name and expected names; the item name is also the failure
     * message.
     */
    private static void assertFilters(Activity app, String... itemsAndShown) {
        for (int i = 0; i < itemsAndShown.length; i += 2) {
            // The id is looked up by name, so "vegan_none" resolves to R.id.filter_vegan_none.
            pickFilter(app, app.getResources().getIdentifier("filter_" + itemsAndShown[i], "id", app.getPackageName()));
            assertEquals(itemsAndShown[i], itemsAndShown[i + 1], shown(app));
        }
    }

    @Test
    public void filtersCombineWithSearchAndResetKeepsSearch() {
        MainActivity app = startApp().get();
        search(app, "en");
        // "en" is found in Garten, Birkenblatt and Eschenweg, and in none of the other three
        // names.
        assertEquals("aloe Garten, Birkenblatt, Eschenweg", shown(app));
        pickFilter(app, R.id.filter_animaltests_without);
        pickFilter(app, R.id.filter_vegan_partly);
        // All three have no animal tests, and of those only aloe Garten and Eschenweg are partly
        // vegan.
        assertEquals("aloe Garten, Eschenweg", shown(app));
        pickFilter(app, R.id.filter_reset);
        assertEquals("aloe Garten, Birkenblatt, Eschenweg", shown(app));
        NavigationView filters = app.findViewById(R.id.right_drawer);
        // The reset re-inflated the filter menu, so the default item is checked again.
        assertTrue(filters.getMenu().findItem(R.id.filter_vegan_all).isChecked());
    }

    // Job 5
    @Test
    public void tapOnBrandRowOpensItsDetails() {
        MainActivity app = startApp().get();
        RecyclerView list = app.findViewById(R.id.brands_list);
        // Row 2 in A-Z order is Crème Rosée, key k3.
        tap(list, list.findViewHolderForAdapterPosition(2).itemView); // Crème Rosée
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrandDetailsActivity.class.getName(), started.getComponent().getClassName());
        ProductInfo brand = (ProductInfo) started.getSerializableExtra(EXTRA);
        assertEquals("k3", brand.getKey());
        assertEquals("Crème Rosée", brand.getName());
    }

    @Test
    public void detailsShowTitleColoursAndRowsByBrand() {
        // Quellgrund has animal tests and holds ecocert but is not natural, so, as in the list, no
        // row shows.
        Activity tested = details(brand("Quellgrund", "none", true, false, "ecocert", "", ""));
        assertEquals("Quellgrund", ((BrandDetailsActivity) tested).getSupportActionBar().getTitle());
        assertEquals("Quellgrund", ((CollapsingToolbarLayout) tested.findViewById(R.id.brand_details_collapsing_toolbar_layout)).getTitle());
        // The mask drops alpha on both sides and compares only RGB.
        assertEquals(ContextCompat.getColor(tested, R.color.colorAnimalTests) & 0xFFFFFF, scrimColour(tested));
        assertEquals("", detailRows(tested));

        Activity natural = details(brand("Lindenau", "vegan", false, true, "natrue bdih", "", ""));
        assertEquals(ContextCompat.getColor(natural, R.color.colorNoAnimalTests) & 0xFFFFFF, scrimColour(natural));
        assertEquals("vegan natrue bdih", detailRows(natural));
        // A natural brand without certificates shows the plain natural row.
        assertEquals("partly natural", detailRows(details(brand("Ostwind", "partly", false, true, "", "", ""))));
        // With a certificate the plain natural row is hidden.
        assertEquals("ecocert", detailRows(details(brand("Seeblick", "none", false, true, "ecocert", "", ""))));
    }

    @Test
    public void articleAndStatementCardsOpenTheirUrlsAndHideWithoutOne() {
        Activity linked = details(brand("Lindenau", "vegan", false, true, "", "https://example.org/a", "https://example.org/s"));
        linked.findViewById(R.id.button_brand_details_articles).performClick();
        assertOpens(linked, "https://example.org/a");
        linked.findViewById(R.id.button_brand_details_statement).performClick();
        assertOpens(linked, "https://example.org/s");

        // Empty URLs hide both cards.
        Activity unlinked = details(brand("Ostwind", "none", false, false, "", "", ""));
        for (int id : new int[]{R.id.button_brand_details_articles, R.id.button_brand_details_statement}) {
            assertEquals(View.GONE, unlinked.findViewById(id).getVisibility());
            // performClick still runs a listener on a GONE view, so starting nothing proves that
            // the click itself does nothing.
            unlinked.findViewById(id).performClick();
        }
        assertNull(shadowOf(unlinked).getNextStartedActivity());
    }

    @Test
    public void productSectionsHoldBrandAndBrandlessProductsAndTapsOpenArticles() {
        Activity crème = details(brand("Crème Rosée", "vegan", false, true, "natrue", "", ""));
        // The dekorativ section holds p1 and p2 from k3 and p3, which has no brand.
        assertEquals("p1 p2 p3", section(crème, "dekorativ")); // brand-less after the brand's own
        assertEquals("hidden", section(crème, "nagellack")); // another brand's product only
        assertEquals("hidden", section(crème, "parfuem")); // brand-less product only
        assertEquals("p6", section(crème, "pflegend"));
        assertEquals("p7", section(crème, "tool"));

        RecyclerView list = crème.findViewById(R.id.brand_details_products_list_dekorativ);
        // p2 is tapped first, so a null next activity shows that an empty urlArticle starts
        // nothing before p1 queues its intent.
        tap(list, list.findViewHolderForAdapterPosition(1).itemView); // p2, urlArticle ""
        assertNull(shadowOf(crème).getNextStartedActivity());
        tap(list, list.findViewHolderForAdapterPosition(0).itemView); // p1
        assertOpens(crème, "https://example.org/glanzstift");
    }

    private static ProductInfo brand(String name, String vegan, boolean animaltests, boolean natural, String certs,
                                     String article, String statement) {
        // The certificate fields are set after construction, so any mix can be tested.
        ProductInfo brand = new ProductInfo(name, "<p>" + name + "</p>", article, statement, vegan, 0, 0, natural, animaltests, "");
        brand.setKey("k3"); // the products' brandId
        // certs is matched by substring, so "natrue bdih" sets two flags.
        brand.certNatrue = certs.contains("natrue");
        brand.certBdih = certs.contains("bdih");
        brand.certEcocert = certs.contains("ecocert");
        return brand;
    }

    private static Activity details(ProductInfo brand) {
        // The brand travels as a Serializable extra under the same key that the list tap uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailsActivity.class).putExtra(EXTRA, brand);
        Activity activity = Robolectric.buildActivity(BrandDetailsActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** RGB of the content scrim; its alpha follows the collapse (0 while expanded). */
    private static int scrimColour(Activity details) {
        CollapsingToolbarLayout bar = details.findViewById(R.id.brand_details_collapsing_toolbar_layout);
        return ((ColorDrawable) bar.getContentScrim()).getColor() & 0xFFFFFF;
    }

    /** The shown rows above the cards: vegan, partly vegan, natural without certificate, NaTrue, BDIH, Ecocert. */
    private static String detailRows(Activity details) {
        // Child 0 of the scroll view holds the detail rows, starting at index 0.
        ViewGroup content = (ViewGroup) ((ViewGroup) details.findViewById(R.id.brand_details_products_scrollview)).getChildAt(0);
        return shownNames(content, 0, "vegan", "partly", "natural", "natrue", "bdih", "ecocert");
    }

    /** The names of the visible children of parent, from child index first on. */
    private static String shownNames(ViewGroup parent, int first, String... names) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // names[i] pairs with child first + i, so names must follow the child order.
            if (parent.getChildAt(first + i).getVisibility() == View.VISIBLE) {
                shown.add(names[i]);
            }
        }
        return String.join(" ", shown);
    }

    /** The product keys of a section in shown order, or "hidden" when its list and label are gone. */
    private static String section(Activity details, String group) {
        String id = "brand_details_products_list_" + group;
        RecyclerView list = details.findViewById(details.getResources().getIdentifier(id, "id", details.getPackageName()));
        View label = details.findViewById(details.getResources().getIdentifier(id + "_label", "id", details.getPackageName()));
        // List and label must share a visibility; a mismatch fails with the group as its message.
        assertEquals(group, list.getVisibility(), label.getVisibility());
        if (list.getVisibility() != View.VISIBLE) {
            return "hidden";
        }
        List<String> keys = new ArrayList<>();
        SortedListAdapter<?> adapter = (SortedListAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The adapter is read directly, so the order is the sorted order, not a layout order.
            keys.add(((Product) adapter.getItem(i)).getKey());
        }
        return String.join(" ", keys);
    }

    private static void assertOpens(Activity activity, String url) {
        // getNextStartedActivity consumes the intent, so each call checks the next start in turn.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
