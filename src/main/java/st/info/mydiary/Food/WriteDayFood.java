package st.info.mydiary.Food;

/**
 * WriteNote for the day DayFoodHome shows: the entry gets that day ("todaydate") and its time
 * ("insec") instead of today and now.
 */
public class WriteDayFood extends WriteNote {

    @Override
    long entryTime() {
        return getIntent().getLongExtra("insec", 0);
    }

    @Override
    String entryDate(long time) {
        return getIntent().getStringExtra("todaydate");
    }
}
