package st.info.mydiary.QA;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One answer under QA: the question asked, the answer given and when (epoch milliseconds).
 */
@IgnoreExtraProperties
public class QADatapojo {
    String question;
    String answer;
    long timeinsec;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getTimeinsec() {
        return timeinsec;
    }

    public void setTimeinsec(long timeinsec) {
        this.timeinsec = timeinsec;
    }
}
