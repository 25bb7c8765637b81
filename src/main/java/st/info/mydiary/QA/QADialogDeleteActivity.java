/*
 * Shows a confirmation prompt whose text comes from the "mygroup" extra and reports the choice
 * through its result code. Confirming returns 4, which ShowQAActivity takes as the signal to
 * delete the open entry. Cancelling just closes with no result set, so the caller receives
 * Android's default cancelled code.
 */
package st.info.mydiary.QA;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.mydiary.R;

public class QADialogDeleteActivity extends AppCompatActivity {
    TextView showText;
    Button saveComment, canceComment;
    String temptext;
    Intent intent;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dialog_delete_lead);
        intent=getIntent();

        temptext=intent.getStringExtra("mygroup");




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

                Intent intent=new Intent();
                // Result code 4 is the value the caller's onActivityResult checks before deleting;
                // the empty intent carries no data.
                setResult(4,intent);
                finish();
            }
        });



    }





}
