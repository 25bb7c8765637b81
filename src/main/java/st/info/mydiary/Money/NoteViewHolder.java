/*
 * Holds the views of one transaction row inflated from money_style, looked up once so
 * HomeActivity's adapter can fill them on each bind without searching the layout again.
 */
package st.info.mydiary.Money;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

public class NoteViewHolder extends RecyclerView.ViewHolder{

    TextView noteTxt,noteDaytxt,monthTxt,yearTxt,remarktxt,trantype;
    CardView cardView;

    public NoteViewHolder(View itemView) {
        super(itemView);
        noteTxt = itemView.findViewById(R.id.mymessageId);
        noteDaytxt = itemView.findViewById(R.id.dayId);
        monthTxt = itemView.findViewById(R.id.monthId);
        yearTxt = itemView.findViewById(R.id.yearId);
        // cardView is the whole row's tap target; HomeActivity attaches the click listener to it.
        cardView = itemView.findViewById(R.id.cv);
        remarktxt = itemView.findViewById(R.id.foodtypeId);
        trantype = itemView.findViewById(R.id.tratyeTxtId);
    }
}
