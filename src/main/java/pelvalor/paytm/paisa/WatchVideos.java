/*
 * Runs the watch-to-earn screen around a rewarded video ad and two interstitials. onCreate loads
 * the ads, asks the server for the user's balance and tries to show the video; the ad callbacks
 * then do the bookkeeping. Opening the video writes a 22-second window to the "ads" file. A reward
 * that arrives after both that window and the "Andro" cooldown have passed sets a 370-second
 * cooldown and raises the daily count in "limit", the same files Vidoess checks. Leaving the app
 * through the video adds one point to the loaded balance, posts it, and returns to Main2Activity
 * after 20 seconds.
 */
package pelvalor.paytm.paisa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchVideos extends BaseActivity implements RewardedVideoAdListener {
    /**
     * Interstitial reloaded by onRewarded and, with a test-device request, after each close.
     */
    InterstitialAd rewardAd;

    InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    String userEmail;
    /**
     * Seconds remaining in the 20-second countdown, updated on each tick.
     */
    long secondsLeft;
    /**
     * Balance from the server. It is null until the response to fetchUserData arrives, and no
     * point is added while it is null.
     */
    Float earnedPoints;
    String serverData = "";
    SharedPreferences adsPrefs, limitPrefs;


    private AlarmScheduler helper;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_videos);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Watch and Earn");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        StartAppAd.showAd(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        rewardAd = new InterstitialAd(this);

        rewardAd.setAdUnitId(getString(R.string.interstitial_full_screen));


        // Reloads after each close so the interstitial is ready again.
        rewardAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdWithTestDevice();
            }
        });

        // "Andro" holds the cooldown that onRewarded checks and sets.
        adsPrefs = getSharedPreferences("Andro", 0);
        helper = new AlarmScheduler(getApplicationContext());

        Long stamp = adsPrefs.getLong("lTemp", 0);
        Long currentTime = System.currentTimeMillis() / 1000;
        Long remainingTime = (stamp - currentTime);




        Long limit;
        limitPrefs = getSharedPreferences("limit", 0);
        limit = limitPrefs.getLong("time", 0);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);
        // The second interstitial is shown as soon as it loads.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showExitAd();
            }


        });

      // This activity receives all callbacks of the shared rewarded video instance.
      rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();



      // loadAd is asynchronous, so this shows the video only if an ad is already loaded at this
      // point.
      if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
       }


        // The email fallback "Not Available" is not empty, so the balance request is still sent.
        SharedPreferences pref = getSharedPreferences("myloginapp", MODE_PRIVATE);
        userEmail = pref.getString("email", "Not Available");
        fetchUserData();


    }

    private void showExitAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


    }

    public void cl(View v) {
        Toast.makeText(this, "Video loading", Toast.LENGTH_SHORT).show();
        // Shows the video only if it has loaded; the toast appears either way.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    private void loadRewardedAd() {

        // Loads with a different ad unit string from the one the interstitials use.
        rewardedVideoAd.loadAd(getString(R.string.interstitial_full_screen1),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardAd.loadAd(adRequest);


        adsPrefs = getSharedPreferences("ads", 0);
        Long stamp = adsPrefs.getLong("lTemp", 0);
        Long wait = getSharedPreferences("Andro", 0).getLong("lTemp", 0);
        // Pays only when both time stamps are in the past. One is the 22-second window from
        // onRewardedVideoAdOpened: opening at 1000 gives 1022, so a reward at 1010 is dropped. The
        // other is the "Andro" cooldown.
        if (stamp < (System.currentTimeMillis() / 1000) && wait < (System.currentTimeMillis() / 1000)) {

            // Next reward only after 370 seconds
            Long above = System.currentTimeMillis() / 1000;
            adsPrefs = getSharedPreferences("Andro", 0);
            SharedPreferences.Editor editor = adsPrefs.edit();
            // Sets a 370-second cooldown in "Andro": now 5000 gives 5370. Vidoess.onCreate reads
            // the same key, so this blocks the install screen as well.
            Long limit = above + 370;
            editor.putLong("Stemp", above);

            editor.putLong("lTemp", limit);
            editor.apply();
            //--- saving time stamp


           long centsec = System.currentTimeMillis() / 1000;
            limitPrefs=getSharedPreferences("limit",0);
            SharedPreferences.Editor limitEditor=limitPrefs.edit();
            // Stamps "time" with now; addDailyPoint writes it again and may push it ahead.
            limitEditor.putLong("time", centsec);
            limitEditor.commit();
            // Changes only the cooldown and the daily count here; the balance point is added in
            // onRewardedVideoAdLeftApplication.
            addDailyPoint();

        }




    }

    //--------------------METHOD FOR CHECKING DAILY LIMIT (  20  POINTS)------------------------------------------------
    /* Counts one more point today; once 20 were counted before, the "time" stamp is moved ahead. */
      public void addDailyPoint() {
           Long centCount;
           centCount = System.currentTimeMillis() / 1000;
           limitPrefs = getSharedPreferences("limit", 0);
           // The count before incrementing decides the block. A stored 20 becomes 21 and sets
           // "time" to now+8860, so the 21st reward triggers it.
           Long limit = limitPrefs.getLong("todayEarn", 0);
           Long newLimit = limit + 1;
           limitPrefs = getSharedPreferences("limit", 0);
           SharedPreferences.Editor limitEditor = limitPrefs.edit();
           limitEditor.putLong("time", centCount);
           limitEditor.putLong("todayEarn", newLimit);
           limitEditor.commit();
           if (limit >= 20) {
                     Long loc;
                     // Pushes "time" 8860 seconds ahead, about two and a half hours, unlike the
                     // 86400 that Vidoess uses.
                     Long limi = 8860L;

                      loc = centCount + limi;

                      limitPrefs = getSharedPreferences("limit", 0);
                      SharedPreferences.Editor limitEditor1 = limitPrefs.edit();
                      limitEditor1.putLong("time", loc);
                      limitEditor1.putLong("todayEarn", newLimit);
                      limitEditor1.commit();
                      Toast.makeText(getApplicationContext(), "Daily Point limit exceed please try tomorrow", Toast.LENGTH_SHORT).show();
           }
       }


    @Override
    public void onRewardedVideoAdLeftApplication() {
        Long above = System.currentTimeMillis() / 1000;
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPrefs.edit();
        Long limit = above + 22;
        editor.putLong("Stemp", above);

        editor.putLong("lTemp", limit);
        // clear runs first on commit, so "ads" keeps only Stemp and lTemp, set to now+22.
        editor.clear();
        editor.commit();


        // Adds one point: 13.0 becomes 14.0 and is posted as "14.0".
        if (earnedPoints != null) {
            earnedPoints = earnedPoints + 1;

            serverData = Float.toString(earnedPoints);

            updateBalance();
        }

        Toast.makeText(getApplicationContext(), "Click successfully Wait Minimum 15 sec to Earn Point", Toast.LENGTH_LONG).show();

        Toast.makeText(getApplicationContext(), "Wait for 15 seconds you will be redirected automatically else money will not be added", Toast.LENGTH_SHORT).show();


        // Returns to the main screen after 20 seconds
        CountDownTimer cdt = new CountDownTimer(

                20000, 1000) {


            @Override
            public void onTick(long l) {

                // Whole seconds remaining, truncated: 19500 ms gives 19.
                secondsLeft = l / (1000);

            }

            @Override
            public void onFinish() {
                Toast.makeText(getApplicationContext(), "Thanks! for wait Now Come Back", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(WatchVideos.this, Main2Activity.class);
                // Main2Activity receives the extra "bool" set to true.
                i.putExtra("bool", true);
                startActivity(i);
                finish();
            }
        };

        cdt.start();

        secondsLeft = secondsLeft + 1;
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }


    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(getApplicationContext(), "Ad open Successfully", Toast.LENGTH_LONG).show();
        Long above = System.currentTimeMillis() / 1000;
        adsPrefs =
                getSharedPreferences("ads", MODE_PRIVATE);
        SharedPreferences.Editor editor = adsPrefs.edit();
        // Sets the 22-second window that onRewarded waits out.
        Long limit = above + 22;
        editor.putLong("Stemp", above);

        editor.putLong("lTemp", limit);
        // Because clear takes effect first, any other keys in "ads" are dropped and only these two
        // remain.
        editor.clear();
        editor.commit();


    }


    @Override
    public void onRewardedVideoStarted() {

    }


    // Get the balance by fetching all the data of the user from server
    private void fetchUserData() {
        // Skips the request only for an empty email. Errors are ignored, which leaves earnedPoints
        // null.
        if (!userEmail.equals("")) {
            String url = "http://backend.example/insta/select.php?id=" + Uri.encode(userEmail);

            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseBalance(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // Add the request to the RequestQueue.
            Volley.newRequestQueue(getApplicationContext()).add(stringRequest);


        }
    }

   //-----parses total balance points----------------
    private void parseBalance(String response) {
        String thisString = "";
        try {
            // Expects the first element of "result" to carry string fields name, address and vc.
            // On any JSONException the balance keeps its previous value.
            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("result");

            JSONObject obj1 = arr.getJSONObject(0);
            obj1.getString("name");
            obj1.getString("address");
            thisString = obj1.getString("vc");//we want to read value of balance
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // vc must be numeric text, e.g. "8" gives 8.0f.
        if (!thisString.equals("")) {
            earnedPoints=Float.parseFloat(thisString); // balance the rewards are added to
        }


    }


    //----------SEVER UPDATION CODE--------------------------------------------

    // Sends the updated balance of the user to the server
    private void updateBalance() {
        // Posts the email and the balance text. A success reply has no effect, and a failure shows
        // a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/insta/upsa.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s.equalsIgnoreCase("success")) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Request failed, try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("email", userEmail); //parameter value pairs for the post body
                params.put("ServerData", serverData);

                return params;
            }
        };

        // Builds a new RequestQueue on every call.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }

    /**
     * Reload used after the interstitial closes; the request registers the given text as a test
     * device id.
     */
    private void loadAdWithTestDevice() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        rewardAd.loadAd(adRequest);
    }



}
