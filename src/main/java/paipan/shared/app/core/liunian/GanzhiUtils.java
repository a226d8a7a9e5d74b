/*
 * Maps a ten-god name to the relatives it stands for by gender, maps a five-element character to
 * its organs, and joins four relation lines into one text.
 */
package paipan.shared.app.core.liunian;

import java.util.Arrays;

// Six relatives of a ten god, health of an element and the per-pillar relation text.
public class GanzhiUtils {

    /**
     * Ten two-character names sit back to back, so indexOf gives an even offset and i / 2 is the
     * array slot. For example, 食神 is at offset 4, which gives slot 2, so MALE gives 孙女.
     */
    static final String GODS = "比肩劫财食神伤官偏财正财七杀正官偏印正印";
    static final String[] MALE = {"兄弟", "姐妹", "孙女", "祖母、孙子", "父亲、妾", "妻子", "儿子", "女儿", "祖父、继母", "母亲"};
    static final String[] FEMALE = {"姐妹", "兄弟", "女儿", "儿子", "父亲、婆婆", "姑母", "情人", "丈夫", "祖父、继母", "母亲"};
    static final String[] ORGANS = {"肝胆、筋、目", "心、小肠、血脉、舌", "脾胃、肌肉、口", "肺、大肠、皮毛、鼻", "肾、膀胱、骨、耳"};

    public String getLiuqin(String shishen, int gender) {
        // An empty name is rejected first because indexOf("") returns 0, which would map to 比肩.
        int i = shishen.isEmpty() ? -1 : GODS.indexOf(shishen);
        // Gender 1 selects MALE; every other value selects FEMALE.
        return i < 0 ? "" : (gender == 1 ? MALE : FEMALE)[i / 2];
    }

    public String getJiankang(String wuxing) {
        int i = wuxing.isEmpty() ? -1 : "木火土金水".indexOf(wuxing);
        return i < 0 ? "" : ORGANS[i];
    }

    public String getRens(String first, String second, String third, String fourth) {
        return String.join("\n", Arrays.asList(first, second, third, fourth));
    }
}
