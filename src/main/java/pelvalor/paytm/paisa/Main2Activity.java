/*
 * Runs the main hub. It loads several interstitial ads and wires each menu button to show its ad
 * first or, if none is ready, to open its screen directly. It also fetches the user's point
 * balance from a server. Each per-button ad has a listener that opens the target screen after the
 * ad closes and then reloads the ad, so a press reaches its screen whether or not an ad was ready.
 * The email stored by LoginActivity keys the balance request, and an optional "bool" extra locks
 * the two video buttons behind a countdown.
 */
package pelvalor.paytm.paisa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import net.adxmi.android.os.PointsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity extends Activity {
    LinearLayout watchVideosButton;
    LinearLayout videosButton;
    LinearLayout paysButton;
    LinearLayout redeemButton;
    LinearLayout shareButton;
    LinearLayout rateButton;
    InterstitialAd interstitialAd;
    private InterstitialAd watchVideosAd;
    private InterstitialAd videosAd;
    private InterstitialAd paysAd;
    private InterstitialAd redeemAd;
    InterstitialAd pointsAd;
    TextView pointsText;
    TextView mobileText;
    /**
     * Holds the PointsManager count set at the end of onCreate; updatePoints declares a local
     * String with the same name and leaves this field untouched.
     */
    int points;
    /**
     * Server balance parsed from the vc field; it stays null until a reply has been parsed.
     */
    Float balance;
    String email;
    /**
     * serverData starts empty and is sent as the ServerData field by updateBalance.
     */
    String mobileNumber, serverData = "";

    /**
     * Boxed and read from the "bool" extra; getBoolean yields false when the extras exist but lack
     * that key.
     */
    Boolean timerEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        FirebaseApp.initializeApp(this);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        // This single request object is also reused by every button's reload on click.
        final AdRequest adRequest = new AdRequest.Builder()
                .build();

        watchVideosButton = (LinearLayout) findViewById(R.id.button);
        rateButton = (LinearLayout) findViewById(R.id.button11);
        videosButton = (LinearLayout) findViewById(R.id.button1);
        paysButton = (LinearLayout) findViewById(R.id.button2);
        redeemButton = (LinearLayout) findViewById(R.id.button3);
        shareButton = (LinearLayout) findViewById(R.id.button5);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called, and onAdLoaded shows the ad as soon as
        // it arrives rather than waiting for a button press.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }
        });


        watchVideosAd = new InterstitialAd(this);
        watchVideosAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest watchVideosRequest = new AdRequest.Builder()
                .build();
        watchVideosAd.loadAd(watchVideosRequest);
        watchVideosAd.setAdListener(new WatchVideosAdListener());
        watchVideosAd.show();


        videosAd = new InterstitialAd(this);
        videosAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest videosRequest = new AdRequest.Builder()
                .build();
        videosAd.loadAd(videosRequest);
        videosAd.setAdListener(new VideosAdListener());


        redeemAd = new InterstitialAd(this);
        redeemAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest redeemRequest = new AdRequest.Builder().build();
        redeemAd.loadAd(redeemRequest);
        redeemAd.setAdListener(new RedeemAdListener());

        paysAd = new InterstitialAd(this);
        paysAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest paysRequest = new AdRequest.Builder()
                .build();
        paysAd.loadAd(paysRequest);
        paysAd.setAdListener(new PaysAdListener());


        StartAppAd.showAd(this);





        watchVideosButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // loadAd starts a new request, while isLoaded reports an ad from an earlier
                // finished request, such as the one from onCreate or a reload after closing. When
                // such an ad is ready, WatchVideosAdListener opens WatchVideos after the ad
                // closes; otherwise WatchVideos opens right away.
                watchVideosAd.loadAd(adRequest);
                if (watchVideosAd.isLoaded()) {
                    watchVideosAd.show();
                } else {
                    startActivity(
                            new Intent(Main2Activity.this, WatchVideos.class));
                }

            }
        });

        videosButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                videosAd.loadAd(adRequest);
                if (videosAd.isLoaded()) {
                    videosAd.show();
                } else {
                    // AUTO_TIME is read with a default of 0, so when the setting is off or missing
                    // the user gets only a toast and Vidoess does not open. This check runs only
                    // when no ad is ready; VideosAdListener opens Vidoess without it.
                    if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0) == 0) {
                        Toast.makeText(Main2Activity.this, "Change the time to automatic to earn points", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(
                                new Intent(Main2Activity.this, Vidoess.class));
                    }
                }

            }
        });

        paysButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Same pattern as the other buttons: PaysAdListener opens Pays once a shown ad
                // closes.
                paysAd.loadAd(adRequest);
                if (paysAd.isLoaded()) {
                    paysAd.show();
                } else {
                    startActivity(
                            new Intent(Main2Activity.this, Pays.class));
                }
            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // RedeemAdListener opens RedeemActivity after a shown ad closes, so both paths
                // reach the redeem screen.
                redeemAd.loadAd(adRequest);
                if (redeemAd.isLoaded()) {
                    redeemAd.show();
                } else {
                    startActivity(new Intent(Main2Activity.this,
                            RedeemActivity.class));
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds a plain-text share with a fixed subject and message and lets the user
                // pick an app; any exception from starting the chooser is swallowed.
                try {
                    Intent ShareIntent = new Intent(Intent.ACTION_SEND);
                    ShareIntent.setType("text/plain");

                    ShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Saving Cash");
                    ShareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "\n \n Hello Friends! \n Download  Earn Money Wallet app and earn money by viewing ads and watching Videos\n http://play.google.com/store/apps/details?id=pelvalor.paytm.paisa  \n \n ");
                    startActivity(Intent.createChooser(ShareIntent,
                            "Share Via"));
                } catch (Exception err) {
                }


            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The market URI names this app's own package, so it opens this app's store page
                // in whichever app handles market links.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "pelvalor.paytm.paisa"));
                startActivity(viewIntent);
            }
        });
        try {
            // getExtras returns null when the intent carries no extras, and the resulting
            // NullPointerException is what the catch below handles.
            timerEnabled = this.getIntent().getExtras().getBoolean("bool");
            if (timerEnabled) {
                // keep both video buttons locked for six minutes
                watchVideosButton.setEnabled(false);
                videosButton.setEnabled(false);
                // Worked numbers: 360000 ms with a 1000 ms interval ticks about once a second, and
                // the toast shows whole seconds, so the count starts near 360 and falls toward 0.
                new CountDownTimer(360000, 1000) {
                    // One Toast instance is updated and shown again on every tick instead of a new
                    // one being created each second.
                    Toast toast = Toast.makeText(Main2Activity.this, "", Toast.LENGTH_SHORT);

                    public void onTick(long millisUntilFinished) {
                        toast.setText("seconds remaining: " + millisUntilFinished / 1000);
                        toast.show();
                    }

                    public void onFinish() {
                        watchVideosButton.setEnabled(true);
                        videosButton.setEnabled(true);
                    }
                }.start();
            }
        } catch (NullPointerException e) {
            // the intent carries no extras
        }


        pointsAd = new InterstitialAd(this);
        pointsAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        pointsText = (TextView) findViewById(R.id.bal);
        mobileText = (TextView) findViewById(R.id.bal1);

        // Both keys fall back to "Not Available" when they are absent, and that text is then
        // displayed as the mobile number.
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email", "Not Available");
        mobileNumber = sharedPreferences.getString("mobilenumber", "Not Available");
        mobileText.setText(mobileNumber);

        // loadPoints runs only after email has been set above, because it builds its request URL
        // from it.
        loadPoints();


        // Reloads after each close, so a fresh pointsAd is always being requested.
        pointsAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadPointsAd();


            }
        });
        loadPointsAd();

        // queryPoints returns the PointsManager total directly into the points field; the balance
        // shown on screen comes from updatePoints instead.
        points = PointsManager.getInstance(this).queryPoints();



    }

    public void about(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Called from onAdLoaded, so isLoaded is true on that path; the check stops any other call
     * from showing an ad that is not ready.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    private void loadPoints() {
        // email is never null here because its preference default is "Not Available", so the
        // request is skipped only when an empty email was stored.
        if (!email.equals("")) {
            // Uri.encode escapes the email for the query string; for example, an @ becomes %40.
            String URL = "http://api.example/insta/select.php?id=" + Uri.encode(email);
            StringRequest jsonObjectRequest = new StringRequest(URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    updatePoints(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(Main2Activity.this, "Request failed, try again later", Toast.LENGTH_SHORT).show();
                }
            });
            Volley.newRequestQueue(getApplicationContext()).add(jsonObjectRequest);
        }
    }

    /**
     * Expects a JSON object whose result array holds at least one entry with name, address and vc
     * strings; for example {"result":[{"name":"a","address":"b","vc":"12.5"}]} shows "Points:
     * 12.5". A JSONException leaves points empty, so the label keeps its earlier text, and a vc
     * that Float cannot parse throws NumberFormatException, which is not caught here.
     */
    private void updatePoints(String response) {
        JSONObject jsonObject = null;
        String points = "";
        try {
            jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("result");
            JSONObject c = result.getJSONObject(0);
            String name = c.getString("name");
            String address = c.getString("address");
            points = c.getString("vc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!points.equals("")) {
            balance = Float.parseFloat(points);
            pointsText.setText("Points: " + balance);
        }

    }

    private void updateBalance() {
        // Posts the stored email and serverData as form fields; a success reply and an error both
        // end without any further action.
        String URL = "http://api.example/insta/upsa.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equalsIgnoreCase("success")) {


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);

                params.put("ServerData", serverData);

                return params;
            }

        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }

    /**
     * Each reload builds a fresh request that registers a test device with addTestDevice.
     */
    private void loadPointsAd() {
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        pointsAd.loadAd(adRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Back is routed through onBackPressed and reported as handled, so the StartApp hook below
        // runs before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    @Override
    public void onBackPressed() {
        // StartAppAd receives the back event first, and then the default behaviour finishes the
        // activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Runs only after a redeemAd has been shown and closed: it opens RedeemActivity and
     * immediately requests the next ad for the following press.
     */
    class RedeemAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            startActivity(
                    new Intent(Main2Activity.this, RedeemActivity.class));
            redeemAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Same close, open, then reload sequence, here for Pays.
     */
    class PaysAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            startActivity(new Intent(Main2Activity.this, Pays.class));
            paysAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Opens Vidoess after the ad closes, then reloads videosAd.
     */
    class VideosAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            startActivity(new Intent(Main2Activity.this, Vidoess.class));
            videosAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Opens WatchVideos after the ad closes, then reloads watchVideosAd.
     */
    class WatchVideosAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            startActivity(new Intent(Main2Activity.this,WatchVideos.class));
            watchVideosAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
