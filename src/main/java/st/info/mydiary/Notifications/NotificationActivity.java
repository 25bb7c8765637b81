/*
 * Shows a screen of reminder switches, each tied to a push-notification topic, and keeps three
 * things in step: the switch position, a saved boolean and the Firebase Cloud Messaging
 * subscription. onCreate first reads the saved booleans into the switches and only then attaches
 * listeners, so only user taps reach setTruePreference or setFalsePreference. Those two helpers
 * subscribe to or unsubscribe from the topic and commit the new flag. Separately, onStart recolors
 * the status bar and toolbar from theme colors saved in a second preferences file.
 */
package st.info.mydiary.Notifications;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;

import st.info.mydiary.R;

public class NotificationActivity extends AppCompatActivity {
    /**
     * Per-switch flags in the "waterReminder" file, keyed by the switch number as text ("8" to
     * "17"); a missing key is treated as on.
     */
    SharedPreferences jPref;
    /**
     * Theme colors file "RemPref"; only its "scolor" and "tcolor" strings are read, in
     * changeStatusBarColor.
     */
    SharedPreferences remPref;
    /**
     * One editor shared by both preference helpers; each helper puts a single key and commits at
     * once, so no edits pile up between taps.
     */
    SharedPreferences.Editor jEditor;
    SharedPreferences.Editor remEditor;
    Switch reminder8;
    Switch reminder9;
    Switch reminder10;
    Switch reminder11;
    Switch reminder12;
    Switch reminder13;
    Switch reminder14;
    Switch reminder15;
    Switch reminder16;
    Switch reminder17;
    Switch reminder18;
    Switch reminder19;
    Switch reminder20;
    Switch reminder21;
    Switch reminder22;
    Switch friendButton;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

            // Both files are opened from the application context in private mode, so any other
            // screen that opens them by the same name sees the same data.
            jPref = getApplicationContext().getSharedPreferences("waterReminder",MODE_PRIVATE);
            jEditor = jPref.edit();

            remPref = getApplicationContext().getSharedPreferences("RemPref",MODE_PRIVATE);
            remEditor = remPref.edit();

            toolbar = findViewById(R.id.toolbar);
            // The toolbar becomes the action bar, with an up arrow and a fixed title.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Reminder");

            // The number in each field and layout id is reused as the preference key below, so a
            // switch, its id and its key must stay aligned.
            reminder8 = findViewById(R.id.Button8);
            reminder9 = findViewById(R.id.Button9);
            reminder10 = findViewById(R.id.Button10);
            reminder11 = findViewById(R.id.Button11);
            reminder12 = findViewById(R.id.Button12);
            reminder13 = findViewById(R.id.Button13);
            reminder14 = findViewById(R.id.Button14);
            reminder15 = findViewById(R.id.Button15);
            reminder16 = findViewById(R.id.Button16);
            reminder17 = findViewById(R.id.Button17);


         // States are restored before any listener is attached, so these setChecked calls neither
         // change topic subscriptions nor rewrite preferences. A key that was never written reads
         // as true, so its switch shows on, matching MainActivity.setToTopic, which subscribes every
         // topic on first launch.
         if(jPref.getBoolean("8",true) == true) {
             reminder8.setChecked(true);
         }else{
              reminder8.setChecked(false);
         }
            if(jPref.getBoolean("9",true) == true) {
                reminder9.setChecked(true);
            }else{
                reminder9.setChecked(false);
            }
            if(jPref.getBoolean("10",true) == true) {
                reminder10.setChecked(true);
            }else{
                reminder10.setChecked(false);
            }
            if(jPref.getBoolean("11",true) == true) {
                reminder11.setChecked(true);
            }else{
                reminder11.setChecked(false);
            }
            if(jPref.getBoolean("12",true) == true) {
                reminder12.setChecked(true);
            }else{
                reminder12.setChecked(false);
            }
            if(jPref.getBoolean("13",true) == true) {
                reminder13.setChecked(true);
            }else{
                reminder13.setChecked(false);
            }
            if(jPref.getBoolean("14",true) == true) {
                reminder14.setChecked(true);
            }else{
                reminder14.setChecked(false);
            }
            if(jPref.getBoolean("15",true) == true) {
                reminder15.setChecked(true);
            }else{
                reminder15.setChecked(false);
            }
            if(jPref.getBoolean("16",true) == true) {
                reminder16.setChecked(true);
            }else{
                reminder16.setChecked(false);
            }

            if(jPref.getBoolean("17",true) == true) {
                reminder17.setChecked(true);
            }else{
                reminder17.setChecked(false);
            }


        // Each listener pairs one preference key with one topic name taken from string resources;
        // messaging delivers only messages sent to that exact topic name, so editing the string
        // changes which notifications arrive.
        reminder8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        // For example, turning switch 8 on subscribes to the time7 topic and
                        // stores "8" = true; turning it off unsubscribes and stores "8" = false.
                        setTruePreference("8",getString(R.string.time7));
                    }
                    else {
                        setFalsePreference("8",getString(R.string.time7));

                    }
                }
            });

                // Each listener reacts only to its own switch, so the order in which they are
                // attached has no effect.
                reminder10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isChecked is
                        // true if the switch is in the On position
                        if (isChecked == true) {
                            setTruePreference("10", getString(R.string.time10));

                        } else {
                            setFalsePreference("10", getString(R.string.time10));

                        }
                    }
                });


        reminder9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is
                // true if the switch is in the On position
                if (isChecked == true) {
                    setTruePreference("9",getString(R.string.time830));
                }
                else {
                    setFalsePreference("9",getString(R.string.time830));

                }
            }
        });

            reminder11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("11",getString(R.string.time1130));

                    }
                    else {
                        setFalsePreference("11",getString(R.string.time1130));

                    }
                }
            });

            reminder12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("12",getString(R.string.time13));

                    }
                    else
                        setFalsePreference("12",getString(R.string.time13));

                }
            });

            reminder13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("13",getString(R.string.time1430));

                    }
                    else
                        setFalsePreference("13",getString(R.string.time1430));

                }
            });


            reminder14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("14",getString(R.string.time16));

                    }
                    else
                        setFalsePreference("14",getString(R.string.time16));

                }
            });

            reminder15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("15",getString(R.string.time1730));

                    }
                    else
                        setFalsePreference("15",getString(R.string.time1730));

                }
            });

            reminder16.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("16",getString(R.string.time19));

                    }
                    else
                        setFalsePreference("16",getString(R.string.time19));

                }
            });

            reminder17.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is
                    // true if the switch is in the On position
                    if (isChecked == true) {
                        setTruePreference("17",getString(R.string.time2030));

                    }
                    else
                        setFalsePreference("17",getString(R.string.time2030));

                }
            });
        }



    /**
     * Starts the topic subscription and records the flag without waiting for the subscription
     * task, so the saved value records the user's choice, not the outcome of the subscription.
     */
    public void setTruePreference(String preferenceStr,String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        jEditor.putBoolean(preferenceStr, true);
        // commit writes synchronously on the UI thread and its success result is ignored; the next
        // onCreate reads this value to set the switch.
        jEditor.commit();
    }

    /**
     * Mirror of setTruePreference: it unsubscribes, then stores false under the same key, so the
     * switch comes back off on the next visit.
     */
    public void setFalsePreference(String preferenceStr,String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        jEditor.putBoolean(preferenceStr, false);
        jEditor.commit();
    }

    /**
     * Reads the status bar color "scolor" (default #1976D2) and the toolbar color "tcolor"
     * (default #039be5) as color strings; Color.parseColor throws IllegalArgumentException on text
     * it cannot parse.
     */
    private void changeStatusBarColor(){
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar, while the toolbar below is still recolored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The flag makes the window draw the system bar background itself, which the status
            // bar color set next needs in order to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#1976D2")));
        }

        toolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#039be5")));

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Running on every start, not only on create, lets a color saved on another screen appear
        // when the user returns here.
        changeStatusBarColor();

    }
}
