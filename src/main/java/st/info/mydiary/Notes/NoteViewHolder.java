package st.info.mydiary.Notes;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

/**
 * One diary row of mygoal_style: the entry text, its date, and the card that opens it.
 */
public class NoteViewHolder extends RecyclerView.ViewHolder {

    TextView noteTxt, dateTxt;
    CardView cardView;

    public NoteViewHolder(View itemView) {
        super(itemView);
        noteTxt = itemView.findViewById(R.id.mymessageId);
        dateTxt = itemView.findViewById(R.id.monthId);
        cardView = itemView.findViewById(R.id.cv);
    }
}
