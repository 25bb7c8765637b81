package st.info.mydiary.Food;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

/**
 * Row views of food_style: message, day, month, time of day (yearTxt) and meal name (foodtype).
 */
public class NoteViewHolder extends RecyclerView.ViewHolder {

    TextView noteTxt, noteDaytxt, monthTxt, yearTxt, foodtype;
    CardView cardView;

    public NoteViewHolder(View itemView) {
        super(itemView);
        noteTxt = itemView.findViewById(R.id.mymessageId);
        noteDaytxt = itemView.findViewById(R.id.dayId);
        monthTxt = itemView.findViewById(R.id.monthId);
        yearTxt = itemView.findViewById(R.id.yearId);
        foodtype = itemView.findViewById(R.id.foodtypeId);
        cardView = itemView.findViewById(R.id.cv);
    }
}
