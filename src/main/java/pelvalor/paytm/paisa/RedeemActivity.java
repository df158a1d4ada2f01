/*
 * Reads the logged-in email and the saved mobile number from "myloginapp" once, in onCreate. Each
 * tap of the button sends both as query parameters to AppConstants.RECEIVE_URL on a background
 * thread. The trimmed reply is then shown in the status text, or a failure message when the fetch
 * returns null.
 */
package pelvalor.paytm.paisa;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RedeemActivity extends BaseActivity {
    Button redeemButton;
    TextView statusText;
    String email, mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Redeem");

        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // These are read only here, so a number changed in Pays after this screen opened is not
        // sent until the screen is created again.
        email = sharedPreferences.getString("email", "");
        mobileNumber = sharedPreferences.getString("mobilenumber", "");
        statusText = (TextView) findViewById(R.id.redeem_status);
        redeemButton = (Button) findViewById(R.id.buttonRedeem);
        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest();
            }
        });
    }

    private void sendRequest() {
        // Uri.encode escapes each value, so a character such as "&" or "+" in the email cannot
        // break the query string.
        final String url = AppConstants.RECEIVE_URL + "?email=" + Uri.encode(email)
                + "&mobile=" + Uri.encode(mobileNumber);

        // Sends the redeem request in the background and shows the answer
        class SendRequest extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... params) {
                return new HttpFetcher().fetchUrl(url);
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the UI thread, so the view can be set here; a null result
                // from fetchUrl counts as failure.
                statusText.setText(result == null ? "Request failed, try again later" : result.trim());
            }
        }

        // Every tap starts a new task, so repeated taps send repeated requests.
        new SendRequest().execute();
    }
}
