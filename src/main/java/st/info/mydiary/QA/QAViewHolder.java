/*
 * Holds the views of one qa_style row, looked up once when the row is inflated. QAMainActivity's
 * onBindViewHolder then fills in the question, answer and date text and attaches the edit icon's
 * listener without searching the layout again.
 */
package st.info.mydiary.QA;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import st.info.mydiary.R;

public class QAViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    TextView questionTXT,answerTXT,dateTXT;
    ImageView editImg;
    public QAViewHolder( View itemView) {
        super(itemView);
        questionTXT=(TextView) itemView.findViewById(R.id.questiongetId);
        answerTXT=(TextView) itemView.findViewById(R.id.answergetId);
        cardView=(CardView)itemView.findViewById(R.id.cv);
        dateTXT=(TextView) itemView.findViewById(R.id.qadateId);
        editImg=(ImageView)itemView.findViewById(R.id.editImgId);

    }
}
