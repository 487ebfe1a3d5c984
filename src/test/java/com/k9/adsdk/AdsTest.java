/*
 * Drives the ad calls of K9AdSdk in a launched game and checks each one three ways: the ad view is
 * registered in Placeholder.SHOWN and attached to a window, the game logs its callback lines, and
 * the server receives ad_num reports, compared as "code type adsense" strings. The adsense id the
 * server returns picks the network. With 100 the CSJ views appear and with 101 the GDT views.
 * Tests that cover both networks call freshProcess between rounds, so the second launch starts
 * from reset SDK statics.
 */
package com.k9.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.k9.adsdk.core.AdSdkManager;
import com.k9.adsdk.core.CacheTask;
import com.k9.adsdk.out.K9AdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.Placeholder;

public class AdsTest extends SdkTestBase {
    /**
     * The id is set before launchGame so the launch already receives it. The 100 ms of looper time
     * lets work posted during launch run before a test asks for an ad.
     */
    private void game(int adsenseId) {
        server.setAdsenseId(adsenseId);
        launchGame();
        pass(100);
    }

    private void waitForShown(String word) {
        // Being in SHOWN is not enough, because closed ads stay in the map but are detached, as
        // the close assertions below rely on.
        waitFor(word, () -> Placeholder.SHOWN.containsKey(word) && Placeholder.SHOWN.get(word).isAttachedToWindow());
    }

    private void waitForReports(String... reports) {
        // containsAll ignores order and extra entries, so a duplicate report would pass here.
        // Exact counts are checked separately with stream filters.
        waitFor("reports " + Arrays.toString(reports), () -> adReports().containsAll(Arrays.asList(reports)));
    }

    private void waitForGame(String callback) {
        waitFor(callback, () -> gameLog().contains(callback));
    }

    @Test
    public void csjBannerShowsAtTheGivenPlaceAndClosesOnItsOwnClose() {
        game(100);
        K9AdSdk.showBannerAd(0);
        waitForShown("CSJ Banner");
        // The banner's parent is the window root added through WindowManager, so its layout params
        // carry the gravity. Position 0 must give Gravity.TOP.
        View window = (View) Placeholder.SHOWN.get("CSJ Banner").getParent();
        assertEquals(Gravity.TOP, ((WindowManager.LayoutParams) window.getLayoutParams()).gravity);
        waitForGame("onBannerAdShow");
        waitForReports("34 show 100");
        Placeholder.close("CSJ Banner");
        // The ad's own close removes the whole window and sends the close callback before close
        // returns, so both are checked with no looper time passing.
        assertFalse(window.isAttachedToWindow());
        assertTrue(gameLog().contains("onBannerAdClose"));
    }

    @Test
    public void gdtBannerShowsReplacesAndIsClosedByTheGame() {
        game(101);
        K9AdSdk.showBannerAd(2);
        waitForShown("GDT Banner");
        View first = Placeholder.SHOWN.get("GDT Banner");
        // A second showBannerAd while a banner is up puts a new view under the same key. The test
        // waits for the entry to change identity, then checks that the old view was detached.
        K9AdSdk.showBannerAd(1);
        waitFor("the new banner", () -> Placeholder.SHOWN.get("GDT Banner") != first);
        assertFalse(first.isAttachedToWindow());
        waitForShown("GDT Banner");
        waitForGame("onBannerAdShow");
        waitForReports("34 show 101");
        K9AdSdk.closeBannerAd();
        assertFalse(Placeholder.SHOWN.get("GDT Banner").isAttachedToWindow());
    }

    @Test
    public void aBannerAskedForTwiceAtOnceIsShownAndReportedOnce() {
        game(101);
        K9AdSdk.showBannerAd(2);
        // Both calls run with no looper time between them. The 500 ms passed afterwards gives a
        // second show time to happen before the test counts exactly one report and one callback.
        K9AdSdk.showBannerAd(2);
        waitForShown("GDT Banner");
        waitForReports("34 show 101");
        pass(500);
        assertEquals(1, adReports().stream().filter("34 show 101"::equals).count());
        assertEquals(1, gameLog().stream().filter("onBannerAdShow"::equals).count());
    }

    @Test
    public void gdtWithAnEmptyPlacementFallsBackToCsj() {
        // Empty GDT placement ids, set before launch, make every ad type come from CSJ. They are
        // reported with adsense 100 even though the server gave 101.
        AdSdkManager.getInstance().getConfigMap().put("gdt_banner_id", "");
        AdSdkManager.getInstance().getConfigMap().put("gdt_interate_id", "");
        AdSdkManager.getInstance().getConfigMap().put("gdt_reward_id", "");
        game(101);
        K9AdSdk.showBannerAd(2);
        waitForShown("CSJ Banner");
        K9AdSdk.showInteractionAd();
        waitForShown("CSJ Interstitial");
        K9AdSdk.showRewardAd("coins:5");
        waitForShown("CSJ Reward Video");
        waitForReports("34 show 100", "33 show 100", "32 show 100");
        waitForGame("onRewardAdShowSuccess coins:5");
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        // The same steps run for 100 and then 101. freshProcess at the end of each round resets
        // the SDK statics before the next launch.
        for (int id : new int[]{100, 101}) {
            game(id);
            K9AdSdk.showInteractionAd();
            String word = (id == 100 ? "CSJ" : "GDT") + " Interstitial";
            waitForShown(word);
            waitForGame("onInteractionAdShow");
            waitForReports("33 show " + id);
            Placeholder.close(word);
            assertFalse(Placeholder.SHOWN.get(word).isAttachedToWindow());
            assertTrue(gameLog().contains("onInteractionAdClose"));
            freshProcess();
        }
    }

    @Test
    public void rewardVideoPlaysRewardsWithTheGamesDataAndCloses() throws Exception {
        for (int id : new int[]{100, 101}) {
            game(id);
            // Pre-caching 100 ms before showing means the video has been requested when
            // showRewardAd runs, unlike the not-cached test below.
            K9AdSdk.preCacheRewarAd();
            pass(100);
            K9AdSdk.showRewardAd("coins:100");
            String word = (id == 100 ? "CSJ" : "GDT") + " Reward Video";
            waitForShown(word);
            waitForGame("onRewardAdShow");
            // The string passed to showRewardAd comes back unchanged in the success callback.
            waitForGame("onRewardAdShowSuccess coins:100");
            waitForReports("32 show " + id);
            Placeholder.close(word);
            assertTrue(gameLog().contains("onRewardAdClose"));
            freshProcess();
        }
    }

    @Test
    public void rewardVideoNotCachedYetTellsTheUserAndTheGame() {
        // An empty CSJ reward id means nothing can be cached. showRewardAd then fails at once,
        // with the same text in the toast and in the failure callback, so no waiting is needed.
        AdSdkManager.getInstance().getConfigMap().put("csj_reward_video_id", "");
        game(100);
        K9AdSdk.showRewardAd("coins:1");
        assertTrue(ShadowToast.showedToast("加载中，请稍后~"));
        assertTrue(gameLog().contains("onRewardAdShowFalied 加载中，请稍后~"));
    }

    @Test
    public void cacheTaskStartsOnlyWhenIdle() {
        // CacheTask's cycle: starting from idle succeeds, starting again while caching fails, and
        // once marked cached starting still fails while isCached is true. Only finishCaching makes
        // it startable again.
        CacheTask task = new CacheTask("video");
        assertTrue(task.startCaching());
        assertFalse(task.startCaching());
        task.markCached();
        assertFalse(task.startCaching());
        assertTrue(task.isCached());
        task.finishCaching();
        assertTrue(task.startCaching());
    }

    @Test
    public void aSecondClickWithinOneSecondIsNotReported() {
        // Clicks land at 0, 500 and 1100 ms of looper time. The second is within 1 s of the first
        // and dropped. The third is 600 ms after the dropped click but 1100 ms after the first, so
        // two reports means the guard measures from the last counted click.
        game(101);
        K9AdSdk.showBannerAd(2);
        waitForShown("GDT Banner");
        Placeholder.click("GDT Banner");
        pass(500);
        Placeholder.click("GDT Banner");
        pass(600);
        Placeholder.click("GDT Banner");
        waitFor("two click reports", () -> adReports().stream().filter("34 click 101"::equals).count() == 2);
        // The extra 500 ms makes sure a late third report would have arrived before the exact
        // count.
        pass(500);
        assertEquals(2, adReports().stream().filter("34 click 101"::equals).count());
    }
}
