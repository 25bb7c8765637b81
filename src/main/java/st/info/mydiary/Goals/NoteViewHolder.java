/*
 * Caches the views of one mygoal_style row, so the adapter in NotesActivity can bind a goal's
 * text, its day-and-month label and a click handler on the card without repeated lookups. The
 * fields are package-private so that adapter can reach them directly.
 */
package st.info.mydiary.Goals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

public class NoteViewHolder extends RecyclerView.ViewHolder {

    TextView noteTxt,noteDaytxt,monthTxt,yearTxt;
    ImageView goalImg;
    CardView cardView;

    public NoteViewHolder(View itemView) {
        super(itemView);

        noteTxt=itemView.findViewById(R.id.mymessageId);
        monthTxt = itemView.findViewById(R.id.monthId);
        cardView = itemView.findViewById(R.id.cv);
        goalImg = itemView.findViewById(R.id.mygoalimgid);
    }

}
