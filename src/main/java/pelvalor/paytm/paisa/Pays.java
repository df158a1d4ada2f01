/*
 * Edits the stored mobile number in the "myloginapp" preferences. The field is prefilled from
 * "mobilenumber", and Save writes the trimmed text back, opens Main2Activity and closes this
 * screen.
 */
package pelvalor.paytm.paisa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Pays extends BaseActivity {
    EditText mobileField;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pays);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Pays");

        // Declared final so that the click listener below can use it.
        final SharedPreferences sharedPreferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        mobileField = (EditText) findViewById(R.id.editTextMobile);
        // The field is empty when no number has been saved yet.
        mobileField.setText(sharedPreferences.getString("mobilenumber", ""));
        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number payments go to, shown on the main screen
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Trimming stores " 98765 " as "98765"; an empty field stores an empty string.
                editor.putString("mobilenumber", mobileField.getText().toString().trim());
                // commit completes the write before Main2Activity starts, so that screen reads the
                // new number.
                editor.commit();
                startActivity(new Intent(Pays.this, Main2Activity.class));
                finish();
            }
        });
    }
}
