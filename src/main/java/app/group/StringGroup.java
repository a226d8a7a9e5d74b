package app.group;

import java.util.ArrayList;
import java.util.List;

/** A group of strings filled through its collectors. */
public class StringGroup {
    public final List<String> items = new ArrayList<>();

    public class Collector {
        public void add(String value) {
            items.add(value);
        }
    }
}
