/*
 * Holds one food-diary entry as it is stored in and read back from Firebase Realtime Database; the
 * list screens map each child under a user's Food node to this class through its getters and
 * setters. @IgnoreExtraProperties makes the mapping skip stored keys that have no matching
 * property here. The bulk setters fill several fields in one call, leaving every field they do not
 * name as it was.
 */
package st.info.mydiary.Food;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Datapojo {
 String message;
    String time;
    String mydate;
    String title;
    String month;
    String day;
    String week;
    String ampm;
    String food;





    /**
     * Read as epoch milliseconds by the list screens, which pass it to Calendar.setTimeInMillis,
     * and used by FullFoodDiary as the sort key; a stored entry without it comes back as 0.
     */
    long timeinsec;


    public String getMydate() {
        return mydate;
    }

    public void setMydate(String mydate) {
        this.mydate = mydate;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmpm() {
        return ampm;
    }

    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public long getTimeinsec() {
        return timeinsec;
    }

    public void setTimeinsec(long timeinsec) {
        this.timeinsec = timeinsec;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Fills message, time, mydate, title and timeinsec together; month, day, week, ampm and food
     * keep their current values.
     */
    public void setData(String mydate,String message, String time, String title,long timeinsec ){
        this.message=message;
        this.time=time;
        this.mydate=mydate;
        this.title=title;
        this.timeinsec=timeinsec;
    }

    /**
     * Like setData but leaves timeinsec untouched, so an entry updated this way keeps its place in
     * the timeinsec ordering.
     */
    public void setExitingData(String mydate,String message, String time, String title){

        this.message=message;
        this.time=time;
        this.mydate=mydate;
        this.title=title;

    }
    public void setFeedback(String mydate, String message){

        this.message=message;

        this.mydate=mydate;
        this.title=title;

    }


    /**
     * Only message and timeinsec change.
     */
    public void setGoal(String message ,long timeinsec){
        this.message=message;

        this.timeinsec=timeinsec;

    }


    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
