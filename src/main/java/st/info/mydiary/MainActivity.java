/*
 * Runs the diary's home screen: onCreate binds the views, shows a random quote and question, and
 * wires taps to the feature screens, four emotion counters and ten water-glass toggles. State
 * lives in four SharedPreferences files. Myday holds the current day string, one flag per glass
 * and the last date picked in the jump dialog; Myemotion holds tap counts; RemPref holds theme
 * colours; Reminder holds a one-time flag for topic subscription. onResume redraws the glasses
 * from Myday and wipes that file when the stored day differs from today, so the glass row starts
 * full each new day. onStart applies the saved colours, while the options menu and drawer open
 * links and settings screens, and signing out goes through Firebase and Google sign-in.
 */
package st.info.mydiary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import st.info.mydiary.Breath.BreathingActivity;
import st.info.mydiary.HobbyTracker.HobbyHomeActivity;
import st.info.mydiary.JumpToDate.HomeActivity;
import st.info.mydiary.MonthlyPlanner.MonthActivity;
import st.info.mydiary.Notes.NotesActivity;
import st.info.mydiary.Notifications.NotificationActivity;
import st.info.mydiary.Photos.PhotosHomeActivity;
import st.info.mydiary.QA.QAMainActivity;
import st.info.mydiary.QA.WriteQA;
import st.info.mydiary.Settings.ChangeColor;
import st.info.mydiary.Settings.EnableKey;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate passes this activity
 * as the failure listener for mGoogleApiClient.
 */
public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    ScrollView scrollView;
    LinearLayout llTODO,lltoday,llmonth,llnote,llfood,llgoal,llmoney,lljumpDate,llphoto,llhobby,llquiz,llcomdiary;

    TextView nextTxt, myquote, questionTxt, qamoreTxt;
    Button writeInnerVoiceBtn;
    ImageView angryBtn, loveBtn, joyBtn, sadBtn, glass1, glass2, glass3, glass5, glass4, glass6, glass7, glass8, glass9, glass10;
    long randValue;
    /**
     * Myday preferences: key day holds today's date as dd-MM-yyyy, and keys 1 to 10 hold whether
     * each glass is full, with an absent key meaning full. Keys mydate and mydatemilli hold the
     * last date picked in the jump dialog.
     */
    SharedPreferences pref;
    String[] quotearray, questionarray;

    Snackbar snackbar;

    /**
     * Date the picker dialog opens on. It is set to today in onCreate and replaced by each picked
     * date, with month zero-based as Calendar returns it.
     */
    int year, month, day;
    String formattedDate;
    String getdate;
    Calendar calendar;
    /**
     * Dialog id handed to showDialog and matched in onCreateDialog; any other id yields no dialog.
     */
    static final int DATE_PICKER_ID = 1111;

    /**
     * Editor for pref, created once in onCreate and reused by setglass, the picker listener and
     * onResume, each of which commits synchronously.
     */
    SharedPreferences.Editor editor;

    /**
     * RemPref holds the colour strings read in changeStatusBarColor under the keys scolor and
     * tcolor.
     */
    SharedPreferences remPref;
    SharedPreferences.Editor remEditor;
    String emotiontext;
    /**
     * Myemotion holds one running tap count per emotion button, under angrycount, joycount,
     * lovecount and sadcount.
     */
    SharedPreferences emotionPref;
    SharedPreferences.Editor emotionEditor;

    private DatabaseReference mPostReference;
    Query recentPostsQuery;

    /*
     *
     * FIREBASE
     *
     *
     * */

    private GoogleApiClient mGoogleApiClient;
    private FirebaseAuth mAuth;

    //GoogleSignIn Client
    private GoogleSignInClient mGoogleSignInClient;

    //PreventSamePushNotifications
    SharedPreferences.Editor editormarsha;
    /**
     * Reminder preferences; its setTopic flag records whether setToTopic has already subscribed.
     */
    SharedPreferences sharpremarsha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Tool Bar
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Title Bar
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Diary");

        //Drawer Layout Init
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);


        // scrollView must be bound here, as toolbar is above, because changeStatusBarColor runs
        // from onStart right after onCreate and colours both.
        scrollView = findViewById(R.id.scrollId);
        llhobby = findViewById(R.id.hobbyTextId);
        angryBtn = (ImageView)findViewById(R.id.OneId);
        loveBtn = (ImageView)findViewById(R.id.TwoId);
        joyBtn = (ImageView)findViewById(R.id.ThreeId);
        sadBtn = (ImageView)findViewById(R.id.FourId);
        nextTxt = (TextView)findViewById(R.id.nextBtnId);
        myquote = (TextView)findViewById(R.id.quoteTextId);
        questionTxt = (TextView)findViewById(R.id.questionTextId);
        writeInnerVoiceBtn = (Button)findViewById(R.id.writeBtnId);
        qamoreTxt = (TextView)findViewById(R.id.qaMoreBtnId);

        // Emotion Store Integer Initialising
        remPref = this.getApplicationContext().getSharedPreferences("RemPref", MODE_PRIVATE);
        remEditor = remPref.edit();
        emotionPref = this.getApplicationContext().getSharedPreferences("Myemotion", MODE_PRIVATE);
        emotionEditor = emotionPref.edit();

        //PreventSamePushNotifications
        sharpremarsha = getApplicationContext().getSharedPreferences("Reminder",MODE_PRIVATE);
        editormarsha = sharpremarsha.edit();
        // Called only after sharpremarsha and editormarsha are assigned, since setToTopic reads
        // and writes through both.
        setToTopic();

        quotearray = getResources().getStringArray(R.array.myquotes);
        /*
        Random to pick Quote
         */
        String p = quotearray[new Random().nextInt(quotearray.length)];
        myquote.setText(p);

        /*
        Random to pick Question
         */
        questionarray = getResources().getStringArray(R.array.myqalist);
        // Picked independently of the quote, with the same non-empty requirement. The chosen text
        // is kept only in questionTxt, and the listeners below read it back from there.
        String q = questionarray[new Random().nextInt(questionarray.length)];
        questionTxt.setText(q);

        /*
        Question and Answers Nav Activity
         */
        qamoreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,QAMainActivity.class);
                startActivity(i);
            }
        });

        /*
        Write an answer to the shown question
         */
        questionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,WriteQA.class);
                // Passes the question currently on screen, so WriteQA receives the same text the
                // user sees.
                i.putExtra("QA",questionTxt.getText().toString());
                startActivity(i);
            }
        });

        /*
        Start Write Inner Voice Activity
         */
        writeInnerVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as tapping the question text: both open WriteQA with the
                // displayed question under the QA key.
                Intent i = new Intent(MainActivity.this,WriteQA.class);
                i.putExtra("QA",questionTxt.getText().toString());
                startActivity(i);
            }
        });

        nextTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next link goes to FeelActivity without passing any extras.
                Intent i = new Intent(MainActivity.this,FeelActivity.class);
                startActivity(i);
            }
        });

        // Emotions Button Click and store in local store
        angryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int angrycount;
                // Reads the stored count with 0 when the key is absent, so the first tap stores 1
                // and the fifth stores 5. commit writes synchronously, before the toast is shown.
                angrycount = emotionPref.getInt("angrycount",0);
                angrycount++;
                emotionEditor.putInt("angrycount",angrycount);
                emotionEditor.commit();
                // The message is stored in the emotiontext field before being shown, so that field
                // always holds the last emotion message displayed.
                emotiontext = "Sorry to listen to this.";
                showemotion(emotiontext);
            }
        });
        // Emotions Button Click and store in local store
        joyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int joycount;
                // Same counter pattern as the angry button, kept under its own key so each emotion
                // counts separately.
                joycount = emotionPref.getInt("joycount",0);
                joycount++;
                emotionEditor.putInt("joycount",joycount);
                emotionEditor.commit();
                emotiontext = "Glad to listen to this.";
                showemotion(emotiontext);
            }
        });
        // Emotions Button Click and store in local store
        loveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int lovecount;
                lovecount = emotionPref.getInt("lovecount",0);
                lovecount++;
                emotionEditor.putInt("lovecount",lovecount);
                emotionEditor.commit();
                emotiontext = "Thank You.";
                showemotion(emotiontext);
            }
        });
        // Emotions Button Click and store in local store
        sadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sadcount;
                sadcount = emotionPref.getInt("sadcount",0);
                sadcount++;
                emotionEditor.putInt("sadcount",sadcount);
                emotionEditor.commit();
                emotiontext = "Everything is going to be OK.";
                showemotion(emotiontext);
            }
        });

        // Needs navigationView, drawer and toolbar, all of which are assigned above this call.
        setUpNavigationView();

        llTODO = findViewById(R.id.llToDoId);
        lltoday = findViewById(R.id.todayId);
        llmonth = findViewById(R.id.monthplanId);
        llnote = findViewById(R.id.mynoteId);
        llfood = findViewById(R.id.foodId);
        llgoal = findViewById(R.id.goalsId);
        llmoney = findViewById(R.id.moneyTextId);
        llphoto = findViewById(R.id.photoTextId);
        lljumpDate = findViewById(R.id.jumpDateId);

        glass1 = findViewById(R.id.glassOneId);
        glass2 = findViewById(R.id.glassTwoId);
        glass3 = findViewById(R.id.glassThreeId);
        glass4 = findViewById(R.id.glassFourId);
        glass5 = findViewById(R.id.glassFiveId);
        glass6 = findViewById(R.id.glassSixId);
        glass7 = findViewById(R.id.glassSevenId);
        glass8 = findViewById(R.id.glassEightId);
        glass9 = findViewById(R.id.glassNineId);
        glass10 = findViewById(R.id.glassTenId);

        // Each glass passes its own number from 1 to 10, which setglass turns into the Myday key
        // for that glass's flag.
        glass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass1,1);
            }
        });

        glass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass2,2);
            }
        });

        glass3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass3,3);
            }
        });

        glass4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass4,4);
            }
        });

        glass5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass5,5);
            }
        });

        glass6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass6,6);
            }
        });

        glass7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass7,7);
            }
        });

        glass8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass8,8);
            }
        });

        glass9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass9,9);
            }
        });

        glass10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setglass(glass10,10);
            }
        });

        // Seeds the picker fields with today's date; MONTH is zero-based, as DatePickerDialog
        // expects.
        Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // pref and editor are assigned here, before onResume first runs, because onResume and
        // setglass both read them.
        pref = getApplicationContext().getSharedPreferences("Myday",MODE_PRIVATE);
        editor = pref.edit();

        /*
         FireBase Google Signout
         */
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.key))
                .requestEmail().build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
        .addApi(Auth.GOOGLE_SIGN_IN_API,gso).build();

        // mAuth is used in onOptionsItemSelected to sign out of Firebase.
        mAuth = FirebaseAuth.getInstance();

        llhobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,HobbyHomeActivity.class);
                startActivity(i);
            }
        });

        llphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,PhotosHomeActivity.class);
                startActivity(i);
            }
        });

        llTODO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,st.info.mydiary.TodoList.MainActivity.class);
                startActivity(i);
            }
        });

        //My Notes
        llnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,NotesActivity.class);
                startActivity(i);
            }
        });

        //Month Planner
        llmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,MonthActivity.class);
                startActivity(i);
            }
        });

        //Today ToDO List
        lltoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Several packages declare a HomeActivity. The imported one is the jump-to-date
                // screen, so the others are written out in full.
                Intent i = new Intent(MainActivity.this,st.info.mydiary.Today.HomeActivity.class);
                startActivity(i);
            }
        });

        //Food Fitness
        llfood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,st.info.mydiary.Food.HomeActivity.class);
                startActivity(i);
            }
        });

        //Year Goals
        llgoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,st.info.mydiary.Goals.NotesActivity.class);
                startActivity(i);
            }
        });

        //Money Flow
        llmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this,st.info.mydiary.Money.HomeActivity.class);
                startActivity(i);
            }
        });

        //Jump to Date
        lljumpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog that onCreateDialog builds for this id, starting on the year,
                // month and day fields.
                showDialog(DATE_PICKER_ID);
            }
        });

        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.MONTH, -1);
        Calendar c3 = Calendar.getInstance();
        c3.add(Calendar.MONTH, +1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_diary_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.action_privacy:
                // Opens the privacy page in whatever app handles the web address.
                Intent privacyintent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://privacy.example/home"));
                startActivity(privacyintent);
                break;
            //More apps by the developer
            case R.id.action_more:
                // The market scheme targets the store app. If no installed app handles it,
                // startActivity throws ActivityNotFoundException and the catch below opens the web
                // page instead.
                Uri uri = Uri.parse("market://dev?id=DEVELOPER_ID");
                Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the launched store screen out of history once the user leaves
                // it. The document and multiple-task flags launch it in a task of its own.
                gotoPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(gotoPlay);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
                break;
            case R.id.action_breath:
                Intent i = new Intent(MainActivity.this,BreathingActivity.class);
                startActivity(i);
                break;
            case R.id.action_logout:
                // Signs out of Firebase first, then clears the Google sign-in session. The app
                // leaves this screen only after Google reports a result in the callback.
                mAuth.signOut();

                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback( new ResultCallback<Status>(){
                    @Override
                    public void onResult( Status status ) {
                        Intent intent = new Intent( MainActivity.this, GoogleSignInActivity.class );
                        // CLEAR_TASK with NEW_TASK empties the current task, so pressing back on
                        // the sign-in screen cannot return to this home screen.
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK );
                        startActivity( intent );
                    }
                });
                break;
        }
        // The superclass result is returned for every item, whether or not a case above handled
        // it.
        return super.onOptionsItemSelected(item);
    }

    //Date Picker
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id)
        {
            case DATE_PICKER_ID:
                // Seeds the dialog with the year, month and day fields, which the listener below
                // overwrites with each pick.
                return new DatePickerDialog(this,pickerListener,year,month,day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
            // Storing the pick in the fields makes the next dialog open on this date.
            year = pickedYear;
            month = pickedMonth;
            day = pickedDay;

            Calendar sett = Calendar.getInstance();
            // pickedMonth is zero-based like Calendar's MONTH, so it passes straight to set. The
            // time of day from getInstance stays, so mydatemilli also carries the current hour and
            // minute.
            sett.set(year, month, day);
            // dd-MM-yyyy matches the format onResume uses for the day key: day first, two-digit
            // one-based month, four-digit year.
            SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MM-yyyy");
            String newdate = sdfdate.format(sett.getTime());

            //Date picker bar
            SimpleDateFormat bardate = new SimpleDateFormat("dd MMM yyyy");
            String theDate = bardate.format(sett.getTime());

            //Intent
            Intent i3 = new Intent(MainActivity.this,HomeActivity.class);
            // Saved and committed before HomeActivity starts, so the pick is stored when that
            // screen opens. onResume's daily clear later removes these keys along with the glass
            // flags.
            editor.putString("mydate",newdate);
            editor.putLong("mydatemilli", sett.getTimeInMillis());
            editor.commit();

            // The same dd-MM-yyyy string is sent as getrecord, so the intent and the preferences
            // carry an identical date.
            i3.putExtra("getrecord",newdate);
            i3.putExtra("bardate",theDate);
            startActivity(i3);
        }


    };

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the glasses from the saved flags first. If the day has changed, the else branch
        // below repaints them all full.
        setupglassstatus();
        calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = sdf.format(calendar.getTime());

        //Read pref file and store on GetDate
        getdate = pref.getString("day",formattedDate);
        //Compare the getdate and currentdate - Equal or Not equal
        if (getdate.equalsIgnoreCase(formattedDate)){

            editor.putString("day",formattedDate);
            editor.commit();
        }else {
            // New day: reset all glasses to full
            editor.clear();
            editor.putString("day",formattedDate);
            editor.commit();
            // Explicit repaint needed because setupglassstatus above ran with the previous day's
            // flags.
            glass1.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass2.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass3.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass4.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass5.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass6.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass7.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass8.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass9.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            glass10.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));

        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Toggles one glass, where an absent key counts as full. The first tap on glass 3 shows it
     * empty and stores key 3 as false; the next tap shows it full and stores true.
     */
    void setglass(ImageView imageView,int i)
    {
        if(pref.getBoolean(Integer.toString(i),true))
        {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
            editor.putBoolean(Integer.toString(i),false);
            editor.commit();
        }
        else
        {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
            editor.putBoolean(Integer.toString(i),true);
            editor.commit();
        }

    }
    /**
     * Maps each stored flag to an image: full when the key is true or absent, empty when it is
     * false.
     */
    void setupglassstatus()
    {
        for (int i=1;i<=10;i++)
        {
            switch (i)
            {
                case 1:
                    if(pref.getBoolean(Integer.toString(1),true))
                        glass1.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass1.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 2:
                    if(pref.getBoolean(Integer.toString(2),true))
                        glass2.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass2.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 3:
                    if(pref.getBoolean(Integer.toString(3),true))
                        glass3.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass3.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 4:
                    if(pref.getBoolean(Integer.toString(4),true))
                        glass4.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass4.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 5:
                    if(pref.getBoolean(Integer.toString(5),true))
                        glass5.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass5.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 6:
                    if(pref.getBoolean(Integer.toString(6),true))
                        glass6.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass6.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 7:
                    if(pref.getBoolean(Integer.toString(7),true))
                        glass7.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass7.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 8:
                    if(pref.getBoolean(Integer.toString(8),true))
                        glass8.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass8.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 9:
                    if(pref.getBoolean(Integer.toString(9),true))
                        glass9.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass9.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
                case 10:
                    if(pref.getBoolean(Integer.toString(10),true))
                        glass10.setImageDrawable(getResources().getDrawable(R.drawable.waterglass));
                    else
                        glass10.setImageDrawable(getResources().getDrawable(R.drawable.emptyglass));
            }
        }
    }

    private void setUpNavigationView() {

        // Each handled drawer item starts its screen or link and then closes the drawer before the
        // item is made non-checkable below.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            //Below block of code handle  navigation drawer item onClick events
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId())
                {

                    case R.id.nav_aboutme:
                        // Opens the about page in whatever app handles the web address.
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://about.example/home"));
                        startActivity(intent);
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_reminds:
                        Intent i = new Intent(MainActivity.this,NotificationActivity.class);
                        startActivity(i);
                        drawer.closeDrawers();
                        break;


                    case R.id.nav_passcode:
                        startActivity(new Intent(MainActivity.this, EnableKey.class));
                        drawer.closeDrawers();

                        break;

                    case R.id.nav_learn:
                        Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse("https://videos.example/channel"));
                        startActivity(in);
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_invite:
                        // Sends plain text through the system chooser, so the user picks which app
                        // shares the invite.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT," Diary App  ");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,"Download Diary - Notes, Goals,Monthly Planner & Reminder App "+"- "+" https://link.example/diary");
                        startActivity(Intent.createChooser(shareIntent, "Invite Friends "));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_rateme:
                        // Same store-app-then-web fallback as the more-apps menu item, here
                        // pointing at this app's own listing.
                        Uri uri = Uri.parse("market://details?id=st.info.mydiary");
                        Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                        gotoPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(gotoPlay);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=st.info.mydiary")));
                        }
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_theme:
                        Intent slidechange = new Intent(MainActivity.this,ChangeColor.class);
                        startActivity(slidechange);
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_feedback:
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, "New Year Diary - Feedback");
                        // message/rfc822 limits the handlers to apps that deal with email
                        // messages, which read the address and subject extras set above.
                        email.setType("message/rfc822");
                        startActivity(email);
                        drawer.closeDrawers();
                        break;


                    // Unknown ids return true at once, leaving the drawer open and the item's
                    // checkable state unchanged.
                    default:
                        return true;
                }

                // Making the item non-checkable keeps the drawer from marking it as selected after
                // use.
                item.setCheckable(false);

                return true;
            }
        });

        // Links the drawer to the toolbar's navigation button; the two overrides only call through
        // to the superclass.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                //code here will execute once the drawer is closed
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //code here will execute once drawer is opened
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState sets the toggle icon to match whether the drawer is currently open.
        actionBarDrawerToggle.syncState();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so colours saved to RemPref while another screen was in front
        // show when the user returns.
        changeStatusBarColor();
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar and only get the toolbar and background colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor accepts strings such as #0094DE and throws IllegalArgumentException
            // for text it cannot parse, so RemPref must hold valid colour strings.
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#039be5")));
        // Toolbar and scroll background read the same tcolor key with the same default, so the two
        // always match.
        scrollView.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#039be5")));
    }

    void showemotion(String emotion)
    {
        // LENGTH_SHORT keeps the emotion reply brief; the text comes from the button that was
        // tapped.
        Toast.makeText(MainActivity.this,emotion,Toast.LENGTH_SHORT).show();
    }

    /*
    Prevent Same Push Notification
     */
    public void setToTopic(){
        //Subscribe to the reminder topics only once.
        if(sharpremarsha.getBoolean("setTopic",true))
        {
            // Subscribes to ten topics whose names come from string resources. setTopic defaults
            // to true, so this block runs on the first launch.
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time7));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time830));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time10));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time1130));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time13));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time1430));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time16));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time1730));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time19));
            FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.time2030));
            // Clearing the flag after subscribing makes later launches skip the block. If the
            // app's data is cleared, the flag returns to its default and the subscriptions are
            // requested again.
            editormarsha.putBoolean("setTopic",false);
            editormarsha.commit();
        }
    }

}
