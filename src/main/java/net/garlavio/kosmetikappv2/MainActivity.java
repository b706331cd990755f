/*
 * Hosts one list fragment at a time in content_frame and passes user input on to it. Left-drawer
 * picks either swap the fragment or start another activity. Search text and right-drawer filter
 * picks go to whichever fragment getShownFragment finds. A fragment's FAB callback loads the
 * matching filter menu into the right drawer and opens it. The binding kept from onCreate is the
 * state that all these listeners share, so none of them may run before onCreate. Filters reach the
 * fragments as small integer codes, chosen in onFilterSelected.
 */
package net.garlavio.kosmetikappv2;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import net.garlavio.kosmetikappv2.binding.MainActivityBinding;

/**
 * Launcher: the brand, product and DIY lists in content_frame, switched from the left drawer; the
 * right drawer holds the filters of the shown list, opened by its FAB.
 */
public class MainActivity extends AppCompatActivity implements BrandListFragment.FabClickListener,
        ProductListFragment.OnFragmentInteractionListener, DiyListFragment.OnFragmentInteractionListener {

    /**
     * Set once in onCreate; the drawer listeners, onFabClicked and showFilters all read it.
     */
    private MainActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle turns the toolbar's navigation icon into the open/close control for the left
        // drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // Brings the icon into line with the drawer's current state, which matters after a
        // recreation with the drawer open.
        toggle.syncState();

        binding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The left drawer closes on every pick, including picks that start another
                // activity.
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return onNavigationSelected(item.getItemId());
            }
        });
        // The right drawer stays open after a pick, so several filters can be chosen one after
        // another.
        binding.rightDrawer.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return onFilterSelected(item.getItemId());
            }
        });

        // The SDK is initialised before the first loadAd below.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        // Requests from the listed devices get test ads.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.admob_testdevice_sekl_opo))
                .build();
        binding.adView.loadAd(request);

        // After a recreation the fragment manager restores the shown list itself.
        if (savedInstanceState == null) {
            showFragment(new BrandListFragment());
        }
    }

    /**
     * Needs the action bar set in onCreate; called before that, getSupportActionBar gives null and
     * this throws.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * The fragments attach their FAB listeners when this menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling; the filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The fragment may be null or of another type; then no branch matches and the text
                // is dropped.
                Fragment fragment = getShownFragment();
                if (fragment instanceof BrandListFragment) {
                    ((BrandListFragment) fragment).setSearchQuery(newText);
                } else if (fragment instanceof ProductListFragment) {
                    ((ProductListFragment) fragment).setSearchQuery(newText);
                } else if (fragment instanceof DiyListFragment) {
                    ((DiyListFragment) fragment).setSearchQuery(newText);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * "BrandListFab" opens the brand filters, "ProductListFab" and "DiyListFab" the natural filter.
     */
    @Override
    public void onFabClicked(FloatingActionButton fab, String tag) {
        // The equals call is made on the literal, so a null tag is allowed and, like any other
        // tag, picks the natural filter menu.
        showFilters("BrandListFab".equals(tag) ? R.menu.drawer_brand_filters : R.menu.drawer_natural_filter);
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    private void showFilters(int menuRes) {
        // inflateMenu adds to the items already there, so without clear() every FAB tap would
        // append the whole filter menu again.
        binding.rightDrawer.getMenu().clear();
        binding.rightDrawer.inflateMenu(menuRes);
    }

    private Fragment getShownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void showFragment(Fragment fragment) {
        // replace removes the current fragment in content_frame. The commit is scheduled rather
        // than run at once, so getShownFragment may still return the old fragment until it runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private boolean onNavigationSelected(int itemId) {
        // true shows the picked item as selected in the drawer. Picks that start an activity
        // return false, so the highlight stays on the list that is still shown.
        switch (itemId) {
            case R.id.nav_brands:
                showFragment(new BrandListFragment());
                return true;
            case R.id.nav_products:
                showFragment(new ProductListFragment());
                return true;
            case R.id.nav_diy:
                showFragment(new DiyListFragment());
                return true;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
        return false;
    }

    /**
     * Hands the picked filter to the shown list, with the codes that its setters take. A reset
     * also lays the filter menu out anew, so its ticks go back to "all".
     */
    private boolean onFilterSelected(int itemId) {
        Fragment fragment = getShownFragment();
        // With no fragment, or a non-brand fragment, brands is false, and a reset lays out the
        // natural filter menu.
        boolean brands = fragment instanceof BrandListFragment;
        if (itemId == R.id.filter_reset) {
            showFilters(brands ? R.menu.drawer_brand_filters : R.menu.drawer_natural_filter);
            if (brands) {
                ((BrandListFragment) fragment).resetFilters();
            } else if (fragment instanceof ProductListFragment) {
                ((ProductListFragment) fragment).resetFilter();
            } else if (fragment instanceof DiyListFragment) {
                ((DiyListFragment) fragment).setNaturalFilter(0);
            }
            // false keeps the reset item itself from being shown as checked in the freshly
            // inflated menu.
            return false;
        }
        // filter_natural_only gives 1 and filter_natural_not gives 2. Every other item, such as
        // filter_natural_all or filter_vegan_only, gives 0.
        int naturalFilter = itemId == R.id.filter_natural_only ? 1 : itemId == R.id.filter_natural_not ? 2 : 0;
        // The product and DIY lists take this code for any item picked, so a non-natural item
        // resets their filter to 0.
        if (fragment instanceof ProductListFragment) {
            ((ProductListFragment) fragment).setNaturalFilter(naturalFilter);
        } else if (fragment instanceof DiyListFragment) {
            ((DiyListFragment) fragment).setNaturalFilter(naturalFilter);
        } else if (brands) {
            BrandListFragment brandList = (BrandListFragment) fragment;
            // Codes per dimension: animal tests 0 all, 1 with, 2 without; vegan 0 all, 1 only, 2
            // partly, 3 none; product group 0 all to 5 tool, in menu order. For example,
            // filter_vegan_partly calls setVeganFilter(2).
            switch (itemId) {
                case R.id.filter_animaltests_all:
                    brandList.setAnimalTestFilter(0);
                    break;
                case R.id.filter_animaltests_with:
                    brandList.setAnimalTestFilter(1);
                    break;
                case R.id.filter_animaltests_without:
                    brandList.setAnimalTestFilter(2);
                    break;
                case R.id.filter_natural_all:
                case R.id.filter_natural_only:
                case R.id.filter_natural_not:
                    brandList.setNaturalFilter(naturalFilter);
                    break;
                case R.id.filter_vegan_all:
                    brandList.setVeganFilter(0);
                    break;
                case R.id.filter_vegan_only:
                    brandList.setVeganFilter(1);
                    break;
                case R.id.filter_vegan_partly:
                    brandList.setVeganFilter(2);
                    break;
                case R.id.filter_vegan_none:
                    brandList.setVeganFilter(3);
                    break;
                case R.id.filter_group_all:
                    brandList.setProductGroupFilter(0);
                    break;
                case R.id.filter_group_dekorativ:
                    brandList.setProductGroupFilter(1);
                    break;
                case R.id.filter_group_nagellack:
                    brandList.setProductGroupFilter(2);
                    break;
                case R.id.filter_group_parfuem:
                    brandList.setProductGroupFilter(3);
                    break;
                case R.id.filter_group_pflegend:
                    brandList.setProductGroupFilter(4);
                    break;
                case R.id.filter_group_tool:
                    brandList.setProductGroupFilter(5);
                    break;
            }
        }
        // Ids without a case still return true, so the picked item shows as checked.
        return true;
    }
}
