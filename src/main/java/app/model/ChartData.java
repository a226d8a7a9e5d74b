package app.model;

import java.util.ArrayList;

/** A computed chart: the 大运 list (entry 0 is the time before the first luck). */
public class ChartData {
    public ArrayList<Luck> luckList = new ArrayList<Luck>();

    public static class Luck {
        public int age;
        public String ganZhi;

        public Luck(int age, String ganZhi) {
            this.age = age;
            this.ganZhi = ganZhi;
        }
    }
}
