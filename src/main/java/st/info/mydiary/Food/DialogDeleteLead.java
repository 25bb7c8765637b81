/*
 * Shows a confirmation screen with the text from the "mygroup" extra and reports the choice to the
 * activity that started it for a result. Save returns result code 4 with an empty intent and
 * finishes; cancel only finishes, which leaves the default result, RESULT_CANCELED.
 */
package st.info.mydiary.Food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.mydiary.R;

public class DialogDeleteLead extends AppCompatActivity {
    Button  saveComment,canceComment;
    TextView showText;
    Intent i;
    String temptext;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_delete_lead);
        i=getIntent();
        temptext = i.getStringExtra("mygroup");

        saveComment=(Button)findViewById(R.id.save_Id);
        canceComment=(Button)findViewById(R.id.canel_Id);
        showText=(TextView)findViewById(R.id.comment_id);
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
        Intent intent = new Intent();
        // 4 is the code that DayFoodHome and FullFoodDiary check for in onActivityResult.
        setResult(4,intent);
        finish();
            }
        });
    }
}
