package st.info.mydiary.TodoList;

import com.yalantis.beamazingtoday.interfaces.BatModel;

/**
 * One to-do item: its text, whether it is done, and its row id in GoalDatabaseOpenHelper's table
 * (0 until the row is written).
 */
public class Goal implements BatModel {

    private long id;
    private String text;
    private boolean checked;

    public Goal(String text) {
        this.text = text;
    }

    long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
