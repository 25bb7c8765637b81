/*
 * Shows the text passed as the "mygroup" extra and lets the user confirm or cancel. Confirming
 * finishes with result code 4 and an empty intent; cancelling finishes without setting a result,
 * so the caller receives RESULT_CANCELED.
 */
package st.info.mydiary.HobbyTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.mydiary.R;

public class DialogDeleteLead extends AppCompatActivity {
    Button saveComment,canceComment;
    TextView showText;
    Intent i;
    String temptext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_delete_lead);
        i=getIntent();
        temptext=i.getStringExtra("mygroup");
        saveComment=findViewById(R.id.save_Id);
        canceComment=findViewById(R.id.canel_Id);
        showText=findViewById(R.id.comment_id);
        showText.setText(temptext);
        canceComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // 4 is the code HobbyHomeActivity.onActivityResult checks before removing an
                // entry.
                setResult(4,intent);
                finish();
            }
        });
    }
}
