/*
 * Runs the install-to-earn screen. On start it snapshots the installed packages and loads the
 * user's balance from the server. It also checks two time stamps, either of which can send the
 * user straight back to Main2Activity. Interstitial ad callbacks drive the rest: leaving the app
 * through the ad opens a view intent and starts a 5-second Timer that runs isAppInstalled, which
 * sets the static appInstalled flag once the package count grows. If the ad is closed after the
 * 22-second window written on open has passed, the code credits 3 points, posts an install record
 * and sets a one-day cooldown. Cooldowns live in the "Andro", "ads" and "limit" preference files,
 * which WatchVideos also reads and writes.
 */
package pelvalor.paytm.paisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vidoess extends BaseActivity {
    /**
     * Static, so one Timer is shared by every instance. onAdLeftApplication and openInstallPage
     * each replace it, and cancelTimerAndFinish and isAppInstalled cancel whichever one is
     * current.
     */
    public static Timer timer;
    /**
     * Static flag set by isAppInstalled when the package count grows. The install ad's onAdClosed
     * reads it and resets it to false. It outlives this activity instance.
     */
    public static boolean appInstalled =false;
    /**
     * Package count at the last check. It starts as the count taken in onCreate and is raised each
     * time isAppInstalled sees more packages.
     */
    int installedAppCount;
    InterstitialAd installAd;
    InterstitialAd exitAd;
    String userEmail;
    /**
     * Balance parsed from the server. It stays null until the response to fetchUserData arrives,
     * and no points are credited while it is null.
     */
    Float earnedPoints;
    /**
     * Balance as text for the ServerData field of updateBalance, set just before each call.
     */
    String serverData = "";


    /**
     * androPrefs is reassigned between the "Andro" and "ads" files inside the ad callbacks, so the
     * file it points to depends on which callback ran last.
     */
    SharedPreferences androPrefs, limitPrefs, casPrefs;

    private AlarmScheduler helper;
    PackageManager packageManager;

    /**
     * Package names present when onCreate ran. isAppInstalled uses them as its baseline.
     */
    ArrayList<String> initialPackages = new ArrayList<String>();
    /**
     * Filled by isAppInstalled and never cleared, so each detection appends the full package list
     * again.
     */
    ArrayList<String> currentPackages = new ArrayList<String>();
    SharedPreferences.Editor casEditor;
    int appCountPlusOne;

    int prefsMode= MODE_PRIVATE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidoess);

        // Email saved at login. The fallback "Not Available" is not empty, so fetchUserData still
        // sends a request with it.
        SharedPreferences pref = getSharedPreferences("myloginapp", MODE_PRIVATE);
        userEmail = pref.getString("email", "Not Available");
        fetchUserData();//get the user's balance from the server

        StartAppAd.showAd(this);

        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Earn Money");



        androPrefs = getSharedPreferences("Andro", 0);
        helper = new AlarmScheduler(getApplicationContext());

        packageManager = getPackageManager();

        // Remember the packages installed right now
        List<ApplicationInfo> list = packageManager.getInstalledApplications(0);
        for (ApplicationInfo info : list) {
            initialPackages.add(info.packageName);

        }
        installedAppCount = list.size();

        appCountPlusOne = installedAppCount + 1;

        casPrefs = getSharedPreferences("cas", prefsMode);
        // "asl" holds the user email, and openInstallPage later reads it as the data of its view
        // intent. commit writes to disk before returning.
        casEditor = casPrefs.edit();
        casEditor.putString("asl", userEmail);
        casEditor.commit();

        // lTemp in "Andro" is the epoch second before which this screen refuses to start. It reads
        // 0 when unset, so a first run is never blocked.
        Long stamp = androPrefs.getLong("lTemp", 0);
        Long curret = System.currentTimeMillis() / 1000;
        // Positive only while blocked: lTemp 1060 with now 1000 gives 60 seconds.
        Long remain = (stamp - curret);

        limitPrefs = getSharedPreferences("limit", 0);
        // "time" is the epoch second when the daily limit ends. updateDailyLimit pushes it one day
        // ahead once the limit is reached.
        Long limit=limitPrefs.getLong("time", 0);
        //----------BANNER AD CODE--------------------
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        exitAd = new InterstitialAd(this);
        exitAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        exitAd.loadAd(adRequest);
        // Shows the exit interstitial the moment it finishes loading, not when the user leaves the
        // screen.
        exitAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showExitAd();
            }


        });

        SharedPreferences prefs = getSharedPreferences("your_prefs", prefsMode);
        SharedPreferences.Editor prefsEditor = prefs.edit();






        installAd = new InterstitialAd(this);
        installAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        installAd.loadAd(adRequest1);
        installAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads right away so cl can show the ad again.
                installAd.loadAd(new AdRequest.Builder().build());

                androPrefs = getSharedPreferences("ads", 0);
                Long stamp = androPrefs.getLong("lTemp", 0);
                // onAdOpened stores now+22 in "ads", so this branch runs only when the ad closes
                // at least 22 seconds after opening. If it opened at 1000, lTemp is 1022: closing
                // at 1010 falls through to the "Sorry" toast, while closing at 1030 enters the
                // branch.
                if (stamp < (System.currentTimeMillis() / 1000)) {

                    if (appInstalled) {


                        // Next install offer only after a day
                        Long above = System.currentTimeMillis() / 1000;
                        androPrefs = getSharedPreferences("Andro", 0);
                        // Writes the one-day cooldown to "Andro", the file read by onCreate and
                        // WatchVideos.onRewarded. For example, now 5000 gives lTemp 91400.
                        SharedPreferences.Editor editor = androPrefs.edit();
                        Long limit = above + 86400;
                        editor.putLong("Stemp", above);

                        editor.putLong("lTemp", limit);
                        editor.apply();
                        //--- saving time stamp

                        Long centcount = System.currentTimeMillis() / 1000;
                        limitPrefs=getSharedPreferences("limit",0);
                        SharedPreferences.Editor limitEditor=limitPrefs.edit();
                        // Stamps "time" with now. updateDailyLimit writes the same value again and
                        // may then push it forward.
                        limitEditor.putLong("time", centcount);
                        limitEditor.commit();


                        updateDailyLimit();





                        // Credits only once the balance has loaded: 10.0 becomes 13.0 and is sent
                        // as "13.0".
                        if (earnedPoints != null) {
                            earnedPoints = earnedPoints + 3;

                            serverData = Float.toString(earnedPoints);
                            updateBalance();
                        }
                        // Get date
                        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                        // submitData sends its arguments as the fields name, email and website.
                        // The server therefore receives the user email as name, "Install" as email
                        // and the date text as website.
                        submitData(userEmail, "Install", "" + currentDateTimeString);
                        // Reset before leaving, so a later close of the ad does not pay again for
                        // the same detection.
                        appInstalled = false;
                       cancelTimerAndFinish();


                        Intent i = new Intent(Vidoess.this, Main2Activity.class);
                        startActivity(i);

                        finish();
                        return;
                    } else {

                        // No install was detected: this stops the checks and closes the screen,
                        // then execution continues to the toast below.
                        cancelTimerAndFinish();
                        finish();
                    }
                }
                // Reached when the 22-second window has not passed, and also after the else branch
                // above.
                Toast.makeText(getApplicationContext(), "Sorry U didnt install the app", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
                Toast.makeText(getApplicationContext(), "Ad open Successfully Install the app", Toast.LENGTH_SHORT).show();
                Long above = System.currentTimeMillis() / 1000;
                androPrefs =
                        getSharedPreferences("ads", MODE_PRIVATE);
                SharedPreferences.Editor editor = androPrefs.edit();
                // The 22-second window that onAdClosed checks before paying.
                Long limit = above + 22;
                editor.putLong("Stemp", above);

                editor.putLong("lTemp", limit);
                // clear is applied first when commit runs, whatever the call order, so "ads" ends
                // up holding only Stemp and lTemp.
                editor.clear();
                editor.commit();
            }

            @Override
            public void onAdLeftApplication() {
                Long above = System.currentTimeMillis() / 1000;
                androPrefs =
                        getSharedPreferences("ads", MODE_PRIVATE);
                SharedPreferences.Editor editor = androPrefs.edit();
                Long limit = above + 22;
                editor.putLong("Stemp", above);

                editor.putLong("lTemp", limit);
                editor.clear();
                editor.commit();
                Toast.makeText(getApplicationContext(), "Click successfully Install the app and use the app for 2 minutes ", Toast.LENGTH_LONG).show();

                // openInstallPage replaces timer with its own Timer, so the task scheduled below
                // lands on that one and a single cancel stops both checks. The Timer created on
                // this line gets no task.
                timer = new Timer();
                final android.os.Handler handler = new android.os.Handler();

                openInstallPage();

                // Checks every 5 seconds on the main thread whether a new app was installed
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {


                        handler.post(new PostInstallCheck());

                    }

                    class PostInstallCheck implements Runnable {

                        @Override
                        public void run() {
                            try {
                                // Exceptions from a check are swallowed so they do not propagate
                                // on the handler's thread. The boolean result is ignored.
                                isAppInstalled("com.example.android");
                            } catch (Exception e) {
                            }
                        }
                    }

                }, 0, 5000);




                // The activity finishes while the Timer and Handler keep running, so the checks
                // continue after this screen closes until a timer cancel.
                finish();


            }
        });
        if (installAd.isLoaded()) {
            installAd.show();
        }

        // Cooldown still running: tells the user the remaining seconds and returns to
        // Main2Activity.
        if (stamp > curret) {
            Toast.makeText(getApplicationContext(), "Please Come Back After " + remain + " Seconds to Earn More", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Vidoess.this, Main2Activity.class));
            finish();


        } else {
            // Daily limit still in force: todayEarn is reset to 0 so counting starts over once
            // "time" has passed.
            if(limit>curret){
              limitPrefs=getSharedPreferences("limit",0);
              SharedPreferences.Editor limtEditor=limitPrefs.edit();
              limtEditor.putLong("todayEarn",0);
              limtEditor.commit();
                remain = limit-curret;
              // Integer division truncates: remain 5400 gives 90 minutes, then 1 hour.
              Long hur=remain/60;
              hur=hur/60;
                Toast.makeText(getApplicationContext(), "Today Earning Limit if You want More Earn Come Back Tomorrow",Toast.LENGTH_LONG).show();
                Toast.makeText(getApplicationContext(), "Your Waiting Time is "+remain+" Seconds Means "+hur+" Hour", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Vidoess.this, Main2Activity.class));
                finish();
            }

        }

    }
    //--------------------METHOD TO UPDATE DAILY LIMIT-------------------------------------------------------

    // Counts one more earning today; once 7 were counted before, "time" is moved a day ahead
    private void updateDailyLimit() {
        Long centcount;
        centcount = System.currentTimeMillis() / 1000;
        limitPrefs = getSharedPreferences("limit", 0);
        // The count read before incrementing decides the block. A stored 7 becomes 8 and pushes
        // "time" to now+86400, so the eighth earning triggers it.
        Long limit = limitPrefs.getLong("todayEarn", 0);
        Long newLimit = limit + 1;
        limitPrefs = getSharedPreferences("limit", 0);
        SharedPreferences.Editor limitEditor = limitPrefs.edit();
        // Always stamps "time" with now. Below the limit that moment is already past when onCreate
        // next checks, so nothing is blocked.
        limitEditor.putLong("time", centcount);
        limitEditor.putLong("todayEarn", newLimit);
        limitEditor.commit();
        if (limit >= 7) {
            Long loc;
            Long limi = 86400L;


            loc = centcount + limi;
            limitPrefs = getSharedPreferences("limit", 0);
            SharedPreferences.Editor limitEditor1 = limitPrefs.edit();
            limitEditor1.putLong("time", loc);
            limitEditor1.putLong("todayEarn", newLimit);
            limitEditor1.commit();

        }
    }

    // Get the balance by fetching all the data of the user from server
    private void fetchUserData() {
        // Skips the request only for an empty email. Errors are ignored, which leaves earnedPoints
        // null.
        if (!userEmail.equals("")) {
            // Uri.encode escapes characters such as @ so the email can sit in the query string.
            String url = "http://backend.example/insta/select.php?id="+Uri.encode(userEmail);

            // Request a string response from the provided URL.

            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                    parseServerResponse( response);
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

    /**
     * Starts an AsyncTask and returns at once, so the caller never learns whether the post
     * succeeded.
     */
    public  void submitData(String name, String email, String website) {


        // Posts the three values as a form in the background
        class SubmitData extends AsyncTask<String, Void, String> {


            @Override
            protected String doInBackground(String... params) {


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // The inner class reads the captured method arguments directly; the values passed
                // to execute go unused.
                nameValuePairs.add(new BasicNameValuePair("name", name));

                nameValuePairs.add(new BasicNameValuePair("email", email));

                nameValuePairs.add(new BasicNameValuePair("website", website));

                try {
                    HttpClient httpClient = new DefaultHttpClient();

                    HttpPost httpPost = new HttpPost("http://backend.example/insta/insert_data.php");

                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));




                    HttpResponse response = httpClient.execute(httpPost);



                    HttpEntity entity = response.getEntity();
                    // The response entity is not read, and the connection manager is shut down
                    // right after execute.
                    httpClient.getConnectionManager().shutdown();



                } catch (ClientProtocolException e) {

                } catch (IOException e) {

                }
                // Returns the same text whether or not an exception was caught, and onPostExecute
                // ignores it.
                return "Data Submit Successfully";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

            }
        }

        SubmitData sendPostReqAsyncTask = new SubmitData();

        sendPostReqAsyncTask.execute(name, email, website);//runs doInBackground off the main thread


    }

    // Reads the balance ("vc") of the first result
    private void parseServerResponse( String response) {
        String thisString = "";
        try {
            // Expects an object whose "result" array has a first element with string fields name,
            // address and vc. A missing name or address throws before vc is read, and any
            // JSONException leaves earnedPoints unchanged.
            JSONObject obj = new JSONObject(response);
            JSONArray arr = obj.getJSONArray("result");

            JSONObject obj1 = arr.getJSONObject(0);
            obj1.getString("name");
            obj1.getString("address");
            thisString = obj1.getString("vc");//we want to read value of vc
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // vc must be numeric text, e.g. "12.5" gives 12.5f.
        if (!thisString.equals("")) {
            earnedPoints = Float.parseFloat(thisString); //earnedPoints is global variable we are updating it here in the parse method so that we can use that value to other methods
        }


    }
    //----------SEVER UPDATION CODE-------------------------------

    // Sends the updated balance of the user to the server
    private void updateBalance() {
        // Posts email and ServerData as form fields built by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/insta/upsa.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A success reply has no effect; only failures are surfaced, through the
                        // toast below.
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

        // Creates a new RequestQueue on every call.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }




    /**
     * Called from the exit ad's onAdLoaded; isLoaded keeps show from running on an ad that is not
     * ready.
     */
    private void showExitAd() {
        if (exitAd.isLoaded()) {
            exitAd.show();
        }


    }
    /**
     * View click handler: shows the install ad only if it has loaded, otherwise it does nothing.
     */
    public void cl(View v) {


        if (installAd.isLoaded()) {
            installAd.show();
        }



    }

    public void openInstallPage() {


        // Replaces the static timer without cancelling the one it held before.
        timer = new Timer();
        final android.os.Handler handler = new android.os.Handler();

        // Checks every 5 seconds on the main thread whether a new app was installed
        timer.schedule(new TimerTask() {

            @Override
            public void run() {


                handler.post(new PostInstallCheck());

            }

            class PostInstallCheck implements Runnable {

                @Override
                public void run() {
                    try {
                        isAppInstalled("com.example.android");
                    } catch (Exception e) {
                    }
                }
            }

        }, 0, 5000);


//-------------NEW APP INSTALLATION CODE--------------------------------------------------------------------------------
        String app;
        // Reads "asl", which onCreate set to the user email, and starts an ACTION_VIEW intent on
        // it in a new task.
        app = casPrefs.getString("asl", "");
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(app));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(marketIntent);


    }

    public void cancelTimerAndFinish() {

        // timer is null if no check was ever started.
        if (timer != null) {
            timer.cancel();
        }

        finish();
    }

    public boolean isAppInstalled(String packageName) {

        // Finishes the activity on every check, including the first one at delay 0, so the screen
        // closes as soon as the checks begin.
        finish();
        List<ApplicationInfo> list = getPackageManager().getInstalledApplications(0);
        // Detects installs by count alone. 120 packages at start and 121 now counts as an install
        // and sets the baseline to 121. An uninstall plus an install within the same 5 seconds
        // leaves the count unchanged and goes unnoticed.
        if (list.size() > installedAppCount) {//more packages than at the last check

            // Set current AppCount
            installedAppCount = list.size();

            //In this part we add the list of packages installed to CurrentPackages (ArrayList of String).
            for (ApplicationInfo info : list) {
                currentPackages.add(info.packageName);
            }

            // Compare both sorted lists up to the first difference
            Collections.sort(initialPackages);
            Collections.sort(currentPackages);
            // The loop only stops at the first position where the lists differ; that position is
            // not kept.
            for(int i=0;i< currentPackages.size() && i< initialPackages.size();i++) {

                String newPackageList = currentPackages.get(i);
                if (!initialPackages.get(i).equalsIgnoreCase(newPackageList)) {
                    break;

                }
            }

            Toast.makeText(getApplicationContext(), "Application Install successfully", Toast.LENGTH_LONG).show();
            appInstalled = true;
            // "instal" is stored as a string count, so "4" becomes "5".
            String storedCount=casPrefs.getString("instal","0");
            int installCount=Integer.parseInt(storedCount);
            installCount=installCount+1;
            storedCount=""+installCount;
            casEditor.putString("instal",storedCount);
            casEditor.commit();

            // Stops further checks once an install is seen; onAdClosed then pays out.
            if(timer != null){
                timer.cancel();
            }

        }

        // This local variable shadows the static appInstalled, so the lookup below never changes
        // the flag.
        boolean appInstalled = false;

        // Returns whether packageName is installed, independent of the count check above.
        for (ApplicationInfo packageInfo : list) {

            if (packageInfo.packageName.equals(packageName)) {

                appInstalled = true;
                break;
            }

        }
        return appInstalled;

    }

}
