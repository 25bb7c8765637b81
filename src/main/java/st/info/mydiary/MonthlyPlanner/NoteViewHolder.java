/*
 * Holds the goal_style row views for the planner lists: noteTxt gets the entry text, noteDaytxt
 * the two-digit day, monthTxt the month name and yearTxt the short weekday, while cardView takes
 * the tap.
 */
package st.info.mydiary.MonthlyPlanner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    TextView noteTxt, noteDaytxt, monthTxt, yearTxt;
    CardView cardView;

    public NoteViewHolder(@NonNull View itemView) {
        super(itemView);
        noteTxt = itemView.findViewById(R.id.mymessageId);
        noteDaytxt = itemView.findViewById(R.id.dayId);
        monthTxt = itemView.findViewById(R.id.monthId);
        yearTxt = itemView.findViewById(R.id.yearId);
        cardView = itemView.findViewById(R.id.cv);
    }
}
