package paipan.shared.app.core.liunian;

// The pillar analysed: the year's, or the 大运's in luck mode.
public class LiunianGanzhi {
    public static String yearGanzhi = "";
    public static String luckGanzhi = "";
}
