/*
 * Registers a user. The button reads the name, email and password, trims them and posts them as
 * form fields through a Volley request. A reply of "success", in any letter case, shows a
 * confirmation toast and closes the screen. Any other reply is shown as a toast and the screen
 * stays open. A network or HTTP error shows a generic failure toast instead.
 */
package pelvalor.paytm.paisa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * The activity is its own click listener, so onClick only forwards to register.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

    private EditText nameField, emailField, passwordField;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        nameField = (EditText) findViewById(R.id.editTextName);
        emailField = (EditText) findViewById(R.id.editTextEmail);
        passwordField = (EditText) findViewById(R.id.editTextPassword);
        registerButton = (Button) findViewById(R.id.buttonRegister);
        registerButton.setOnClickListener(this);
    }

    private void register() {
        // The values are captured in final locals when the button is tapped, so getParams, which
        // Volley calls later, sends what was typed at that moment.
        final String name = nameField.getText().toString().trim();
        final String email = emailField.getText().toString().trim();
        // The password is trimmed as well, so its leading and trailing spaces never reach the
        // server.
        final String password = passwordField.getText().toString().trim();

        String URL = "http://api.example/insta/register.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole body is compared, so a reply such as "success" followed by a
                        // newline or other text falls to the else branch and is shown as a toast.
                        if (response.equalsIgnoreCase("success")) {
                            Toast.makeText(RegisterActivity.this, "Registered successfully, please login", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, response, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(RegisterActivity.this, "Request failed, try again later", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("password", password);
                return params;
            }

        };
        // A new request queue is created on every tap.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        register();
    }
}
