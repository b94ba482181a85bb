/*
 * Drives the merchandise screens through Robolectric against the local API server that
 * LocalServerRule provides. Each test builds an activity, clicks views and idles the main looper,
 * then uses waitFor to poll until the server's replies have reached the views. The helpers find
 * fragments, including the tab fragments nested inside MerchandiseHomeFragment, read product names
 * out of RecyclerViews, open sort dialogs and fill the address form. Tests that need a member call
 * signIn first, so that the server's member record and the app's token store and session hold the
 * same token. Server data is read and changed through api.server lists, and api.server.route
 * replaces a single endpoint so a test can capture what the app sent.
 */
package com.talletor.merchandise;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.member.SessionManager;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.fragments.AddressDetailFragment;
import com.talletor.merchandise.fragments.CartFragment;
import com.talletor.merchandise.fragments.MerchandiseHomeFragment;
import com.talletor.merchandise.fragments.ProductCategoryFragment;
import com.talletor.merchandise.fragments.ProductDetailFragment;
import com.talletor.merchandise.fragments.ProductListFragment;
import com.talletor.merchandise.fragments.SaleFragment;
import com.talletor.networking.tokenoperation.TokenOperator;

import localapi.Envelope;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MerchandiseJobsTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own
     * LocalServerRule.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /** Saves token and session as SignInFragment does; the server keeps the token on the member as /V2/Login does. */
    private void signIn() {
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Token", "t100001");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("t100001");
        // The UniqueCustomerId M100001 given here is the value the address test later expects to
        // find on the saved address.
        SessionManager.getInstance().saveApplicationData(new Gson().fromJson("{'UniqueCustomerId':'M100001',"
                + "'FirstName':'Asha','EmailId':'asha.rao@mail.example','MobileNumber':'9876543210','Logedin':true}",
                ApplicationDataModel.class));
    }

    /**
     * Puts the extra only when value is a String or a Boolean; with null both instanceof checks
     * fail, so the intent has no extras. setup() then takes the activity through create, start and
     * resume.
     */
    private static MerchandiseActivity open(String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchandiseActivity.class);
        if (value instanceof String) intent.putExtra(extra, (String) value);
        if (value instanceof Boolean) intent.putExtra(extra, (boolean) value);
        return Robolectric.buildActivity(MerchandiseActivity.class, intent).setup().get();
    }

    /** The last added fragment of this class in the activity. */
    /** The last fragment of this class on the screen, the merchandise tabs (the home's children) included. */
    private static <T extends Fragment> T frag(Activity a, Class<T> c) {
        // Later matches overwrite earlier ones, so the last match in fragment order wins, and null
        // comes back when nothing matches.
        T found = null;
        // The list is copied so that it can grow during the loop; an index loop is used because
        // calling addAll during a for-each over the list would throw
        // ConcurrentModificationException.
        List<Fragment> all = new ArrayList<>(((AppCompatActivity) a).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (c.isInstance(all.get(i))) found = c.cast(all.get(i));
            // Appended children are visited by this same loop, so the tab fragments under the
            // merchandise home are matched as well; a child's own children are added only when
            // that child is itself a MerchandiseHomeFragment.
            if (all.get(i) instanceof MerchandiseHomeFragment) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return found;
    }

    /** The product names a list shows, in order. */
    private static List<String> names(Fragment f, int listId) {
        // Reads only the rows the RecyclerView has laid out (getChildCount), not the adapter's
        // item count, so a list that is still loading gives an empty result; the tests wait on
        // this size for that reason.
        RecyclerView rv = f.getView().findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvProductName)).getText().toString());
        }
        return names;
    }

    private static void click(View v) {
        // The looper is idled after the click so that posted work, such as fragment transactions
        // and dialogs, has run before anything is asserted.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sort(Fragment list, int optionId) {
        // The sort option is looked up in the latest shown dialog, so optionId must be a view that
        // belongs to the sort dialog opened here.
        click(list.getView().findViewById(R.id.view_sort));
        click(ShadowDialog.getLatestDialog().findViewById(optionId));
    }

    @Test
    public void homeShowsCategoryAndSaleTabsAndTheCartCount() {
        signIn();
        MerchandiseActivity a = open(null, null);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("Categories", tabs.getTabAt(0).getText().toString());
        assertEquals("Sale", tabs.getTabAt(1).getText().toString());
        TextView badge = a.findViewById(R.id.tvCartCount);
        // The badge turns visible only after the cart reply arrives; the test then checks both its
        // text and the static cartCount.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals(2, MerchandiseActivity.cartCount);
    }

    @Test
    public void aCategoryOpensItsProductsWithSubCategoriesAndATapOpensTheDetail() {
        MerchandiseActivity a = open(null, null);
        ListView categories = frag(a, ProductCategoryFragment.class).getView().findViewById(R.id.lvCategories);
        waitFor(() -> categories.getCount() == 3);
        assertEquals("Electronics", categories.getItemAtPosition(0));
        // Clicks the first row by position with no view; the idle that follows lets the fragment
        // transaction for the product list run.
        categories.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ProductListFragment list = frag(a, ProductListFragment.class);
        waitFor(() -> names(list, R.id.rvProductList).size() == 3);
        assertEquals(Arrays.asList("Wireless Headphones", "Bluetooth Speaker", "Smart Watch"), names(list, R.id.rvProductList));
        // The third row is Smart Watch, whose id is P03, and the detail fragment receives that id
        // in its productId argument.
        click(((RecyclerView) list.getView().findViewById(R.id.rvProductList)).getChildAt(2));
        assertEquals("P03", frag(a, ProductDetailFragment.class).getArguments().getString("productId"));
    }

    @Test
    public void saleTabListsPopularProductsAndEachSortOptionReordersThem() {
        MerchandiseActivity a = open(null, null);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        SaleFragment sale = frag(a, SaleFragment.class);
        waitFor(() -> names(sale, R.id.rvProductList).size() == 5);
        // Each sort reorders the same five products. Price high is the exact reverse of price low,
        // while the discount order puts Lamp & Shade first, so it does not follow price.
        sort(sale, R.id.tvSortPriceLow);
        assertEquals(Arrays.asList("Steel Water Bottle", "Non-stick Pan", "Lamp & Shade", "Wireless Headphones", "Smart Watch"),
                names(sale, R.id.rvProductList));
        sort(sale, R.id.tvSortPriceHigh);
        assertEquals(Arrays.asList("Smart Watch", "Wireless Headphones", "Lamp & Shade", "Non-stick Pan", "Steel Water Bottle"),
                names(sale, R.id.rvProductList));
        sort(sale, R.id.tvSortDiscount);
        assertEquals(Arrays.asList("Lamp & Shade", "Smart Watch", "Wireless Headphones", "Non-stick Pan", "Steel Water Bottle"),
                names(sale, R.id.rvProductList));
    }

    @Test
    public void dashboardFeaturedListOpensProductInMerchandiseAndAnEmptyListShowsNoProducts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The program configuration's reply reloads the featured list, so the wait ends only after it.
        waitFor(() -> SessionManager.getInstance().getConfiguration() != null
                && ((RecyclerView) home.findViewById(R.id.rvFeatureProduct)).getChildCount() > 0);
        // View more opens a ProductListFragment inside HomeActivity that shows all five featured
        // products.
        click(home.findViewById(R.id.tvExcViewMore));
        ProductListFragment list = frag(home, ProductListFragment.class);
        assertEquals(5, names(list, R.id.rvProductList).size());
        click(((RecyclerView) list.getView().findViewById(R.id.rvProductList)).getChildAt(0));
        // Tapping a product from the dashboard starts MerchandiseActivity with a productId extra;
        // it does not replace a fragment in the home screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MerchandiseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P01", started.getStringExtra("productId"));

        // An empty list given in fetches with no category; the server answers no products, not an error.
        ProductListFragment empty = new ProductListFragment(new ArrayList<>());
        home.addFragment(empty, R.id.containerBase, true);
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = empty.getView().findViewById(R.id.tvErrorMsg);
        waitFor(() -> message.getText().length() > 0);
        assertEquals(home.getString(R.string.no_products_txt), message.getText().toString());
        // With no products, the button row is hidden as well as the message being shown.
        assertEquals(View.GONE, empty.getView().findViewById(R.id.llBtnLayout).getVisibility());
    }

    @Test
    public void productDetailShowsTheProductAndRedeemPlacesTheOrder() {
        signIn();
        // A one-element array lets the route's lambda, which runs on the server side, hand the
        // request body back; a lambda can only capture locals that are effectively final.
        JsonObject[] order = new JsonObject[1];
        api.server.route("/V2/Order", call -> {
            order[0] = call.json();
            // The reply is an error, and the test checks only the body the app sent, not how the
            // app handles this reply.
            return Envelope.error(503, 503, "Orders are the payment issue's");
        });
        // Opening with a productId extra goes straight to that product's detail.
        MerchandiseActivity a = open("productId", "P07");
        TextView name = a.findViewById(R.id.tvProductName);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Steel Water Bottle", name.getText().toString());
        assertEquals("Rs. 499.00", ((TextView) a.findViewById(R.id.tvProductPrice)).getText().toString());
        click(a.findViewById(R.id.btnRedeem));
        waitFor(() -> order[0] != null);
        // The order carries the product id in RequestId and the product name in Description.
        assertEquals("P07", order[0].get("RequestId").getAsString());
        assertEquals("Steel Water Bottle", order[0].get("Description").getAsString());
    }

    @Test
    public void searchNeedsThreeLettersSendsTheTextEncodedAndATapOpensTheProduct() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no member signed in, the search icon starts MemberActivity instead of opening the
        // search.
        click(home.findViewById(R.id.ivSearch));
        assertEquals("com.talletor.member.activities.MemberActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        signIn();
        click(home.findViewById(R.id.ivSearch));
        SearchView box = home.findViewById(R.id.searchBox);
        // The search screen is whichever fragment is in containerBase after the second click.
        Fragment search = home.getSupportFragmentManager().findFragmentById(R.id.containerBase);
        box.setQuery("wa", false);
        // With only two letters no fetch starts, which shows as no view tagged ProgressBarHandler
        // in the content view.
        assertNull(home.findViewById(android.R.id.content).findViewWithTag("ProgressBarHandler"));
        box.setQuery("wat", false);
        waitFor(() -> names(search, R.id.searchProductList).size() == 2);
        assertEquals(Arrays.asList("Smart Watch", "Steel Water Bottle"), names(search, R.id.searchProductList));
        // Going back below three letters empties the list at once, with no wait.
        box.setQuery("w", false);
        assertTrue(names(search, R.id.searchProductList).isEmpty());
        // The ampersand would split a query string if it were sent raw; getting exactly Lamp &
        // Shade back shows the whole text reached the server.
        box.setQuery("& s", false);
        waitFor(() -> names(search, R.id.searchProductList).size() == 1);
        assertEquals("Lamp & Shade", names(search, R.id.searchProductList).get(0));
        click(((RecyclerView) search.getView().findViewById(R.id.searchProductList)).getChildAt(0));
        assertEquals("P05", shadowOf(home).getNextStartedActivity().getStringExtra("productId"));
    }

    /**
     * Sets all seven fields in a fixed order and then presses Confirm, so each call replaces every
     * value that an earlier call set.
     */
    private static void fill(AddressDetailFragment f, String name, String email, String mobile, String add1,
                             String state, String city, String pin) {
        int[] ids = {R.id.etName, R.id.etEmailAdd, R.id.etMobile, R.id.etAdd1, R.id.etState, R.id.etCity, R.id.etPin};
        String[] values = {name, email, mobile, add1, state, city, pin};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) f.getView().findViewById(ids[i])).setText(values[i]);
        }
        click(f.getView().findViewById(R.id.btnConfirm));
    }

    private static CharSequence error(AddressDetailFragment f, int layoutId) {
        // Returns null when the layout shows no error.
        return ((TextInputLayout) f.getView().findViewById(layoutId)).getError();
    }

    @Test
    public void cartListsItsProductsAndTheAddressFormRefusesABadPinThenSavesAGoodOne() {
        signIn();
        // The isHomeCart extra opens the cart screen.
        MerchandiseActivity a = open("isHomeCart", true);
        ListView cart = a.findViewById(R.id.lvCart);
        waitFor(() -> cart.getAdapter() != null);
        // Each cart row is the product name, then a newline, then its price.
        assertEquals("Smart Watch\nRs. 3999.00", cart.getItemAtPosition(0));
        assertEquals("Steel Water Bottle\nRs. 499.00", cart.getItemAtPosition(1));
        click(a.findViewById(R.id.tvAddress));
        AddressDetailFragment form = frag(a, AddressDetailFragment.class);
        fill(form, "Asha Rao", "asha@mail.example", "9876543210", "12 Lake Road", "Karnataka", "Bengaluru", "0560001");
        assertEquals(a.getString(R.string.invalid_pincode_msg), error(form, R.id.txtPinLayout));
        assertEquals(0, api.server.list("Addresses").size());
        fill(form, "Asha Rao", "asha@mail.example", "9876543210", "12 Lake Road", "Karnataka", "Bengaluru", "560001");
        // The toast marks that the save has finished, so only after it is the server's Addresses
        // list read.
        waitFor(() -> a.getString(R.string.address_update_msg).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = api.server.list("Addresses").get(0).getAsJsonObject();
        assertEquals("M100001", saved.get("UniqueCustomerId").getAsString());
        assertEquals("560001", saved.get("Pincode").getAsString());
        assertEquals("Ship to: Asha Rao, 12 Lake Road, Bengaluru 560001",
                ((TextView) a.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void addressChecksRunInTheCodesOrderAndStopAtTheFirstBadField() {
        signIn();
        MerchandiseActivity a = open("isHomeCart", true);
        click(a.findViewById(R.id.tvAddress));
        AddressDetailFragment form = frag(a, AddressDetailFragment.class);
        String[] good = {"Asha Rao", "asha@mail.example", "9876543210", "12 Lake Road", "Karnataka", "Bengaluru", "560001"};
        // Each row is {index of the field in good, bad value, layout that should show the error,
        // expected message}; the rows cover each field from first to last.
        Object[][] cases = {
                {0, "", R.id.txtNameLayout, R.string.blank_name_msg}, {0, "Asha9", R.id.txtNameLayout, R.string.invalid_name_msg},
                {1, " ", R.id.txtEmailLayout, R.string.blank_email_msg}, {1, "asha@", R.id.txtEmailLayout, R.string.invalid_email_msg},
                {2, "", R.id.txtMobileLayout, R.string.blank_mobile_no_msg}, {2, "5876543210", R.id.txtMobileLayout, R.string.invalid_mobile_no_msg},
                {3, "", R.id.txtAdd1Layout, R.string.blank_address_msg}, {4, "", R.id.txtStateLayout, R.string.blank_state_msg},
                {5, "", R.id.txtCityLayout, R.string.blank_city_msg}, {6, "", R.id.txtPinLayout, R.string.blank_pincode_msg}};
        for (Object[] c : cases) {
            // The array is cloned so that good stays unchanged from one case to the next.
            String[] v = good.clone();
            v[(int) c[0]] = (String) c[1];
            // A bad mobile number with a bad PIN: only the earlier field is flagged.
            v[6] = (int) c[0] < 6 ? "12" : v[6];
            fill(form, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
            assertEquals(a.getString((int) c[3]), String.valueOf(error(form, (int) c[2])));
            // No error on the PIN, even though the PIN is bad, shows that checking stopped at the
            // earlier field; for the PIN's own row (index 6) this check is skipped.
            if ((int) c[0] < 6) assertNull(error(form, R.id.txtPinLayout));
        }
        // No case in the loop saved an address.
        assertEquals(0, api.server.list("Addresses").size());
    }
}
