package base.calc.core.lib.chart;

/**
 * The palace names of the decade (大限) and year (流年) layers, from the layer's own 命宫 on in the
 * chart's forward (clockwise) order.
 */
public class ZwChart {
    public static final String[] decadePalaces = {"大命", "大父", "大福", "大田", "大官", "大友", "大迁", "大疾", "大财",
            "大子", "大夫", "大兄"};
    public static final String[] yearPalaces = {"流命", "流父", "流福", "流田", "流官", "流友", "流迁", "流疾", "流财",
            "流子", "流夫", "流兄"};
}
