/*
 * Logs a user in by posting the trimmed email and password to a login endpoint with Volley. On a
 * success reply it records the login in the "myloginapp" preferences and opens Main2Activity.
 * onResume reads the same flag, so a user who is already marked as logged in goes straight to
 * Main2Activity on every resume. Main2Activity later reads the stored email from these
 * preferences.
 */
package pelvalor.paytm.paisa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {


    private EditText emailField, passwordField;
    /**
     * Holds the "loggedin" preference as it was last read in onResume.
     */
    private boolean loggedIn = false;
    private AppCompatButton loginButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailField = (EditText) findViewById(R.id.editTextEmail);
        passwordField = (EditText) findViewById(R.id.editTextPassword);
        loginButton = (AppCompatButton) findViewById(R.id.buttonLogin);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false when the key is missing, so a first launch stays on the login
        // form.
        SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        loggedIn = sharedPreferences.getBoolean("loggedin", false);

        // This activity is not finished here, so Back from Main2Activity returns to it, and its
        // onResume redirects to Main2Activity again.
        if(loggedIn){
            startActivity(new Intent(this, Main2Activity.class));
        }
    }

    private void login() {
        //Get values from edit text
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();


        String URL = "http://api.example/insta/login.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply must be the single word success, ignoring case; any other
                        // body, including an empty one, is treated as bad credentials.
                        if (response.equalsIgnoreCase("success")) {

                            //Creating a shared preference
                            SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("loggedin", true);
                            editor.putString("email", email);
                            // commit writes synchronously, so the flag and the email are stored
                            // before Main2Activity starts and reads them.
                            editor.commit();
                            Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(LoginActivity.this, "Invalid username or password", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Runs for network failures and error status codes, which is a separate
                        // case from a reply that simply is not success.
                        Toast.makeText(LoginActivity.this, "Request failed, try again later", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }

        };
        Volley.newRequestQueue(this).add(stringRequest);

    }


    @Override
    public void onClick(View v) {
       login();
    }

    /**
     * Its View parameter fits the signature Android uses for android:onClick handlers.
     */
    public void  reg(View view){
        startActivity(new Intent(this, RegisterActivity.class));

    }

}
