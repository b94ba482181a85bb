/*
 * Drives OffersActivity through Robolectric against the local server from LocalServerRule. It
 * checks the category tabs, paging on scroll, the empty state and the offer detail with its terms
 * sheet and browser launch. Tab list views are reached through the pager's OffersTabAdapter
 * fragments, and clicks made after a click run idle first, because posted work has to run before
 * the next click is accepted. addBrowser registers an activity for http and https view intents, so
 * the test can read the intent the detail screen starts. One test holds a route's reply on a latch
 * to check what happens when the member leaves the detail before the reply arrives.
 */
package com.talletor.offers;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.offers.activities.OffersActivity;
import com.talletor.offers.adapters.OffersTabAdapter;

import localapi.Envelope;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /**
     * The offer_id and offer_title extras are added only when offerId is not null; with them the
     * activity opens that offer's detail directly.
     */
    private static OffersActivity open(String offerId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffersActivity.class);
        if (offerId != null) {
            intent.putExtra("offer_id", offerId).putExtra("offer_title", title);
        }
        return Robolectric.buildActivity(OffersActivity.class, intent).setup().get();
    }

    /** The view of the list fragment of tab i. */
    private static View tab(OffersActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // A tab's fragment has a view only once the pager has created it.
        return ((OffersTabAdapter) pager.getAdapter()).fragments.get(i).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets posted work run, e.g. ButterKnife's re-enabling of clicks after a click. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers an activity for VIEW intents with http or https data, so a web URL that the app
     * opens resolves to it.
     */
    private static void addBrowser() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void tabsListTheirCategoryAndScrollingToTheEndLoadsTheNextPage() {
        OffersActivity activity = open(null, null);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // There are three tabs, and the third one is Visa.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Visa", tabs.getTabAt(2).getText().toString());

        RecyclerView list = tab(activity, 0).findViewById(R.id.rvOfferList);
        // The first page fills the list with 40 rows.
        waitFor(() -> list.getChildCount() == 40);
        assertEquals("Cafe Aroma", text(list.getChildAt(0), R.id.tvBrandName));
        // A second scroll at the end before the page arrives asks for it only once.
        list.scrollBy(0, 500);
        list.scrollBy(0, 500);
        waitFor(() -> list.getChildCount() > 41);
        // Exactly 41 rows after two scrolls shows that one next page was appended once, holding a
        // single offer.
        assertEquals(41, list.getChildCount());
        assertEquals("Offer 41", text(list.getChildAt(40), R.id.tvOfferTitle));

        // Selecting the second tab loads its own category, which has two offers.
        tabs.getTabAt(1).select();
        RecyclerView mastercard = tab(activity, 1).findViewById(R.id.rvOfferList);
        waitFor(() -> mastercard.getChildCount() > 0);
        assertEquals(2, mastercard.getChildCount());
        assertEquals("Fresh Mart", text(mastercard.getChildAt(0), R.id.tvBrandName));
    }

    @Test
    public void emptyCategoryShowsNoOffersWithRetryAndCancel() {
        OffersActivity activity = open(null, null);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View visa = tab(activity, 2);
        View empty = visa.findViewById(R.id.llEmptyLayout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No offers found", text(visa, R.id.tvErrorMsg));

        visa.findViewById(R.id.btnRetry).performClick();
        // Retry hides the empty layout at once, before its new reply; the layout shows again
        // because the category is still empty.
        assertEquals(View.GONE, empty.getVisibility());
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) visa.findViewById(R.id.rvOfferList)).getChildCount());

        // Cancel on the empty layout finishes the activity.
        visa.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offerDetailShowsItsFieldsTermsAndOpensTheOfferUrlWithHttpAdded() throws Exception {
        addBrowser();
        OffersActivity activity = open(null, null);
        RecyclerView list = tab(activity, 0).findViewById(R.id.rvOfferList);
        waitFor(() -> list.getChildCount() == 40);
        list.getChildAt(0).performClick();

        // The button is looked up each time because it does not exist until the detail has been
        // added.
        waitFor(() -> activity.findViewById(R.id.btn_get_offer) != null
                && activity.findViewById(R.id.btn_get_offer).getVisibility() == View.VISIBLE);
        assertEquals("Cafe Aroma", activity.tvToolbarTitle.getText().toString());
        assertEquals("20% off on coffee", text(activity.getWindow().getDecorView(), R.id.txt_product_offer));
        assertEquals("Valid till 31 Dec 2030", text(activity.getWindow().getDecorView(), R.id.txt_offer_valid));
        assertEquals("AROMA20", text(activity.getWindow().getDecorView(), R.id.txt_product_code));
        assertEquals("20% off on any coffee.", text(activity.getWindow().getDecorView(), R.id.txt_about_offer_detail).trim());

        // The terms row opens a dialog showing the offer's terms, and ivClose dismisses it.
        activity.findViewById(R.id.layout_tnc).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Once per member.", text(sheet.getWindow().getDecorView(), R.id.txtTnc).trim());
        sheet.findViewById(R.id.ivClose).performClick();
        assertTrue(!sheet.isShowing());

        idle();
        activity.findViewById(R.id.btn_get_offer).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://cafearoma.example/deal", browser.getDataString());

        // Back leaves the detail and shows the list as it was (the detail was added over it).
        idle();
        activity.findViewById(R.id.ivBack).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_get_offer) == null);
        assertTrue(list.isShown());
        assertEquals(40, list.getChildCount());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void offerDetailLeftBeforeItsReplyDropsTheReply() {
        OffersActivity activity = open(null, null);
        RecyclerView list = tab(activity, 0).findViewById(R.id.rvOfferList);
        waitFor(() -> list.getChildCount() == 40);
        // The detail's reply waits until the member has gone back to the list.
        CountDownLatch gate = new CountDownLatch(1);
        // The stored offer is copied so that changing Images here leaves the server's Offers list
        // as it was.
        JsonObject offer = api.server.list("Offers").get(0).getAsJsonObject().deepCopy();
        offer.add("Images", new JsonObject());
        api.server.route("/V2/Offers/{OfferId}", call -> {
            // The route blocks for up to five seconds until the gate opens, so its reply arrives
            // only after the member has gone back.
            gate.await(5, TimeUnit.SECONDS);
            return Envelope.ok(offer);
        });
        list.getChildAt(0).performClick();
        idle();
        activity.findViewById(R.id.ivBack).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_get_offer) == null);
        gate.countDown();
        // A condition that never holds makes waitFor run its full wait, so the delayed reply has
        // time to come back before the list is checked.
        waitFor(() -> false);
        assertTrue(list.isShown());
    }

    @Test
    public void detailOpenedByIdKeepsAnHttpsUrlAndHasNoTermsSheet() throws Exception {
        addBrowser();
        OffersActivity activity = open("M01", "Fresh Mart");
        View button = activity.findViewById(R.id.btn_get_offer);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Rs 100 off groceries", text(activity.getWindow().getDecorView(), R.id.txt_product_offer));

        activity.findViewById(R.id.layout_tnc).performClick();
        // This offer opens no terms dialog when the terms row is clicked.
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        button.performClick();
        // An https URL is passed to the browser unchanged.
        assertEquals("https://freshmart.example/mc", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownOfferShowsTheServersMessageAndGoesBack() {
        // An unknown id makes the activity show the server's message in a toast and finish.
        OffersActivity activity = open("X99", "Nobody");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Offer X99 was not found", ShadowToast.getTextOfLatestToast());
    }
}
