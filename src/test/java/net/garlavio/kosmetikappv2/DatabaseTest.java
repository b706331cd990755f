/*
 * Starts MainActivity under Robolectric with JSON handed to TestDatabase and checks what the lists
 * show. One test reads the brand list's rows; the other gives a missing file and then a truncated
 * one, and expects one warning per fragment and empty lists. start() builds the activity and
 * drains the main looper, so loads queued during startup have finished before any assertion.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/** Issue 3: the database stand-in as the app's lists read it (the product and DIY lists: ProductListsTest). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * setup() runs create, start and resume; visible() attaches the window so the RecyclerView
     * lays out its rows; idle() then runs whatever the startup posted.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void brandListShowsTheBrandsOfTheFile() throws Exception {
        // The expected order "bergquell,Wiesenöl" sorts without regard to case: by plain char
        // order, 'W' (0x57) comes before 'b' (0x62) and would put Wiesenöl first.
        TestDatabase.use("""
                {"brands": {
                  "k1": {"name": "Wiesenöl", "description": "", "articleUrl": "", "statementUrl": "",
                         "vegan": "vegan", "createdAt": 1, "lastChangedAt": 2, "headerPicture": "",
                         "natural": true, "certNatrue": false, "certEcocert": true, "certBdih": false,
                         "animaltests": false},
                  "k2": {"name": "bergquell", "description": "", "articleUrl": "", "statementUrl": "",
                         "vegan": "none", "createdAt": 3, "lastChangedAt": 4, "headerPicture": "",
                         "natural": false, "certNatrue": false, "certEcocert": false, "certBdih": false,
                         "animaltests": true}},
                 "products": {
                  "x1": {"name": "Kamillenseife", "productGroup": "pflegend", "urlArticle": "",
                         "urlImage": "android.resource://net.garlavio.kosmetikappv2/drawable/product_image_placeholder",
                         "natural": true, "certNatrue": false, "certEcocert": true, "certBdih": false,
                         "brandId": "k1"}}}
                """);
        RecyclerView brands = start().findViewById(R.id.brands_list);
        StringBuilder names = new StringBuilder();
        // getChildCount counts only attached rows, which here holds both brands.
        for (int i = 0; i < brands.getChildCount(); i++) {
            // Each row is an outer ViewGroup whose first child holds the status view and then the
            // name, so getChildAt(1) is the name.
            View row = ((ViewGroup) brands.getChildAt(i)).getChildAt(0);
            names.append(i > 0 ? "," : "").append(((TextView) ((ViewGroup) row).getChildAt(1)).getText());
        }
        assertEquals("bergquell,Wiesenöl", names.toString());
    }

    @Test
    public void anUnreadableFileReachesOnCancelledAndTheListsStayEmpty() throws Exception {
        // Creating and then deleting a temp file gives a path that is sure not to exist.
        File missing = File.createTempFile("missing", ".json");
        missing.delete();
        // The brand fragment's read of this missing path is expected to end in onCancelled, which
        // the next line checks through the log.
        System.setProperty("kosmetik.database", missing.getPath());
        MainActivity activity = start();
        assertWarned("BrandListFragment", "getBrands:onCancelled");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.brands_list)).getAdapter().getItemCount());

        // A file that exists but breaks off mid-string is the second failure: unparsable rather
        // than absent.
        TestDatabase.use("{\"brands\": {}, \"products\": {\"x1\": {\"name\": \"Kamillen");
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_products, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertWarned("ProductListFragment", "getProducts:onCancelled");
        // A failed read must leave every group grid and its label GONE, not merely empty.
        for (int id : new int[]{R.id.products_list_dekorativ, R.id.products_list_dekorativ_label,
                R.id.products_list_nagellack, R.id.products_list_nagellack_label, R.id.products_list_parfuem,
                R.id.products_list_parfuem_label, R.id.products_list_pflegend, R.id.products_list_pflegend_label,
                R.id.products_list_tool, R.id.products_list_tool_label}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    /**
     * The size check requires exactly one entry for the tag, so a second warning fails too; the
     * entry must be WARN, carry this message and carry the exception.
     */
    private static void assertWarned(String tag, String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals(message, logs.get(0).msg);
        assertNotNull(logs.get(0).throwable);
    }
}
