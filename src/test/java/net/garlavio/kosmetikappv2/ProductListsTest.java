/*
 * Fills a database with five branded products and five brandless DIY products, opens the product
 * or DIY list, and checks the five group grids: grouping, name order, badges, the natural filter,
 * search and taps that open articles. start() builds the JSON and navigates to the list. shown()
 * reads each grid and asserts that a group without cells hides both grid and label. pickFilter()
 * opens the right drawer through the list's own FAB, and tapCell() returns whatever activity a tap
 * started.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static net.garlavio.kosmetikappv2.MainActivityTest.idle;
import static net.garlavio.kosmetikappv2.MainActivityTest.search;
import static net.garlavio.kosmetikappv2.MainActivityTest.settle;
import static net.garlavio.kosmetikappv2.MainActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;




import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;


import android.view.Menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



/** Jobs 6 and 7: the product and DIY lists, their filters, search and taps. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
    /**
     * All four arrays keep the same group order (dekorativ, nagellack, parfuem, pflegend, tool),
     * so shown() can pair grids[g] with labels[g].
     */
    private static final int[] PRODUCT_GRIDS = {R.id.products_list_dekorativ, R.id.products_list_nagellack,
            R.id.products_list_parfuem, R.id.products_list_pflegend, R.id.products_list_tool};
    private static final int[] PRODUCT_LABELS = {R.id.products_list_dekorativ_label, R.id.products_list_nagellack_label,
            R.id.products_list_parfuem_label, R.id.products_list_pflegend_label, R.id.products_list_tool_label};
    private static final int[] DIY_GRIDS = {R.id.diy_list_dekorativ, R.id.diy_list_nagellack,
            R.id.diy_list_parfuem, R.id.diy_list_pflegend, R.id.diy_list_tool};
    private static final int[] DIY_LABELS = {R.id.diy_list_dekorativ_label, R.id.diy_list_nagellack_label,
            R.id.diy_list_parfuem_label, R.id.diy_list_pflegend_label, R.id.diy_list_tool_label};
    /**
     * Rows with a brandId, by group: dekorativ "apfelgloss,Mohnrouge,Zimtbalsam" (sorted without
     * regard to case: by plain char order the capitals would come first), nagellack empty, parfuem
     * "Duftwasser", pflegend "Crème Rosé", tool empty.
     */
    private static final String PRODUCTS_ALL = "apfelgloss,Mohnrouge,Zimtbalsam||Duftwasser|Crème Rosé|";
    /**
     * Rows with an empty brandId: dekorativ "Rübenrot", nagellack "Lackentferner", parfuem empty,
     * pflegend "aloegel,Badesalz,honigmaske", tool empty.
     */
    private static final String DIY_ALL = "Rübenrot|Lackentferner||aloegel,Badesalz,honigmaske|";
    /** Picasso keeps loaded images across tests: each run gets image URLs of its own. */
    private static int run;

    private MainActivity activity;

    private void start(int navItem) throws Exception {
        // The run counter is joined into the text directly; the eight %s fill, in order, the image
        // key, group, brandId, natural, certNatrue, certEcocert, certBdih and urlArticle.
        String f = "\"urlImage\": \"android.resource://net.garlavio.kosmetikappv2/drawable/product_image_placeholder?r="
                + (++run) + "&k=%s\", \"productGroup\": \"%s\", \"brandId\": \"%s\", \"natural\": %s, "
                + "\"certNatrue\": %s, \"certEcocert\": %s, \"certBdih\": %s, \"urlArticle\": \"%s\"";
        // Columns: key, name, group, brandId, natural, NATRUE, Ecocert, BDIH, article URL.
        String[][] rows = {
                {"p1", "Zimtbalsam", "dekorativ", "b1", "true", "true", "false", "true", "https://example.com/zimtbalsam"},
                {"p2", "apfelgloss", "dekorativ", "b2", "false", "false", "true", "false", ""},
                {"p3", "Mohnrouge", "dekorativ", "b1", "true", "false", "false", "false", "https://example.com/mohnrouge"},
                {"p4", "Crème Rosé", "pflegend", "b2", "true", "false", "true", "false", ""},
                {"p5", "Duftwasser", "parfuem", "b1", "false", "false", "false", "false", ""},
                {"d1", "Rübenrot", "dekorativ", "", "true", "false", "true", "false", "https://example.com/ruebenrot"},
                {"d2", "honigmaske", "pflegend", "", "true", "false", "false", "false", ""},
                {"d3", "Badesalz", "pflegend", "", "false", "false", "false", "false", ""},
                {"d4", "aloegel", "pflegend", "", "true", "false", "false", "false", ""},
                {"d5", "Lackentferner", "nagellack", "", "false", "false", "false", "false", ""}};
        StringBuilder json = new StringBuilder("{\"brands\": {}, \"products\": {");
        for (String[] r : rows) {
            // A comma goes before every entry except the first, which is recognised by the builder
            // still ending in '{'.
            json.append(json.charAt(json.length() - 1) == '{' ? "" : ",").append(String.format(
                    "\"%s\": {\"name\": \"%s\", " + f + "}", r[0], r[1], r[0], r[2], r[3], r[4], r[5], r[6], r[7], r[8]));
        }
        // Closes the products object and then the outer object.
        TestDatabase.use(json.append("}}").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        idle();
    }

    /** What each group section shows, "|" between groups; an empty group must hide grid and label. */
    private String shown(int[] grids, int[] labels) {
        StringBuilder all = new StringBuilder();
        for (int g = 0; g < grids.length; g++) {
            RecyclerView grid = activity.findViewById(grids[g]);
            StringBuilder names = new StringBuilder();
            // A hidden grid may keep its old cells: it is not laid out again while gone.
            for (int i = 0; grid.getVisibility() == View.VISIBLE && i < grid.getChildCount(); i++) {
                names.append(i > 0 ? "," : "").append(((TextView) cell(grid, i).findViewById(R.id.product_name)).getText());
            }
            // A group with names must be VISIBLE and one without must be GONE; an INVISIBLE grid
            // or label fails. The message prefix shows which group failed and what came before it.
            int visibility = names.length() > 0 ? View.VISIBLE : View.GONE;
            assertEquals(all + "|" + names + ": grid", visibility, grid.getVisibility());
            assertEquals(all + "|" + names + ": label", visibility, activity.findViewById(labels[g]).getVisibility());
            all.append(g > 0 ? "|" : "").append(names);
        }
        return all.toString();
    }

    private static ViewGroup cell(RecyclerView grid, int position) {
        // findViewByPosition gives null for a position that is not laid out.
        return (ViewGroup) grid.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The FAB differs by list: fab_product_list for products, fab for DIY.
     */
    private void pickFilter(int fab, int item) {
        activity.findViewById(fab).performClick();
        settle(activity);
        idle();
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        Menu filters = ((NavigationView) activity.findViewById(R.id.right_drawer)).getMenu();
        // Checks that the opened menu lacks the filter_vegan_only item.
        assertNull(filters.findItem(R.id.filter_vegan_only));
        filters.performIdentifierAction(item, 0);
        idle();
    }

    private Intent tapCell(int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        tap(grid, cell(grid, position));
        // null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Background, brand badge, BDIH, NATRUE and Ecocert badges of a cell. The image must be the placeholder:
     * Picasso hands loaded images over 200 ms later on Robolectric's clock, which the tests do not reach here.
     */
    private static String looks(ViewGroup cell) {
        ImageView image = cell.findViewById(R.id.product_image);
        assertEquals(R.drawable.product_image_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Child 0 of the cell is the background ImageView, whose resource names the cell "brand",
        // "diy" or "?".
        int background = shadowOf(((ImageView) cell.getChildAt(0)).getDrawable()).getCreatedFromResId();
        StringBuilder s = new StringBuilder(background == R.drawable.background_product_image_brand ? "brand"
                : background == R.drawable.background_product_image_diy ? "diy" : "?");
        // Child 2 holds the badges; the first four are brand, BDIH, NATRUE and Ecocert, each
        // recorded as + when visible.
        ViewGroup badges = (ViewGroup) cell.getChildAt(2);
        for (int i = 0; i < 4; i++) {
            s.append(badges.getChildAt(i).getVisibility() == View.VISIBLE ? " +" : " -");
        }
        return s.toString();
    }

    @Test
    public void productListShowsBrandedProductsByGroupInNameOrder() throws Exception {
        start(R.id.nav_products);
        assertEquals(PRODUCTS_ALL, shown(PRODUCT_GRIDS, PRODUCT_LABELS));
        RecyclerView dekorativ = activity.findViewById(R.id.products_list_dekorativ);
        // Synthetic: no badge, even with a certificate; natural: its certificates, else the brand badge.
        assertEquals("brand - - - -", looks(cell(dekorativ, 0)));
        assertEquals("brand + - - -", looks(cell(dekorativ, 1)));
        assertEquals("brand - + + -", looks(cell(dekorativ, 2)));
    }

    @Test
    public void diyListShowsBrandlessProductsByGroupInNameOrder() throws Exception {
        start(R.id.nav_diy);
        assertEquals(DIY_ALL, shown(DIY_GRIDS, DIY_LABELS));
        // Rübenrot is natural with Ecocert, so only the last badge shows. Position 2 in pflegend
        // is honigmaske, natural without certificates, yet it gets no brand badge in the DIY list.
        assertEquals("diy - - - +", looks(cell((RecyclerView) activity.findViewById(R.id.diy_list_dekorativ), 0)));
        assertEquals("diy - - - -", looks(cell((RecyclerView) activity.findViewById(R.id.diy_list_pflegend), 2)));
    }

    @Test
    public void productListNaturalFilterAndSearch() throws Exception {
        start(R.id.nav_products);
        // Natural only keeps Mohnrouge, Zimtbalsam and Crème Rosé; not natural keeps apfelgloss
        // and Duftwasser.
        assertNaturalFilter(R.id.fab_product_list, PRODUCT_GRIDS, PRODUCT_LABELS, PRODUCTS_ALL,
                "Mohnrouge,Zimtbalsam|||Crème Rosé|", "apfelgloss||Duftwasser||");

        // Case and accents ignored; groups left empty hide; a reset keeps the search.
        search(activity, "CREME");
        // "CREME" finds "Crème Rosé" despite the accent; adding not-natural then empties every
        // group, since that product is natural.
        assertEquals("|||Crème Rosé|", shown(PRODUCT_GRIDS, PRODUCT_LABELS));
        pickFilter(R.id.fab_product_list, R.id.filter_natural_not);
        assertEquals("||||", shown(PRODUCT_GRIDS, PRODUCT_LABELS));
        pickFilter(R.id.fab_product_list, R.id.filter_reset);
        // The reset clears the filter but keeps the search.
        assertEquals("|||Crème Rosé|", shown(PRODUCT_GRIDS, PRODUCT_LABELS));
        search(activity, "");
        assertEquals(PRODUCTS_ALL, shown(PRODUCT_GRIDS, PRODUCT_LABELS));
    }

    /** Natural only, not natural, all, then a reset after "not natural", through the list's FAB. */
    private void assertNaturalFilter(int fab, int[] grids, int[] labels, String all, String natural, String notNatural) {
        pickFilter(fab, R.id.filter_natural_only);
        assertEquals(natural, shown(grids, labels));
        pickFilter(fab, R.id.filter_natural_not);
        assertEquals(notNatural, shown(grids, labels));
        pickFilter(fab, R.id.filter_natural_all);
        assertEquals(all, shown(grids, labels));
        pickFilter(fab, R.id.filter_natural_not);
        pickFilter(fab, R.id.filter_reset);
        assertEquals(all, shown(grids, labels));
    }

    @Test
    public void diyListNaturalFilterAndSearch() throws Exception {
        start(R.id.nav_diy);
        assertNaturalFilter(R.id.fab, DIY_GRIDS, DIY_LABELS, DIY_ALL,
                "Rübenrot|||aloegel,honigmaske|", "|Lackentferner||Badesalz|");

        search(activity, "RUBEN");
        // "RUBEN" matches "Rübenrot", with ü taken as u.
        assertEquals("Rübenrot||||", shown(DIY_GRIDS, DIY_LABELS));
        search(activity, "");
        assertEquals(DIY_ALL, shown(DIY_GRIDS, DIY_LABELS));
    }

    @Test
    public void tapOpensTheArticleOnlyWhenThereIsOne() throws Exception {
        start(R.id.nav_products);
        // Cell 0 is apfelgloss, whose article URL is empty, so nothing is started; cell 1,
        // Mohnrouge, opens its article as a Custom Tab, which the session extra shows.
        assertNull(tapCell(R.id.products_list_dekorativ, 0));
        Intent intent = tapCell(R.id.products_list_dekorativ, 1);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/mohnrouge", intent.getDataString());
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_diy, 0);
        idle();
        // Position 2 in pflegend is honigmaske, which has no URL; Rübenrot at dekorativ 0 has one.
        assertNull(tapCell(R.id.diy_list_pflegend, 2));
        intent = tapCell(R.id.diy_list_dekorativ, 0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/ruebenrot", intent.getDataString());
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }
}
