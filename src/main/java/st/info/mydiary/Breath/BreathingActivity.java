/*
 * Runs a paced breathing exercise: a circle grows for each breath in and shrinks for each breath
 * out, while a label shows the phase and a separate countdown shows the time left. Timing comes
 * from the "mybreath" preferences, which onStart loads into the animations through
 * changeStatusBarColor, so values saved from SettingsActivity apply on return. The play or replay
 * button starts the enlarge animation and the countdown. From then on the enlarge and shrink end
 * listeners start each other until temp reaches noCycles or pauseValue is set. Either way,
 * updateHistory switches the screen to its finished state with the replay button shown.
 */
package st.info.mydiary.Breath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import st.info.mydiary.R;

public class BreathingActivity extends AppCompatActivity {
    Button image1,image2,image3;
    Animation animationEnlarge;
    Animation animationShrink;
    ImageButton playBtn,replayBtn;
    TextView mytext;
    TextView countSec;
    Animation animFadein,animFadeout;
    /**
     * Number of in/out cycles per run, parsed from "cycleSP" (default 6) in changeStatusBarColor.
     */
    int noCycles;
    /**
     * Length of one run in whole seconds; the int expression is divided by 1000 before it is
     * stored, so it never has a fraction.
     */
    float totalDuration;

    SharedPreferences sharpremarsha;
    SharedPreferences.Editor editormarsha;
    SharedPreferences remPref;
    SharedPreferences.Editor remEditor;
    SharedPreferences firstLogin;
    SharedPreferences.Editor firstEditor;

    /**
     * The "mybreath" store that EditInOutValue writes; every value is a digit string read back
     * with Integer.parseInt.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Breathe-in phases finished in the current run: raised when an enlarge ends and compared with
     * noCycles when a shrink ends; replay and onPause reset it to 0.
     */
    int temp =0;
    /**
     * 0 while a run may continue and 1 after onPause; the end listeners read it to choose between
     * starting the next phase and stopping.
     */
    int pauseValue = 0;

    /**
     * Seconds left in the run, set by showNumber and lowered once per timer tick.
     */
    static int restCounter;
    /**
     * Null until showNumber first runs, hence the null checks before cancel in onPause and
     * onBackPressed.
     */
    android.os.CountDownTimer mTimerRest;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_breathing);

        countSec = (TextView) findViewById(R.id.countsecId);
        sharpremarsha =  getApplicationContext().getSharedPreferences("marsha",MODE_PRIVATE);
        editormarsha = sharpremarsha.edit();

        remPref=getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        remEditor=remPref.edit();

        firstLogin = getApplicationContext().getSharedPreferences("FirstTime", MODE_PRIVATE);
        firstEditor = firstLogin.edit();

        pref=getSharedPreferences("mybreath", MODE_PRIVATE);
        editor=pref.edit();

        mytext=(TextView)findViewById(R.id.mytextId);

        image3 = (Button) findViewById(R.id.image3);
        image2 = (Button) findViewById(R.id.image2);
        playBtn = (ImageButton) findViewById(R.id.playBtn);
        replayBtn = (ImageButton) findViewById(R.id.replayBtn);


        //Loading animation from xml to java
        animationEnlarge = AnimationUtils.loadAnimation(this,R.anim.enlarge);
        animationShrink = AnimationUtils.loadAnimation(this,R.anim.shrink);

        animFadein = AnimationUtils.loadAnimation(this,R.anim.fade_in);
        animFadeout = AnimationUtils.loadAnimation(this, R.anim.fade_out);




        //listeners for the above animations
        animationShrink.setAnimationListener(animationShrinkListener);
        animationEnlarge.setAnimationListener(animationEnlargeListener);
        animFadein.setAnimationListener(animationFadeIn);
        animFadeout.setAnimationListener(animationFadeOut);

        //onclick listener
        playBtn.setOnClickListener(new View.OnClickListener()
        {



            @Override
            public void onClick(View v) {

                // Cleared so that a run started after a pause chains its phases again.
                pauseValue = 0;
                image2.startAnimation(animationEnlarge);
                mytext.startAnimation(animFadein);
                playBtn.setVisibility(View.GONE);

                image3.setVisibility(View.VISIBLE);
                // The countdown runs on its own CountDownTimer and is not driven by the animation
                // callbacks.
                showNumber();
            }
        });
        replayBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {

                image2.startAnimation(animationEnlarge);
                mytext.startAnimation(animFadein);
                replayBtn.setVisibility(View.GONE);

                image3.setVisibility(View.VISIBLE);
                // temp is reset so the replayed run plays the full noCycles again.
                temp =0;
                pauseValue = 0;
                showNumber();
            }
        });


        // Runs only while "first" in "marsha" is still 0: it sets "remkey" to "yes" in "RemPref",
        // then stores 1 so later launches skip this block.
        if(sharpremarsha.getInt("first",0)==0) {

            remEditor.putString("remkey", "yes");
            remEditor.commit();

            editormarsha.putInt("first",1);
            editormarsha.commit();
        }

    }


    Animation.AnimationListener animationEnlargeListener = new Animation.AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {

            // Normal path: go on to breathing out and count the finished breath in.
            if (pauseValue ==0){
                image2.startAnimation(animationShrink);
                temp = temp + 1;}
            else {


                // Paused: stop both views and show the finished screen instead of chaining the
                // next phase.
                image2.clearAnimation();
                mytext.clearAnimation();

                updateHistory();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Each phase sets its own label and restarts the fade, so the text changes at the
            // start of every breath.
            mytext.setText("Breathe in ");
            mytext.startAnimation(animFadein);
        }

    };
    Animation.AnimationListener animationShrinkListener = new Animation.AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {

            if (pauseValue ==0){
                // temp is raised only after an enlarge, so with noCycles 6 the sixth shrink ends
                // with temp 6 and the run stops after six full in/out cycles; with noCycles 0 one
                // cycle still plays, because the count is checked only here.
                if(temp >= noCycles)
                {

                    image2.clearAnimation();
                    mytext.clearAnimation();

                    updateHistory();
                }
                else{
                    image2.startAnimation(animationEnlarge);
                }
            }
            else {

                image2.clearAnimation();
                mytext.clearAnimation();

                updateHistory();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

            mytext.setText("Breathe out ");
            mytext.startAnimation(animFadein);

        }

    };



    Animation.AnimationListener animationFadeIn = new Animation.AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    };


    Animation.AnimationListener animationFadeOut = new Animation.AnimationListener()
    {

        @Override
        public void onAnimationEnd(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    };




    public void onPause(){
        super.onPause();
        // Leaving the screen ends the run: the flag makes the end listeners stop instead of
        // chaining, and the countdown is cancelled.
        pauseValue = 1;
        image2.clearAnimation();
        mytext.clearAnimation();
        if(mTimerRest!=null)
        {
            mTimerRest.cancel();
        }

        // temp goes back to 0 so the next play counts from the first cycle.
        temp = 0;



    }


    /**
     * Puts the screen into its finished state; both end listeners call it whether the run
     * completed or was paused.
     */
    private void updateHistory() {

        countSec.setVisibility(View.GONE);
        mytext.setText("Breathing Exercise");
        image3.setVisibility(View.GONE);
        replayBtn.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_breathe, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_profile) {

            // On return, onStart calls changeStatusBarColor again, which picks up any values
            // changed there.
            startActivity(new Intent(BreathingActivity.this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


    private void changeStatusBarColor() {

        // Tints the circle from "tcolor" in "RemPref"; the cast requires the background's current
        // drawable to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) image2.getBackground().getCurrent();
        drawable.setColor(Color.parseColor(remPref.getString("tcolor","#3F51B5")));

        // The hold time becomes a start offset, so every breath in and every breath out waits that
        // many seconds before it begins.
        animationEnlarge.setStartOffset(Integer.parseInt(pref.getString("holdSP","0"))*1000);
        animationShrink.setStartOffset(Integer.parseInt(pref.getString("holdSP","0"))*1000);
        animFadeout.setStartOffset(Integer.parseInt(pref.getString("holdSP","0"))*1000);
        animFadein.setStartOffset(Integer.parseInt(pref.getString("holdSP","0"))*1000);

        animationEnlarge.setDuration(Integer.parseInt(pref.getString("inhaleSP","5"))*1000);
        animationShrink.setDuration(Integer.parseInt(pref.getString("exhaleSP","5"))*1000);
        animFadeout.setDuration(Integer.parseInt(pref.getString("exhaleSP","5"))*1000);
        animFadein.setDuration(Integer.parseInt(pref.getString("inhaleSP","5"))*1000);

        noCycles  = Integer.parseInt(pref.getString("cycleSP","6"));
        // Per cycle: inhale plus exhale plus two holds, in ms, times cycles, then back to seconds.
        // The defaults give (5000+5000+0+0)*6/1000 = 60.
        totalDuration = ((Integer.parseInt(pref.getString("inhaleSP","5"))*1000)+(Integer.parseInt(pref.getString("exhaleSP","5"))*1000)+(Integer.parseInt(pref.getString("holdSP","0"))*1000)+(Integer.parseInt(pref.getString("holdSP","0"))*1000))*Integer.parseInt(pref.getString("cycleSP","6"))/1000;


        // Rounded to whole minutes: 60 s shows 1, and 40 s (4 in, 4 out, 5 cycles) also shows 1,
        // because 0.67 rounds up.
        mytext.setText(Math.round(totalDuration/60) + " - minute breathing exercise");



    }

    @Override
    protected void onStart(){

        super.onStart();

        // Done in onStart rather than onCreate so that settings edited in SettingsActivity apply
        // when this screen comes back.
        changeStatusBarColor();
    }

    public void showNumber()
    {
        countSec.setVisibility(View.VISIBLE);

        // The same total as totalDuration, recomputed in seconds from the preferences.
        restCounter =((Integer.parseInt(pref.getString("inhaleSP","5"))*1000)+(Integer.parseInt(pref.getString("exhaleSP","5"))*1000)+(Integer.parseInt(pref.getString("holdSP","0"))*1000)+(Integer.parseInt(pref.getString("holdSP","0"))*1000))*Integer.parseInt(pref.getString("cycleSP","6"))/1000;
        // The timer lasts one second longer than the total and ticks every second; with the 60 s
        // default it runs 61000 ms.
        mTimerRest = new android.os.CountDownTimer(1000*(restCounter+1),1000) {
            public void onTick(long millisUntilFinished) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("m:ss");
                // millisUntilFinished is treated as a time since the epoch, so formatting in GMT
                // keeps the local zone offset out of the m:ss text; 61000 ms shows 1:01.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = new Date(millisUntilFinished);
                // formatting remaining time in m:ss format.
                countSec.setText(dateFormat.format(date));

                restCounter--;
            }
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void onBackPressed() {

        // The countdown is stopped when the screen is left with the back button, after the default
        // back handling.
        super.onBackPressed();

        if(mTimerRest!=null)
        {
            mTimerRest.cancel();
        }



    }



}
