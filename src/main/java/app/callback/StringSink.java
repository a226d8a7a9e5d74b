package app.callback;

/** Receives a finished string. */
public interface StringSink {
    void accept(String value);
}
