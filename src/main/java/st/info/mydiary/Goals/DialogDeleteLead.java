/*
 * Shows a confirmation prompt whose text comes from the mygroup Intent extra and reports the
 * answer to the activity that started it for a result. Confirming finishes with result code 4,
 * which both ShowNotesActivity screens treat as the signal to delete. Cancelling finishes without
 * setting a result, so the caller sees RESULT_CANCELED and deletes nothing.
 */
package st.info.mydiary.Goals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.mydiary.R;

public class DialogDeleteLead extends AppCompatActivity {

    TextView showText;
    Button saveComment, canceComment;
    String temptext;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_delete_lead);

        intent = getIntent();

        temptext = intent.getStringExtra("mygroup");


        saveComment = (Button) findViewById(R.id.save_Id);
        canceComment = (Button) findViewById(R.id.canel_Id);

        showText = (TextView) findViewById(R.id.comment_id);


        showText.setText(temptext);

        canceComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned Intent carries no extras; callers read only the result code.
                Intent intent = new Intent();

                // 4 tells the caller that deletion was confirmed
                setResult(4, intent);
                finish();
            }
        });
    }


}
