/*
 * Caches the image view and the date and message text views of one RecyclerView row, found once in
 * the constructor so binding code can fill them without repeated lookups.
 */
package st.info.mydiary.Photos;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

@SuppressLint("Recycle")
class ChatHolder extends RecyclerView.ViewHolder  {

    View mView;
    ImageView imgview;
    TextView mydate, mymessage;



    @SuppressLint("CutPasteId")
    public ChatHolder(View itemView) {
        super(itemView);

        imgview = itemView.findViewById(R.id.myphotoId);
        mydate = itemView.findViewById(R.id.dateId);
        mymessage = itemView.findViewById(R.id.messageId);


    }



}
