// Stand-in account chooser for com.google.android.gms:play-services-auth, which is not served here
// (Google sign-in needs Google Play services): the user types the email address of the account.
// OK returns RESULT_OK with the address; backing out returns RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountChooserActivity extends Activity {
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_EMAIL = "emailRequested";
    static final String EXTRA_ID_TOKEN = "idTokenRequested";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an account");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(this);
        label.setText("Google account email");
        final EditText emailField = new EditText(this);
        emailField.setId(android.R.id.edit);
        emailField.setHint("name@example.com");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button okButton = new Button(this);
        okButton.setId(android.R.id.button1);
        okButton.setText("Sign in");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailField.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailField.setError("Enter an email address");
                    return;
                }
                // Any well-formed address is accepted without a password, unlike Google sign-in,
                // which makes the user prove the account is theirs; the request flags go back so
                // GoogleSignInApi fills only the email and id token asked for.
                setResult(RESULT_OK, new Intent()
                        .putExtra(EXTRA_ACCOUNT, email)
                        .putExtra(EXTRA_EMAIL, getIntent().getBooleanExtra(EXTRA_EMAIL, false))
                        .putExtra(EXTRA_ID_TOKEN, getIntent().getBooleanExtra(EXTRA_ID_TOKEN, false)));
                finish();
            }
        });
        layout.addView(label);
        layout.addView(emailField);
        layout.addView(okButton);
        setContentView(layout);
    }
}
