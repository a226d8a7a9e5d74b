package app.core;

/**
 * One entry of the network collection: its id, its chart record string and when it was collected
 * (epoch milliseconds).
 */
public class UserValue {
    public int id;
    public String data;
    public long collectTime;
}
