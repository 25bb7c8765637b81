/*
 * Lets the user answer a question passed in the "QA" extra and stores the pair as a new entry
 * under the signed-in user's "QA" node, then opens the list screen. The screen can also be
 * launched by a plain-text share, in which case the shared text fills the answer field. Saving is
 * refused while the answer is blank. The timestamp is set by the database server, not the device
 * clock. Colors come from the same "RemPref" preferences the other screens use.
 */
package st.info.mydiary.QA;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.PrefManager;
import st.info.mydiary.R;

public class WriteQA extends AppCompatActivity {
    TextView saveBtn;
    ImageView cancelBtn;
    EditText commentMsg;
    EditText titleMsg;
    private FirebaseAuth mAuth;

    private DatabaseReference mDatabase;
    private PrefManager prefManager;
    SharedPreferences adpref;
    SharedPreferences.Editor adeditor;


    String type,action;
    LinearLayout mainLL;
    Intent intent, intentQA;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_qa);
        intentQA=getIntent();

        prefManager=new PrefManager(this);
        commentMsg= (EditText) findViewById(R.id.addGoalId);
        // The question is shown as the hint, under a prompt line, so it disappears once the user
        // starts typing.
        commentMsg.setHint("Click here to type: \n"+intentQA.getStringExtra("QA"));
        mAuth = FirebaseAuth.getInstance();
        saveBtn= (TextView) findViewById(R.id.saveGoalId);
        cancelBtn= (ImageView) findViewById(R.id.cancelId);
        mainLL= (LinearLayout) findViewById(R.id.activity_write_resolution);


        // Clears PrefManager's second-launch flag when it is still set, so later opens skip this
        // step.
        if(prefManager.isSecondTimeLaunch()){

            prefManager.setSecondTimeLaunch(false,0);
        }



        adpref=getApplicationContext().getSharedPreferences("Myads",MODE_PRIVATE);
        adeditor=adpref.edit();
        mDatabase= FirebaseDatabase.getInstance().getReference().child(mAuth.getCurrentUser().getUid()).child("QA");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        intent=getIntent();
        action=intent.getAction();
        type=intent.getType();

        // Handles an ACTION_SEND share. Only a non-null "text/plain" type is accepted, and
        // EXTRA_TEXT replaces the editor content.
        if(Intent.ACTION_SEND.equals(action) && type!= null){
            if("text/plain".equals(type)){
                String mytxt= intent.getStringExtra(Intent.EXTRA_TEXT);
                commentMsg.setText(mytxt);
            }
        }







        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentMsg.getText().toString().trim().length() > 0) {
                    saveData();
                }else {
                    Toast.makeText(WriteQA.this, "Answer cannot be blank", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void saveData(){
        Map msg=new HashMap();
        // The question comes from the launching intent, not from the editor; only the answer is
        // typed by the user.
        msg.put("question",intentQA.getStringExtra("QA"));
        msg.put("answer",commentMsg.getText().toString());


        // The server replaces this value with its own time in epoch milliseconds, and
        // QAMainActivity later formats it as the entry date.
        msg.put("timeinsec", ServerValue.TIMESTAMP);

        // push() creates a child with a new generated key, so each save adds an entry rather than
        // overwriting one.
        mDatabase.push().setValue(msg);

        // Starts a fresh list screen and then closes this editor; the write is not awaited first.
        Intent intent = new Intent(WriteQA.this, QAMainActivity.class);
        startActivity(intent);
        finish();




    }
    @Override
    protected void onStart() {
    super.onStart();
        changeStatusBarColor();


}


    /**
     * Applies "scolor" to the status bar on Lollipop and later, and "tcolor" to the root layout,
     * falling back to fixed defaults when the keys are unset.
     */
    private void changeStatusBarColor() {
    SharedPreferences prefs1 =
            getApplicationContext()
                    .getSharedPreferences("RemPref",
                            MODE_PRIVATE);
    SharedPreferences.Editor editor1 = prefs1.edit();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.addFlags(WindowManager
                .LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.parseColor(prefs1.getString("scolor","#0094DE")));
    }
    mainLL.setBackgroundColor(Color.parseColor(prefs1.getString("tcolor","#039be5")));


}






}
