/*
 * Shows the about screen with a banner ad, a full-screen interstitial and a StartApp ad, and
 * handles Back and Share actions from the action bar. The interstitial is requested only through
 * loadAd. Its listener calls loadAd again each time an ad is closed, so a fresh ad is always being
 * requested for the next show.
 */
package pelvalor.paytm.paisa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class AboutActivity extends BaseActivity {
    /**
     * Created once in onCreate; every later call to loadAd targets this same instance.
     */
    InterstitialAd interstitialAd;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        context = this;
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("About");
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(adRequest);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Reloading on close keeps an ad on the way for the next show; the listener is attached
        // before the first loadAd, so it also covers that request.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();

            }
        });
        loadAd();

        // isLoaded is true only once a request has finished, so the ad is shown here only if one
        // is already ready at this moment.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

         StartAppAd.showAd(this);

    }


    private void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes this screen, which returns to whatever activity started it.
                finish();
                b = true;
                break;
            case R.id.share:
                shareApp();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }

    /**
     * Builds plain text as SHARE_MESSAGE, a newline, SHARE_LINK and another newline, uses the app
     * name as the subject, and offers it through the system chooser; any exception while building
     * or starting it is swallowed.
     */
    public void shareApp() {
        try {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            String shareBody = AppConstants.SHARE_MESSAGE + "\n";
            shareBody += AppConstants.SHARE_LINK + "\n";

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception fe) {
         }
    }


}
