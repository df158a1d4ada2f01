/*
 * Launch screen. With no connected network it goes straight to ErrorActivity. Otherwise it waits
 * AppConstants.DELAY_MS and then opens LoginActivity, finishing itself in either case.
 */
package pelvalor.paytm.paisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (!new NetworkChecker(this).isConnected()) {
            startActivity(new Intent(this, ErrorActivity.class));
            finish();
            // Without this return, the delayed switch to login would still be posted after the
            // error screen opens.
            return;
        }

        // Opens the login screen after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }, AppConstants.DELAY_MS);
    }
}
