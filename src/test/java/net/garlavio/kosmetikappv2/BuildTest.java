/*
 * Inflates every layout through DataBindingUtil under the app theme and checks that each one
 * yields its generated binding class. It then reads three view ids through the main binding's
 * fields. Last, it binds a ProductInfo to a brand row and checks that the row's name text shows
 * the bound name.
 */
package net.garlavio.kosmetikappv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.garlavio.kosmetikappv2.binding.AboutActivityBinding;
import net.garlavio.kosmetikappv2.binding.AppBarMainBinding;
import net.garlavio.kosmetikappv2.binding.BrandDetailsActivityBinding;
import net.garlavio.kosmetikappv2.binding.BrandListItemBinding;
import net.garlavio.kosmetikappv2.binding.DebugActivityBinding;
import net.garlavio.kosmetikappv2.binding.FragmentBrandListBinding;
import net.garlavio.kosmetikappv2.binding.FragmentDiyListBinding;
import net.garlavio.kosmetikappv2.binding.FragmentProductListBinding;
import net.garlavio.kosmetikappv2.binding.HelpActivityBinding;
import net.garlavio.kosmetikappv2.binding.MainActivityBinding;
import net.garlavio.kosmetikappv2.binding.ProductListItemBinding;
import net.garlavio.kosmetikappv2.data.ProductInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void eachLayoutInflatesThroughItsBindingClass() {
        // Inflating under AppTheme lets the theme attributes that the layouts and their support
        // widgets refer to resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent only supplies layout params: with attachToRoot false, each inflate returns
        // the root without adding it to this FrameLayout.
        ViewGroup parent = new FrameLayout(context);
        // Each row pairs a layout resource id with its expected binding class; the loop below
        // casts the first element to Integer and compares the second by identity.
        Object[][] layouts = {
                {R.layout.activity_main, MainActivityBinding.class},
                {R.layout.app_bar_main, AppBarMainBinding.class},
                {R.layout.activity_about, AboutActivityBinding.class},
                {R.layout.activity_brand_details, BrandDetailsActivityBinding.class},
                {R.layout.activity_debug, DebugActivityBinding.class},
                {R.layout.activity_help, HelpActivityBinding.class},
                {R.layout.brand_list_item, BrandListItemBinding.class},
                {R.layout.product_list_item, ProductListItemBinding.class},
                {R.layout.fragment_brand_list, FragmentBrandListBinding.class},
                {R.layout.fragment_diy_list, FragmentDiyListBinding.class},
                {R.layout.fragment_product_list, FragmentProductListBinding.class},
        };
        for (Object[] layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], parent, false);
            // assertSame on Class objects demands the exact class, so a subclass of the expected
            // binding would fail here.
            assertSame(layout[1], binding.getClass());
        }

        // navView, rightDrawer and adView are the binding's generated fields; comparing their ids
        // ties each field to the intended view id.
        MainActivityBinding main = DataBindingUtil.inflate(inflater, R.layout.activity_main, parent, false);
        assertEquals(R.id.nav_view, main.navView.getId());
        assertEquals(R.id.right_drawer, main.rightDrawer.getId());
        assertEquals(R.id.admob_mainactivity_banner, main.adView.getId());

        // Only the first constructor argument, the name, is checked below.
        ProductInfo brand = new ProductInfo("Lindenblüte", "", "", "", "vegan", 0, 0, false, false, "");
        BrandListItemBinding row = BrandListItemBinding.inflate(inflater, parent, false);
        row.setProduct(brand);
        // Binding expressions normally run on the next frame; forcing them now means the TextView
        // already holds the name when it is read.
        row.executePendingBindings();
        // The row root's first child is a ViewGroup whose second child is the name TextView.
        ViewGroup line = (ViewGroup) ((ViewGroup) row.getRoot()).getChildAt(0);
        assertEquals("Lindenblüte", ((TextView) line.getChildAt(1)).getText().toString());
    }
}
