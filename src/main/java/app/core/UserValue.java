package app.core;

/**
 * One record of the network collection list: the record text, when it was collected and its id.
 */
public class UserValue {
    public String data = "";
    public long collectTime;
    public int id;
}
