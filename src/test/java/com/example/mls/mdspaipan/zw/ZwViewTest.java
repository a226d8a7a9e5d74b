package com.example.mls.mdspaipan.zw;

import android.content.Intent;
import android.widget.TextView;

import app.data.ChartInput;
import com.example.mls.mdspaipan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZwViewTest {
    /** Palace name, stem, branch, decade and 身 mark of each palace, 巳午未申辰酉卯戌寅丑子亥. */
    private static final int[][] PALACE = new int[12][];
    static {
        int[] n = {0, 1, 2, 3, 4, 7, 8, 11, 12, 13, 14, 15};
        for (int i = 0; i < 12; i++) {
            PALACE[i] = new int[]{id("seg_gong_name_tv_" + n[i]), id("seg_gong_dizhi_tv_gan_" + n[i]),
                    id("seg_gong_dizhi_tv_zhi_" + n[i]), id("seg_gong_dx_tv_" + n[i]), id("seg_gong_shengong_tv_" + n[i])};
        }
    }

    private static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name);
        }
    }

    /** Draws the chart of a birth the way the bazi screen hands it over, without the loader. */
    private static ZwView chart(int lunarYear, int month, int day, String[] pillars, int gender) {
        ChartInput.trueLunarYear = ChartInput.timeIndex = lunarYear;
        ChartInput.trueLunarMonth = month;
        ChartInput.trueLunarDay = day;
        ChartInput.yearPillar = pillars[0];
        ChartInput.monthPillar = pillars[1];
        ChartInput.dayPillar = pillars[2];
        ChartInput.hourPillar = pillars[3];
        ChartInput.gender = gender;
        return Robolectric.buildActivity(ZwView.class, new Intent().putExtra("from_bz", true)).setup().get();
    }

    /** Each palace as "name stem branch range mark", in the order of PALACE. */
    private static String palaces(ZwView view) {
        StringBuilder out = new StringBuilder();
        for (int[] ids : PALACE) {
            for (int i : ids) {
                out.append(((TextView) view.findViewById(i)).getText()).append(i == ids[4] ? ";" : " ");
            }
        }
        return out.toString();
    }

    @Test
    public void palacesAndBureauFollowTheBirth() {
        // 1990 庚午, 4th month 23rd, 辰 hour, a man: 命宫 己丑, 身宫 酉, 火六局, forward decades.
        ZwView man = chart(1990, 4, 23, new String[]{"庚午", "辛巳", "壬午", "甲辰"}, 1);
        assertEquals("官禄 辛 巳 46-55 ;交友 壬 午 56-65 ;迁移 癸 未 66-75 ;疾厄 甲 申 76-85 ;田宅 庚 辰 36-45 ;"
                + "财帛 乙 酉 86-95 身;福德 己 卯 26-35 ;子女 丙 戌 96-105 ;父母 戊 寅 16-25 ;命宫 己 丑 6-15 ;"
                + "兄弟 戊 子 116-125 ;夫妻 丁 亥 106-115 ;", palaces(man));
        assertEquals("火六局\n子斗在丑\n命宫在丑\n身宫在酉\n命主巨门\n身主火星",
                ((TextView) man.findViewById(R.id.seg_gong_ss_tv_mid)).getText().toString());
        // 1983 癸亥, 8th month 15th, 子 hour, a woman: 命宫 and 身宫 辛酉, 木三局, a yin woman runs forward.
        ZwView woman = chart(1983, 8, 15, new String[]{"癸亥", "辛酉", "己未", "甲子"}, 0);
        assertEquals("财帛 丁 巳 83-92 ;子女 戊 午 93-102 ;夫妻 己 未 103-112 ;兄弟 庚 申 113-122 ;疾厄 丙 辰 73-82 ;"
                + "命宫 辛 酉 3-12 身;迁移 乙 卯 63-72 ;父母 壬 戌 13-22 ;交友 甲 寅 53-62 ;官禄 乙 丑 43-52 ;"
                + "田宅 甲 子 33-42 ;福德 癸 亥 23-32 ;", palaces(woman));
        assertEquals("木三局\n子斗在巳\n命宫在酉\n身宫在酉\n命主文曲\n身主天机",
                ((TextView) woman.findViewById(R.id.seg_gong_ss_tv_mid)).getText().toString());
    }
}
