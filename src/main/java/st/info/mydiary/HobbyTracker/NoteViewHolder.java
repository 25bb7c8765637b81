/*
 * Holds the views of one list row so an adapter can bind a note's text, month, card and image
 * without looking them up again.
 */
package st.info.mydiary.HobbyTracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    TextView yearTxt,noteTxt,monthTxt,noteDaytxt;
    CardView cardView;
    ImageView goalImg;
    /**
     * Looks up the row's views once, when the holder is created; each id must exist in the row
     * layout.
     */
    public NoteViewHolder(View itemView) {
        super(itemView);
        noteTxt=(TextView)itemView.findViewById(R.id.mymessageId);
        monthTxt=(TextView)itemView.findViewById(R.id.monthId);
        cardView=(CardView)itemView.findViewById(R.id.cv);
        goalImg=(ImageView) itemView.findViewById(R.id.mygoalimgid);



    }
}
