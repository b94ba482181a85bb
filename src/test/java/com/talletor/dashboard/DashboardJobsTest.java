/*
 * Drives the home screen end to end against a local API server, checking what a signed-in or
 * signed-out member sees and where each tap leads. A test may first edit the server's lists
 * (members, gift cards, products, categories), then optionally signs in, then starts the activity
 * and waits for the asynchronous replies before asserting. Every helper reads the single home
 * field, so startHome or a direct build must run before any view lookup. Taps go through click so
 * the main looper is drained, and started screens are read back one at a time from the shadow
 * activity's queue of started intents.
 */
package com.talletor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.bus.activity.BusActivity;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.egiftcard.activities.GiftCardActivity;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.fragments.ProductListFragment;
import com.talletor.offers.activities.OffersActivity;
import com.talletor.recharge.activity.RechargeBaseActivity;

import localapi.LocalApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric runs the activity on the JVM; main-looper work is drained explicitly in click and
 * waited on through LocalServerRule.waitFor.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * Gives each test a fresh local server whose lists the tests edit before the screen loads,
     * since the screen reads them only when it sends its requests.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /**
     * Set by startHome or directly in a test; every view helper reads from it, so it must be set
     * before any of them run.
     */
    private HomeActivity home;

    /** Saves token and session as SignInFragment does; the server keeps the token on the member as /V2/Login does. */
    private void signIn() {
        // The first member in the server list is the one signed in; putting the token on it lets
        // requests carrying t100001 resolve to that member.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Token", "t100001");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("t100001");
        SessionManager.getInstance().saveApplicationData(new Gson().fromJson(
                "{'UniqueCustomerId':'M100001','Logedin':true}", ApplicationDataModel.class));
        // Allows the point balance request to go out; the retry test waits for this flag to be
        // true again after a failed reply before resuming.
        PointBalancePresenter.canFetch = true;
    }

    private void startHome() {
        // setup runs create, start and resume, so the first requests are already on their way when
        // get returns.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The program configuration's reply reloads the lists, so the wait ends only after it.
        LocalServerRule.waitFor(() -> SessionManager.getInstance().getConfiguration() != null
                && (list(R.id.rvEgv).getChildCount() > 0 || !shown(R.id.rlEgvHeader)));
    }

    /**
     * Generic so callers assign the result to the view type they need without a cast; a wrong type
     * fails with ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private RecyclerView list(int id) {
        return view(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the attached child at position, so it only sees rows the RecyclerView has laid out,
     * not adapter items off screen.
     */
    private static String text(RecyclerView list, int position, int textId) {
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    /** A tap; the looper then runs ButterKnife's re-enable of clicks, as it would on a device. */
    private void click(int id) {
        view(id).performClick();
        // Running the queued main-thread tasks also lets any posted navigation or fragment
        // transaction finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the oldest started intent, so each call consumes one; null when no activity was
     * started.
     */
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void signedInDashboardShowsServerPointsFeaturedProductsAndCartCount() {
        // Sets 1234 points on the member so the balance on screen must come from the server reply.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Point", 1234);
        signIn();
        startHome();
        // Points, cart badge and featured list arrive on separate replies, so the wait covers all
        // three.
        LocalServerRule.waitFor(() -> home.tvPoints.getText().toString().startsWith("1234") && shown(R.id.tvCartCount)
                && list(R.id.rvFeatureProduct).getChildCount() > 0);
        // The balance is shown as a double with the points suffix, so 1234 reads "1234.0 "
        // followed by the pts string.
        assertEquals("1234.0 " + home.getString(R.string.pts), home.tvPoints.getText().toString());
        assertEquals(View.GONE, view(R.id.cvLogin).getVisibility());
        // The badge shows the cart count from the server for the signed-in member, 2 here.
        assertEquals("2", ((TextView) view(R.id.tvCartCount)).getText().toString());
        RecyclerView featured = list(R.id.rvFeatureProduct);
        assertEquals(5, featured.getChildCount());
        assertEquals("Wireless Headphones", text(featured, 0, R.id.tvProductName));
        // The third featured tile opens the product screen with that product's id, P03, as the
        // productId extra.
        featured.getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(MerchandiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P03", intent.getStringExtra("productId"));
    }

    @Test
    public void pointsThatFailToLoadAreAskedForAgainOnTheNextResume() {
        // Counts balance requests so the route can fail only the first one.
        AtomicInteger calls = new AtomicInteger();
        // The first call gets a 500 with an empty body; later calls succeed with 1234 points,
        // where Amount 308.5 is 1234 × 0.25 at the given PointRate.
        api.server.route("/V2/Member/{UniqueCustomerId}/GetPointBalance", call -> calls.incrementAndGet() == 1
                ? new LocalApiServer.Reply(500, "")
                : new LocalApiServer.Reply(200, "{\"Success\":true,\"Data\":{\"Point\":1234,\"Amount\":308.5,\"PointRate\":0.25}}"));
        signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Waits until the failure has been handled and fetching is allowed again; resuming earlier
        // could find the flag still false and send nothing.
        LocalServerRule.waitFor(() -> calls.get() == 1 && PointBalancePresenter.canFetch);
        // Pause then resume drives onResume, where the balance is asked for again; that second
        // request gets the successful reply.
        controller.pause().resume().postResume();
        LocalServerRule.waitFor(() -> home.tvPoints.getText().toString().startsWith("1234"));
        assertEquals("1234.0 " + home.getString(R.string.pts), home.tvPoints.getText().toString());
    }

    @Test
    public void categoryStripsSplitFeaturedProductsByTheFirstTwoCategories() {
        // No sign-in here; the category strips load for a signed-out visitor.
        startHome();
        // The second strip's More link shows only once its products are in, so it marks the end of
        // loading.
        LocalServerRule.waitFor(() -> shown(R.id.tvCategory2More));
        assertEquals("Electronics", ((TextView) view(R.id.tvCategory1)).getText().toString());
        assertEquals("Home and Kitchen", ((TextView) view(R.id.tvCategory2)).getText().toString());
        // The first strip holds the featured products of the first category, three here.
        assertEquals(3, list(R.id.rvCategory1).getChildCount());
        assertEquals("Non-stick Pan", text(list(R.id.rvCategory2), 0, R.id.tvProductName));

        // More replaces the content with a product list for that category; click idles the looper
        // so the fragment transaction has run before findFragmentById.
        click(R.id.tvCategory1More);
        Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.containerBase);
        assertTrue(top instanceof ProductListFragment);
        RecyclerView products = top.getView().findViewById(R.id.rvProductList);
        // The list loads its own products from the server, hence the wait for all three rows.
        LocalServerRule.waitFor(() -> products.getChildCount() == 3);
        assertEquals("Smart Watch", text(products, 2, R.id.tvProductName));
    }

    @Test
    public void signedOutSignInCardAndRechargeOpenMemberScreen() {
        startHome();
        // Signed out, the sign-in card shows and the points text is hidden.
        assertEquals(View.VISIBLE, view(R.id.cvLogin).getVisibility());
        assertEquals(View.GONE, home.tvPoints.getVisibility());
        click(R.id.btnSignIn);
        assertEquals(MemberActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((EditText) view(R.id.etPhone)).setText("9876543210");
        // A valid ten-digit number gets the tap past the number check; signed out, it still leads
        // to the member screen rather than recharge.
        click(R.id.btnRecharge);
        assertEquals(MemberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannerDotsFollowThePagerAndTheTimerWrapsAround() {
        // Built without startHome, so the banners are checked without waiting for the server
        // lists.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager banners = view(R.id.vpBanner);
        TabLayout dots = view(R.id.tlDots);
        // Three banners and one dot per banner.
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, dots.getTabCount());
        banners.setCurrentItem(2);
        // Moving the pager moves the selected dot with it.
        assertEquals(2, dots.getSelectedTabPosition());
        // After the last banner the auto-advance timer goes back to the first rather than
        // stopping; waitFor lets the timer's delayed tasks run.
        LocalServerRule.waitFor(() -> banners.getCurrentItem() == 0);
        assertEquals(0, banners.getCurrentItem());
        assertEquals(0, dots.getSelectedTabPosition());
    }

    @Test
    public void categoriesTabListsEveryTileAndEachOpensItsModule() {
        startHome();
        // Six redemption tiles on the first tab.
        assertEquals(6, list(R.id.rvRedemption).getChildCount());
        ((TabLayout) view(R.id.tabLayout)).getTabAt(1).select();
        // The second tab shows every module as a tile in the order of the redemption_title array.
        RecyclerView tiles = list(R.id.rvCategories);
        String[] titles = home.getResources().getStringArray(R.array.redemption_title);
        // Entry i here must match title i in the array: merchandise, gift cards, offers, flights,
        // bus, recharge.
        Class<?>[] modules = {MerchandiseActivity.class, GiftCardActivity.class, OffersActivity.class,
                FlightActivity.class, BusActivity.class, RechargeBaseActivity.class};
        assertEquals(titles.length, tiles.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(tiles, i, R.id.tvRedemptionTitle));
            // Each tap starts one activity and nextStarted pops it, so the queue stays in step
            // with the loop.
            tiles.getChildAt(i).performClick();
            assertEquals(modules[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void signedOutVoucherTapAsksToSignIn() {
        startHome();
        RecyclerView vouchers = list(R.id.rvEgv);
        // startHome has waited for the voucher list, so all three rows are attached.
        assertEquals(3, vouchers.getChildCount());
        assertEquals("Book Store Voucher", text(vouchers, 0, R.id.tvVoucherName));
        // Tapping a voucher while signed out toasts the login message and opens the member screen
        // instead of the voucher.
        vouchers.getChildAt(1).performClick();
        assertEquals(home.getString(R.string.login_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInVoucherTapOpensThatVouchersDetail() {
        signIn();
        startHome();
        // The second voucher carries its id, G02, as the egvId extra.
        list(R.id.rvEgv).getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(GiftCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("G02", intent.getStringExtra("egvId"));

        // The intent is handed to a new activity to check that the extra opens that voucher's
        // detail rather than the list.
        GiftCardActivity giftCards = Robolectric.buildActivity(GiftCardActivity.class, intent).setup().get();
        LocalServerRule.waitFor(() -> giftCards.findViewById(R.id.tvGiftCardName) != null);
        assertEquals("Coffee House Voucher", ((TextView) giftCards.findViewById(R.id.tvGiftCardName)).getText().toString());

        // View more opens the same activity with no egvId, that is, the full voucher list.
        click(R.id.tvEgvViewMore);
        intent = nextStarted();
        assertEquals(GiftCardActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("egvId"));
    }

    @Test
    public void quickRechargeChecksTheNumberBeforeOpeningRecharge() {
        signIn();
        startHome();
        EditText phone = view(R.id.etPhone);
        // Five digits fail the number check: the error shows and nothing is started.
        phone.setText("12345");
        click(R.id.btnRecharge);
        assertEquals(View.VISIBLE, view(R.id.tvPhoneError).getVisibility());
        assertNull(nextStarted());

        phone.setText("9876543210");
        // Editing the number clears the error at once, before any tap.
        assertEquals(View.GONE, view(R.id.tvPhoneError).getVisibility());
        click(R.id.btnRecharge);
        Intent intent = nextStarted();
        assertEquals(RechargeBaseActivity.class.getName(), intent.getComponent().getClassName());
        RechargeBaseActivity recharge = Robolectric.buildActivity(RechargeBaseActivity.class, intent).setup().get();
        // The recharge screen fills its number field from the intent.
        assertEquals("9876543210", ((TextView) recharge.findViewById(R.id.etRechargeNumber)).getText().toString());
    }

    @Test
    public void flightBannerOpensFlights() {
        startHome();
        click(R.id.ivFlightBanner);
        assertEquals(FlightActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refreshReloadsTheVouchers() {
        startHome();
        JsonObject card = new JsonObject();
        card.addProperty("Id", "G04");
        card.addProperty("Name", "Music Voucher");
        // Adds a fourth card after the first load; the screen shows it only once it asks the
        // server again.
        api.server.list("GiftCards").add(card);
        // Refresh requests the vouchers again, so the list grows from 3 to 4 with the new card
        // last.
        home.refreshHomeFragment();
        LocalServerRule.waitFor(() -> list(R.id.rvEgv).getChildCount() == 4);
        assertEquals("Music Voucher", text(list(R.id.rvEgv), 3, R.id.tvVoucherName));
    }

    // ---- error paths

    @Test
    public void noVouchersHidesTheVoucherBlock() {
        // Removing from the highest index down keeps the lower indexes valid; removing 0 first
        // would shift the rest and miss one.
        api.server.list("GiftCards").remove(2);
        api.server.list("GiftCards").remove(1);
        api.server.list("GiftCards").remove(0);
        startHome();
        // With an empty list the header, the list and its loading shimmer all hide; startHome's
        // wait ends on the hidden header.
        assertEquals(View.GONE, view(R.id.rlEgvHeader).getVisibility());
        assertEquals(View.GONE, view(R.id.rvEgv).getVisibility());
        assertEquals(View.GONE, view(R.id.egvShimmer).getVisibility());
    }

    @Test
    public void noFeaturedProductsHidesTheProductBlock() {
        for (JsonElement product : api.server.list("Products")) {
            // Marks every product as not featured so the featured request returns nothing.
            product.getAsJsonObject().addProperty("IsFeatured", false);
        }
        startHome();
        // The category strips are built from featured products, so with none the whole product
        // block hides.
        LocalServerRule.waitFor(() -> !shown(R.id.llProductCategories));
        assertEquals(View.GONE, view(R.id.rlProductHeader).getVisibility());
        assertEquals(View.GONE, view(R.id.llProductCategories).getVisibility());
    }

    @Test
    public void oneCategoryFillsTheFirstStripAndHidesTheSecond() {
        // Leaves only the first category, again removing from the top index down.
        api.server.list("MerchandiseCategories").remove(2);
        api.server.list("MerchandiseCategories").remove(1);
        startHome();
        // With a single category the second strip hides while the first keeps its three products
        // and its More link.
        LocalServerRule.waitFor(() -> !shown(R.id.llCat2Layout));
        assertEquals(View.GONE, view(R.id.llCat2Layout).getVisibility());
        assertEquals(3, list(R.id.rvCategory1).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.tvCategory1More).getVisibility());
    }
}
