/*
 * Main screen. It hosts HomeFragment, a view pager, in containerBase, with a toolbar for search,
 * cart and points, and it pushes other fragments such as product search onto the back stack. On
 * creation it seeds ProgramConfiguration from session data and requests a fresh configuration from
 * the server. A back press first pops the stack, then returns the pager to page 0, and only then
 * leaves. onResume and onBackStackChanged keep currentFragment pointing at the fragment on top,
 * and that fragment decides whether the cart icon may show.
 */
package com.talletor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.apimanagers.ProgramConfigManager;
import com.talletor.common.apimanagers.ProgramConfigurationResponseType;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.common.fragments.HomeFragment;
import com.talletor.common.interfaces.OnProgramSelectionClick;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.common.model.ProgramConfigurationRequest;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.fragments.SearchProductFragment;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.utility.Utils;

public class HomeActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, OnProgramSelectionClick
{
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @BindView(R.id.tvCartCount)
    TextView tvCartCount;

    @BindView(R.id.mToolbar)
    Toolbar toolbar;

    @BindView(R.id.ivMyCart)
    ImageView ivMyCart;

    @BindView(R.id.ivSearch)
    public ImageView ivSearch;

    @BindView(R.id.ivBankLogo)
    public ImageView ivBankLogo;

    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;

    @BindView(R.id.searchBox)
    public SearchView searchBox;

    @BindView(R.id.tvPoints)
    public TextView tvPoints;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Fragment in containerBase as of the last onResume or back-stack change; null until the first
     * onResume.
     */
    private Fragment currentFragment;

    /**
     * Kept as a field so refreshHomeFragment can reach its dashboard even while another fragment
     * covers it.
     */
    HomeFragment homeFragment=new HomeFragment();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Added without the back stack, so the stack count stays 0 while home is the only
        // fragment, which onBackPressed and updateCartCount rely on.
        addFragment(homeFragment,R.id.containerBase,false);
        // A stored rate of 0 means none was saved, so the default_point_rate string is parsed as a
        // double instead; it must hold a valid number or parsing throws.
        if (SessionManager.getInstance().getApplicationData().getRedemptionPointRate() == 0)
            ProgramConfiguration.getInstance().setRedemptionPointRate(Double.parseDouble(getResources().getString(R.string.default_point_rate)));
        else
            ProgramConfiguration.getInstance().setRedemptionPointRate(SessionManager.getInstance().getApplicationData().getRedemptionPointRate());

        // The cached module configuration is applied now, so the screen has one before the network
        // reply arrives.
        if (SessionManager.getInstance().getConfiguration() != null)
            ProgramConfiguration.getInstance().setProgramModuleConfigs(SessionManager.getInstance().getConfiguration());

        // Fetch the latest program configuration
        ProgramConfigManager programConfigManager = new ProgramConfigManager(this, this);
        programConfigManager.request = new ProgramConfigurationRequest();
        // Request keeps the activity context statically, so it is set before the request is sent.
        Request.setmActivityContext(programConfigManager.activityContext);
        programConfigManager.request.setResponseType(new ProgramConfigurationResponseType());
        programConfigManager.request.setBaseUrl("https://api.backend.example/V2/");
        programConfigManager.request.setHeaders(ModuleHeaderGenerator.getDefaultHeaders());
        programConfigManager.request.setUrl("ProgramConfiguration");
        programConfigManager.request.setCurrentVersion("1.7");
        // The reply is handled by ProgramConfigManager's inner response class, which is bound to
        // this manager and its request.
        NetworkService.getInstance().sendRequest(programConfigManager.request, programConfigManager.new ProgramConfigurationResponse(), false);

    }

    @Override
    public final void refreshHomeFragment()
    {
        homeFragment.dashboardFragment.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another activity may have changed what is on top, so the cached fragment is read again
        // on every resume.
        currentFragment = fragmentManager.findFragmentById(R.id.containerBase);
    }

    @Override
    public void onBackPressed()
    {
        Utils.hideKeyboard(this);
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            // popBackStack is asynchronous, so currentFragment is updated later in
            // onBackStackChanged, not here.
            fragmentManager.popBackStack();
            // The listener stays attached, once, until home is back on top, where
            // onBackStackChanged removes it.
            fragmentManager.removeOnBackStackChangedListener(this);
            fragmentManager.addOnBackStackChangedListener(this);
        }

        else if (currentFragment instanceof HomeFragment)
        {
            // With nothing stacked, back on the home pager first returns to page 0, and only a
            // second press leaves the activity.
            if (((HomeFragment)currentFragment).viewPager.getCurrentItem() != 0)
            {
                ((HomeFragment)currentFragment).viewPager.setCurrentItem(0);
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
            super.onBackPressed();

        // Runs after every branch, so leaving search with back also clears the query and hides the
        // field and the back arrow.
        if (searchBox.getVisibility() == View.VISIBLE)
        {
            if (searchBox.getQuery().length() > 0)
                searchBox.setQuery("", false);
            searchBox.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivBack)
    public void clickBackArrow()
    {
        onBackPressed();
    }

    @Override
    public void onBackStackChanged()
    {
        currentFragment = fragmentManager.findFragmentById(R.id.containerBase);
        if (currentFragment != null)
        {
            if (currentFragment instanceof HomeFragment)
            {
                // The pager's current page is fetched from its adapter and resumed by hand. Every
                // page must be a BaseFragment, or the cast throws.
                fragmentManager.removeOnBackStackChangedListener(this);
                ((BaseFragment)((HomeFragment) currentFragment).viewPager.getAdapter()
                        .instantiateItem(((HomeFragment) currentFragment).viewPager, ((HomeFragment) currentFragment).viewPager.getCurrentItem()))
                        .onResume();
            }
            else
                currentFragment.onResume();
        }
    }

    @OnClick(R.id.ivSearch)
    void showSearchBox()
    {
        // A logged-out user is sent to MemberActivity instead of opening search.
        if (Utils.isUserLoggedIn())
        {
            tvPoints.setVisibility(View.GONE);
            searchBox.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.GONE);
            tvToolbarTitle.setVisibility(View.GONE);
            ivBankLogo.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            hideCartIcon();

            // Added with back enabled, so the next back press pops it, and onBackPressed then
            // hides the search box.
            addFragment(new SearchProductFragment(), R.id.containerBase, true);
            searchBox.setIconified(false);
            searchBox.requestFocus();
        }
        else
        {
            Intent intent=new Intent(this, MemberActivity.class);
            startActivity(intent);
        }
    }

    public final void updateCartCount(int count)
    {
        // Example: a count of 3 with home on page 0 and nothing stacked shows "3". The same count
        // while search is stacked or another page is selected hides the icon.
        if (Utils.isUserLoggedIn() &&  fragmentManager.getBackStackEntryCount() == 0 && isHomeFragmentShown())
        {
            if (count == 0 )
                hideCartIcon();
            else
            {
                ivMyCart.setVisibility(View.VISIBLE);
                tvCartCount.setVisibility(View.VISIBLE);
                tvCartCount.setText(String.valueOf(count));
            }
        }
        else
        {
            hideCartIcon();
        }
    }

    public final void hideCartIcon()
    {
        ivMyCart.setVisibility(View.GONE);
        tvCartCount.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivMyCart)
    public void gotoCart(){

        Intent intent = new Intent(this, MerchandiseActivity.class);
        intent.putExtra("isHomeCart", true);
        startActivity(intent);
    }

    public final boolean isHomeFragmentShown()
    {
        // Depends on currentFragment, so it reflects the state at the last onResume or back-stack
        // change.
        return currentFragment != null && currentFragment instanceof HomeFragment && ((HomeFragment)currentFragment).viewPager.getCurrentItem() == 0;
    }

}
