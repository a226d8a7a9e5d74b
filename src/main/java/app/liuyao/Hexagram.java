package app.liuyao;

/**
 * One hexagram of the eight palaces. Lines are indexed 0 (bottom) to 5 (top); each najia text is
 * relation, branch and element, e.g. "父母子水". A fu index of -1 means no hidden spirit.
 */
public class Hexagram {
    public String name;
    public String palace;
    public String yaoCode;
    public String najia0;
    public String najia1;
    public String najia2;
    public String najia3;
    public String najia4;
    public String najia5;
    public int shiIndex;
    public int yingIndex;
    public int fuIndex1 = -1;
    public int fuIndex2 = -1;
    public String fuText1;
    public String fuText2;
    public int liuHe;
    public int liuChong;
    public int youHun;
    public int guiHun;
}
