/*
 * Shows the settings page, whose lock row opens EnableKey, where the PIN lock is set or removed.
 */
package st.info.mydiary.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import st.info.mydiary.R;

public class SettingActivity extends AppCompatActivity {

    LinearLayout lllock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        lllock = findViewById(R.id.lockmeId);

        // This screen is not finished when EnableKey opens, so leaving EnableKey lands back on the
        // settings page.
        lllock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,EnableKey.class);
                startActivity(intent);
            }
        });

    }


}
