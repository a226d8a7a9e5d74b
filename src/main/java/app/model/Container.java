package app.model;

/** Holds items and entries that belong to one container. */
public class Container {
    public class Item {
    }

    public class Entry {
    }
}
