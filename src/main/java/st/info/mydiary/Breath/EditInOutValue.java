/*
 * Edits one numeric breathing setting for SettingsActivity: the caller passes the field hint as
 * "tempquote" and the preference key as "sp". Save accepts only a non-blank run of digits. It
 * writes that value under the key in the "mybreath" store that BreathingActivity reads, then
 * returns it to the caller as "qq" with result code 6 and finishes.
 */
package st.info.mydiary.Breath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import st.info.mydiary.R;

public class EditInOutValue extends AppCompatActivity {
    EditText commentMsg;
    Button saveBtn;
    TextInputLayout til;
    EditText titleMsg;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Intent i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_in_out_value);

        commentMsg = (EditText) findViewById(R.id.addGoalId);
        til = (TextInputLayout)findViewById(R.id.input_layout_email);

        i = getIntent();


        pref=getApplicationContext().getSharedPreferences("mybreath", MODE_PRIVATE);
        editor=pref.edit();



        // The hint comes from the caller, so one layout serves every setting.
        til.setHint(i.getStringExtra("tempquote"));



        saveBtn = (Button) findViewById(R.id.saveGoalId);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank input is refused, and so is anything but whole seconds, which
                // BreathingActivity reads with Integer.parseInt.
                if (!commentMsg.getText().toString().trim().matches("\\d*")) {
                    Toast.makeText(EditInOutValue.this, "Time must be whole seconds",
                            Toast.LENGTH_SHORT).show();
                } else if (commentMsg.getText().toString().trim().length() > 0) {
                    // Reached only for non-blank digits: \d* also matches an empty string, which
                    // leaves blank input to the length test. For example, "" gives the blank
                    // message, "4.5" gives the whole-seconds message, and " 12 " is saved as "12".
                    saveData();
                } else {
                    Toast.makeText(EditInOutValue.this, "Time cannot be blank",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    private void saveData() {


        // commit writes synchronously, so the value is stored before the result is sent and the
        // screen closes.
        editor.putString(i.getStringExtra("sp"), commentMsg.getText().toString().trim());
        editor.commit();

        Intent intent = new Intent();
        intent.putExtra("qq", commentMsg.getText().toString().trim());
        setResult(6, intent);

        finish();
    }
}
