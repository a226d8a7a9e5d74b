package app.record;

/** One record of a list. */
public class Record {
}
