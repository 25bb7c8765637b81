package st.info.mydiary.Food;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import st.info.mydiary.R;

/**
 * Today's food entries: DayFoodHome for today's date, whose meal buttons open WriteNote (today,
 * now). Its menu opens DayFoodHome for a picked date or the complete FullFoodDiary.
 */
public class HomeActivity extends DayFoodHome {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("getrecord", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        super.onCreate(savedInstanceState);
    }

    @Override
    Class<?> writer() {
        return WriteNote.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.food_menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.food_pickday) {
            Calendar cal = Calendar.getInstance();
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    // The picked day at the current time of day.
                    Calendar picked = Calendar.getInstance();
                    picked.set(selectedYear, selectedMonth, selectedDay);
                    Intent intent = new Intent(HomeActivity.this, DayFoodHome.class);
                    intent.putExtra("getrecord", new SimpleDateFormat("dd-MM-yyyy").format(picked.getTime()));
                    intent.putExtra("timeinsec", picked.getTimeInMillis());
                    startActivity(intent);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.food_fulldiary) {
            startActivity(new Intent(HomeActivity.this, FullFoodDiary.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
