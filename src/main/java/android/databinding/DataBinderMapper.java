/*
 * Links the app's data-binding layouts to their binding classes by two lookups. getLayoutId turns
 * a layout tag such as "layout/activity_about_0" into that layout's resource id. getDataBinder
 * turns such an id, together with the root view, into the matching binding by calling that class's
 * static bind. convertBrIdToString gives the name of a numeric binding variable id. The class
 * keeps no state, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import net.garlavio.kosmetikappv2.R;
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

/**
 * What the data binding compiler generates in a normal build: maps each layout of the app to its
 * binding class, for DataBindingUtil and ViewDataBinding.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    /**
     * Each of the eleven cases passes the view and component unchanged to the static bind of that
     * layout's binding class. A layout id with no case falls through to null, so callers must be
     * ready to get no binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A switch on R.layout ids compiles only because those fields are compile-time constants
        // in the app module.
        switch (layoutId) {
            case R.layout.activity_about:
                return AboutActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_brand_details:
                return BrandDetailsActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_debug:
                return DebugActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_help:
                return HelpActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return MainActivityBinding.bind(view, bindingComponent);
            case R.layout.app_bar_main:
                return AppBarMainBinding.bind(view, bindingComponent);
            case R.layout.brand_list_item:
                return BrandListItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_brand_list:
                return FragmentBrandListBinding.bind(view, bindingComponent);
            case R.layout.fragment_diy_list:
                return FragmentDiyListBinding.bind(view, bindingComponent);
            case R.layout.fragment_product_list:
                return FragmentProductListBinding.bind(view, bindingComponent);
            case R.layout.product_list_item:
                return ProductListItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only layouts with a merge root bind several views; the app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a view without a tag is
        // answered here with 0 before the switch runs.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_brand_details_0":
                return R.layout.activity_brand_details;
            case "layout/activity_debug_0":
                return R.layout.activity_debug;
            case "layout/activity_help_0":
                return R.layout.activity_help;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/brand_list_item_0":
                return R.layout.brand_list_item;
            case "layout/fragment_brand_list_0":
                return R.layout.fragment_brand_list;
            case "layout/fragment_diy_list_0":
                return R.layout.fragment_diy_list;
            case "layout/fragment_product_list_0":
                return R.layout.fragment_product_list;
            case "layout/product_list_item_0":
                return R.layout.product_list_item;
        }
        // Resource ids are never 0, so 0 means "not a binding layout". The "_0" suffix must match
        // exactly: "layout/brand_list_item_0" gives R.layout.brand_list_item, but
        // "layout/brand_list_item" gives 0.
        return 0;
    }

    /**
     * The variable ids that the binding classes pass to notifyPropertyChanged and setVariable.
     */
    String convertBrIdToString(int id) {
        // Id 0, "_all", stands for every variable of a binding at once. Any id without a case
        // gives null.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "activity";
            case 2:
                return "articleNotification";
            case 3:
                return "brand";
            case 4:
                return "firebaseId";
            case 5:
                return "presenter";
            case 7:
                return "version";
            case 8:
                return "product";
        }
        return null;
    }
}
