package paipan.shared.app.core.wuyun;

import paipan.shared.app.core.calc.GanzhiCalc;

// 五运六气 of a year pillar: the year's yun from its stem, 司天 and 在泉 from its branch.
public class WuyunInfo {
    static final String[] QI = {"少阴君火", "太阴湿土", "少阳相火", "阳明燥金", "太阳寒水", "厥阴风木"};

    public String mainYun = "";
    public String fiveTones = "";
    public String sitian = "";
    public String zaiquan = "";

    public WuyunInfo(String ganzhi) {
        if (ganzhi.length() != 2) {
            return;
        }
        int g = GanzhiCalc.GAN.indexOf(ganzhi.charAt(0)), z = GanzhiCalc.ZHI.indexOf(ganzhi.charAt(1));
        mainYun = "土金水木火".charAt(g % 5) + (g % 2 == 0 ? "运太过" : "运不及");
        fiveTones = (g % 2 == 0 ? "太" : "少") + "宫商羽角徵".charAt(g % 5);
        sitian = QI[z % 6];
        zaiquan = QI[(z + 3) % 6];
    }
}
