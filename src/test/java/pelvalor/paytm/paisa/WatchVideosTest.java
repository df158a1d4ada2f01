/*
 * Checks the rewarded-video screen WatchVideos by calling its listener methods directly, since the
 * stub ad never loads. open() logs in with a balance and waits for earnedPoints, so each case
 * starts from a known balance. The cases cover a reward followed by a click that posts the new
 * balance and returns to Main2Activity, a click before any balance is known, and the daily cap of
 * 20 points.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.idleUntil;
import static pelvalor.paytm.paisa.TestSupport.now;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The ad network's part is played by calling WatchVideos, the listener the screen registers. */
@RunWith(RobolectricTestRunner.class)
public class WatchVideosTest {

    /**
     * Unlike VidoessTest.open this also logs in, so callers pass only the email and the starting
     * balance.
     */
    private static WatchVideos open(String email, String balance) throws Exception {
        TestSupport.loggedIn(email, balance);
        WatchVideos watch = Robolectric.setupActivity(WatchVideos.class);
        idleUntil(() -> watch.earnedPoints != null);
        return watch;
    }

    @Test
    public void watchedAndClickedAdEarnsAPoint() throws Exception {
        BackendServer backend = TestSupport.backend();
        WatchVideos watch = open("watch@example.com", "5");
        assertEquals(5f, watch.earnedPoints, 0f);

        // Opening the ad toasts at once; the reward only comes after the ad has been open 22
        // seconds.
        watch.onRewardedVideoAdOpened();
        assertEquals("Ad open Successfully", ShadowToast.getTextOfLatestToast());
        TestSupport.adStaysOpen22Seconds(watch);
        long rewardedAt = now();
        watch.onRewarded(null);
        // A reward sets lTemp in "Andro" to now plus 370 and adds 1 to todayEarn; the delta of 1
        // allows now() to tick.
        assertEquals(rewardedAt + 370, watch.getSharedPreferences("Andro", 0).getLong("lTemp", 0), 1);
        assertEquals(1, watch.getSharedPreferences("limit", 0).getLong("todayEarn", 0));
        // A second reward straight after the first must leave todayEarn at 1.
        watch.onRewardedVideoAdOpened();
        TestSupport.adStaysOpen22Seconds(watch);
        watch.onRewarded(null);
        assertEquals(1, watch.getSharedPreferences("limit", 0).getLong("todayEarn", 0));

        // Leaving the app through the ad is what posts the balance: the starting 5 plus the one
        // point reaches the server as "6.0".
        watch.onRewardedVideoAdLeftApplication();
        idleUntil(() -> "6.0".equals(backend.users.get("watch@example.com").get("vc")));
        assertEquals("6.0", backend.users.get("watch@example.com").get("vc"));
        // The return to Main2Activity is delayed, so the main looper is run 20 seconds ahead; the
        // intent must carry bool = true and the screen must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent back = shadowOf(watch).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), screenOf(back));
        assertTrue(back.getBooleanExtra("bool", false));
        assertTrue(watch.isFinishing());
    }

    @Test
    public void aClickBeforeTheBalanceIsKnownPostsNoBalance() throws Exception {
        TestSupport.backend();
        TestSupport.loggedInAs("unknown@example.com");
        WatchVideos watch = Robolectric.setupActivity(WatchVideos.class);
        // A click with no balance loaded must post nothing: earnedPoints is still null after a
        // second.
        watch.onRewardedVideoAdLeftApplication();
        TestSupport.idleASecond();
        assertNull(watch.earnedPoints);
        // The delayed return to Main2Activity still happens without a balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(watch).getNextStartedActivity()));
    }

    @Test
    public void pastTwentyPointsTheDayIsOverAndBackCloses() throws Exception {
        WatchVideos watch = open("limit@example.com", "0");
        SharedPreferences limit = watch.getSharedPreferences("limit", 0);
        // todayEarn = 20 puts the user at the cap, so the next reward is refused.
        limit.edit().putLong("todayEarn", 20).commit();
        long rewardedAt = now();
        watch.onRewarded(null);
        assertEquals("Daily Point limit exceed please try tomorrow", ShadowToast.getTextOfLatestToast());
        // A refused reward sets "time" to now plus 8860 and still raises todayEarn, 20 to 21.
        assertEquals(rewardedAt + 8860, limit.getLong("time", 0), 1);
        assertEquals(21, limit.getLong("todayEarn", 0));

        // The action bar's home item, android.R.id.home, must close the screen.
        watch.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(watch.isFinishing());
    }
}
