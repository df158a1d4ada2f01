/*
 * Drives the Vidoess install-ad screen under Robolectric, with BackendServer as the server and the
 * test firing the callbacks that the stub InterstitialAd only stores. open() starts the activity
 * and waits for a balance, and installListenerOf pulls the stored listener out so the test can
 * call it. The cases cover a close with no install, a found install that is rewarded and posted, a
 * close before any balance is known, and the wait and daily-limit checks that send the user to
 * Main2Activity. Vidoess.appInstalled is static and outlives each activity, so the order of steps
 * inside a test matters.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.idleUntil;
import static pelvalor.paytm.paisa.TestSupport.now;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The ad network's part is played by calling the AdListener that Vidoess gives its install ad. */
@RunWith(RobolectricTestRunner.class)
public class VidoessTest {

    /**
     * setupActivity runs the activity up to resumed, but the balance is filled in later, so
     * idleUntil polls until earnedPoints is non-null and later steps can rely on a known balance.
     */
    private static Vidoess open() throws InterruptedException {
        Vidoess vidoess = Robolectric.setupActivity(Vidoess.class);
        idleUntil(() -> vidoess.earnedPoints != null);
        return vidoess;
    }

    /**
     * The stub InterstitialAd has no getter for its listener, so its private field adListener is
     * read by reflection; renaming that field in the stub breaks every test here.
     */
    private static AdListener installListenerOf(Vidoess vidoess) throws Exception {
        Field field = InterstitialAd.class.getDeclaredField("adListener");
        field.setAccessible(true);
        return (AdListener) field.get(vidoess.installAd);
    }

    @Test
    public void installedAppIsDetectedAndRewarded() throws Exception {
        // The returned server's users and rows are read at the end to see what Vidoess posted.
        BackendServer backend = TestSupport.backend();
        // Starts the user at a balance of "10", so the 13.0 checked below means one install is
        // worth 3.
        TestSupport.loggedIn("install@example.com", "10");
        Vidoess first = open();
        // First pass: the ad leaves the app and stays open 22 seconds, but no package was
        // installed, so closing must give the "didnt install" toast and leave appInstalled false.
        AdListener closedEarly = installListenerOf(first);
        closedEarly.onAdLeftApplication();
        TestSupport.adStaysOpen22Seconds(first);
        closedEarly.onAdClosed();
        assertEquals("Sorry U didnt install the app", ShadowToast.getTextOfLatestToast());
        assertFalse(Vidoess.appInstalled);

        // Second instance: a package is added to Robolectric's PackageManager before the ad leaves
        // the app, so the install check has something to find.
        Vidoess vidoess = open();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.android";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(vidoess.getPackageManager()).installPackage(app);
        AdListener installListener = installListenerOf(vidoess);
        installListener.onAdLeftApplication();
        // Detection does not happen at once, so the test idles until the static flag flips; the
        // success toast and "instal" = "1" in the "cas" preferences record it.
        idleUntil(() -> Vidoess.appInstalled);
        assertEquals("Application Install successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1", vidoess.getSharedPreferences("cas", 0).getString("instal", ""));

        // The reward is settled on close, after the ad was open 22 seconds.
        TestSupport.adStaysOpen22Seconds(vidoess);
        long closedAt = now();
        installListener.onAdClosed();
        // lTemp in "Andro" must be the close time plus 86400; the delta of 1 lets now() tick
        // between the two reads.
        assertEquals(closedAt + 86400, vidoess.getSharedPreferences("Andro", 0).getLong("lTemp", 0), 1);
        // One install counts as 1 in todayEarn, the day's tally in the "limit" preferences.
        assertEquals(1, vidoess.getSharedPreferences("limit", 0).getLong("todayEarn", 0));
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(vidoess).getNextStartedActivity()));
        // The post is asynchronous, so the test waits for a row whose name is the user's email.
        idleUntil(() -> backend.rows.stream().anyMatch(row -> "install@example.com".equals(row.get("name"))));
        // In BackendServer only upsa.php changes vc, so "13.0" shows Vidoess sent 10 + 3 as
        // ServerData.
        assertEquals("13.0", backend.users.get("install@example.com").get("vc"));
        Map<String, String> row = backend.rows.stream()
                .filter(r -> "install@example.com".equals(r.get("name"))).findFirst().get();
        // The row's fields are filled as name = the user's email, email = "Install", and a
        // non-empty website.
        assertEquals("Install", row.get("email"));
        assertFalse(row.get("website").isEmpty());
    }

    @Test
    public void anInstallClosedBeforeTheBalanceIsKnownStillOpensTheDashboard() throws Exception {
        // loggedInAs gives no balance, so the screen is not waited on and earnedPoints stays null.
        TestSupport.backend();
        TestSupport.loggedInAs("unknown@example.com");
        Vidoess vidoess = Robolectric.setupActivity(Vidoess.class);
        // Setting the static flag directly skips the install check, leaving only the close path
        // under test.
        Vidoess.appInstalled = true;
        installListenerOf(vidoess).onAdClosed();
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(vidoess).getNextStartedActivity()));
        TestSupport.idleASecond();
        // After a second of idling there is still no balance, yet the dashboard was opened above.
        assertNull(vidoess.earnedPoints);
    }

    @Test
    public void aWaitOrTheDailyLimitSendsTheUserBack() throws Exception {
        // A balance of "0" is enough here, since neither check reaches the server balance.
        TestSupport.loggedIn("wait@example.com", "0");
        Context context = RuntimeEnvironment.getApplication();
        // An lTemp 100 ahead of now means a wait is still pending, so opening must toast "Please
        // Come Back After …", start Main2Activity and finish.
        context.getSharedPreferences("Andro", 0).edit().putLong("lTemp", now() + 100).commit();
        Vidoess waiting = open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Come Back After "));
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(waiting).getNextStartedActivity()));
        assertTrue(waiting.isFinishing());

        // Setting lTemp to 0 lets the wait check pass, so the daily-limit check is reached.
        context.getSharedPreferences("Andro", 0).edit().putLong("lTemp", 0).commit();
        // With 8 earned today and the window still 7300 ahead, opening must count as over the
        // limit.
        context.getSharedPreferences("limit", 0).edit().putLong("time", now() + 7300).putLong("todayEarn", 8).commit();
        Vidoess limited = open();
        assertTrue(ShadowToast.showedToast("Today Earning Limit if You want More Earn Come Back Tomorrow"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Seconds Means 2 Hour"));
        // Showing the limit also resets todayEarn to 0.
        assertEquals(0, context.getSharedPreferences("limit", 0).getLong("todayEarn", -1));
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(limited).getNextStartedActivity()));
        assertTrue(limited.isFinishing());
    }
}
