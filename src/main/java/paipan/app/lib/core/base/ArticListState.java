package paipan.app.lib.core.base;

/**
 * What the article screen changed, for the article list to update its entry.
 */
public class ArticListState {
    public static int changeType;
    public static int changedIndex;
}
