/*
 * Shows a no-connection message with a retry button that rechecks connectivity through
 * NetworkChecker.
 */
package pelvalor.paytm.paisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ErrorActivity extends BaseActivity {
    Button retryButton;
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setText("No Internet Conection !!");
        retryButton = (Button) findViewById(R.id.button1);
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                retryConnection();
            }
        });

    }

    /**
     * This instance finishes either way: when connected the app restarts from SplashActivity,
     * otherwise a fresh ErrorActivity replaces this one, so repeated failed retries do not stack
     * error screens.
     */
    private void retryConnection() {

        NetworkChecker ur = new NetworkChecker(ErrorActivity.this);
        if (ur.isConnected()) {

            startActivity(new Intent(getBaseContext(), SplashActivity.class));
            finish();

        } else {
            startActivity(new Intent(getBaseContext(), ErrorActivity.class));
            finish();
        }
    }
}
