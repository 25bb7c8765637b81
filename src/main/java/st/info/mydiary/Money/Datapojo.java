package st.info.mydiary.Money;

/**
 * One transaction of <uid>/Money/Transactions as the list reads it. The fields are filled by the
 * database mapping through the getters' property names.
 */
public class Datapojo {
    String amount;
    String remarks;
    String type;
    long timeinsec;

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getType() {
        return type;
    }

    public long getTimeinsec() {
        return timeinsec;
    }
}
