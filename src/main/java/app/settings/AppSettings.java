/*
 * Keeps the chart display options in static fields shared across the process, and persists each
 * one through a setter that writes a single key to a private SharedPreferences file. Some getters
 * read keys straight from storage. Each setter calls commit first and then assigns the matching
 * static field, so the field changes only after the write call returns. setBzPaiPanType and
 * setSelectedZaoWanZi store their value without touching any field. syncFields snapshots most live
 * fields into their Copy twins, so comparing a field with its twin shows whether it changed since
 * the snapshot. Most keys go to "app_set", but the small-type, nayin-zs and shou-ming keys go to
 * "bzotherset".
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

// 应用设置 - 排盘显示设置相关
public class AppSettings {
    /**
     * The values assigned here are in-memory defaults. No method in this class loads the stored
     * keys back into these fields, so after a restart they hold these literals until a setter or
     * outside code assigns them.
     */
    public static boolean cunColor = false;
    public static boolean cangGan = true;
    public static boolean naYin = true;
    public static boolean mingGong = true;
    public static boolean mingGua = true;
    public static boolean feiXing = true;
    /**
     * Starts empty, while getZaoWanZi returns "commzwz" when its key was never written, so this
     * field and the stored value can differ until setZaoWanZi runs.
     */
    public static String zaoWanZi = "";

    /**
     * Copy fields filled only by syncFields, each named after the live field it copies.
     */
    public static boolean cunColorCopy = false;
    public static boolean cangGanCopy = false;
    public static boolean naYinCopy = false;
    public static boolean showZiZuoCopy = false;
    public static boolean nayinZsCopy = false;
    public static boolean showSiZhuKwCopy = false;
    public static boolean mingGongCopy = false;
    public static String zaoWanZiCopy = "";
    public static boolean mingGuaCopy = false;
    public static boolean feiXingCopy = false;

    /**
     * In this group, yinFlag and showPanel have no setter in this class, so only outside
     * assignment changes them.
     */
    public static boolean sanJiao = true;
    public static boolean xingZuoOn = true;
    public static boolean guanKa = true;
    public static boolean huaGen = false;
    public static boolean shouMing = false;
    public static boolean yinFlag = false;
    public static boolean showPanel = true;
    public static boolean typeShenSha = false;

    public static boolean sanJiaoCopy = false;
    public static boolean xingZuoOnCopy = false;
    public static boolean guanKaCopy = false;
    public static boolean huaGenCopy = false;
    public static boolean shouMingCopy = false;
    public static boolean yinFlagCopy = false;
    public static boolean showPanelCopy = false;
    public static boolean typeShenShaCopy = false;
    /**
     * Mirrors the int stored under "smalltypeset" in "bzotherset". It stays 0 until
     * setSmallTypeSet runs in this process, whatever value is stored.
     */
    public static int smallTypeSetValue  = 0;
    public static int smallTypeSetCopy = 0;

    /**
     * In this group, showLuckSs, qiYun, showFlag, bzPaiPanType and displayFlag are not written by
     * any setter here.
     */
    public static boolean luckSs = false;
    public static boolean showLuckSs = false;
    public static boolean jingDu = true;
    public static boolean shangYun = true;
    public static String mingGongSet = "";
    public static boolean qiYun = false;
    public static boolean showFlag = true;
    /**
     * Starts empty, while getQiYunType returns "anql" for an unset key.
     */
    public static String qiyunType = "";
    /**
     * Holds the code that getRenYuanTitle matches. It must stay non-null, because that method
     * calls equals on it.
     */
    public static String renYuan = "";
    public static boolean anqyShuiSui = false;
    public static boolean luckColor = false;
    public static boolean fxMidQiSet = false;
    public static boolean nayinZs  = false;
    /**
     * setBzPaiPanType does not assign this boolean; it stores an int in preferences. Read the
     * stored mode with getBzPaiPanType instead.
     */
    public static boolean bzPaiPanType = false;
    public static boolean displayFlag = false;
    public static boolean showSiZhuKw = false;
    public static boolean showZiZuo = false;

    public static boolean luckSsCopy = false;
    public static boolean showLuckSsCopy = false;
    public static boolean luckColorCopy = false;
    public static boolean jingDuCopy = false;
    public static boolean shangYunCopy = false;
    public static boolean anqyShuiSuiCopy = false;
    public static boolean qiYunCopy = false;
    public static boolean showFlagCopy = false;
    public static String mingGongSetCopy = "";
    public static boolean fxMidQiSetCopy = false;
    public static String qiyunTypeCopy = "";
    public static String renYuanCopy = "";

    // 将当前设置复制到副本字段
    public static void syncFields(){
        // String copies refer to the same immutable object as the live field, so a later setter
        // replaces the live reference and leaves the copy unchanged. bzPaiPanType, displayFlag and
        // the ziwei fields at the end of the class are not part of this snapshot.
        cunColorCopy = cunColor ;
        cangGanCopy = cangGan ;
        naYinCopy = naYin ;
        showZiZuoCopy = showZiZuo ;
        nayinZsCopy = nayinZs;
        showSiZhuKwCopy = showSiZhuKw ;
        mingGongCopy = mingGong ;
        zaoWanZiCopy = zaoWanZi ;
        mingGuaCopy = mingGua ;
        feiXingCopy = feiXing ;
        sanJiaoCopy = sanJiao ;
        xingZuoOnCopy = xingZuoOn ;
        guanKaCopy = guanKa ;
        huaGenCopy = huaGen ;
        shouMingCopy = shouMing ;
        yinFlagCopy = yinFlag ;
        showPanelCopy = showPanel ;
        typeShenShaCopy = typeShenSha ;
        luckSsCopy = luckSs ;
        showLuckSsCopy = showLuckSs ;
        luckColorCopy = luckColor ;
        jingDuCopy = jingDu ;
        shangYunCopy = shangYun ;
        anqyShuiSuiCopy = anqyShuiSui ;
        qiYunCopy = qiYun ;
        showFlagCopy = showFlag ;
        mingGongSetCopy = mingGongSet ;
        fxMidQiSetCopy = fxMidQiSet ;
        qiyunTypeCopy = qiyunType;
        renYuanCopy = renYuan;
        // This copies the value last saved by setSmallTypeSet into smallTypeSetCopy, which is
        // otherwise never written in this class.
        smallTypeSetCopy = smallTypeSetValue;
    }

    /**
     * Uses the "bzotherset" file, not "app_set". commit writes synchronously and its boolean
     * result is not checked. The field is assigned after commit returns.
     */
    public static void setSmallTypeSet(Context context, int newValue){
        SharedPreferences options = context.getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putInt("smalltypeset", newValue);
        edit.commit();
        smallTypeSetValue = newValue;
    }

    //设置排盘方式
    public static void setBzPaiPanType(Context context, int newValue){
        // Only persists the mode; no static field changes. getBzPaiPanType reads it back and
        // returns 0 when it was never written.
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putInt("set_bzpaipantype", newValue);
        edit.commit();
    }
    //设置神煞类型
    public static void setTypeShenSha(Context context, boolean newValue){
        // Writes the key that getTypeShenSha reads. Both that getter's default and the field's
        // initial value are false, so they agree until a true value is stored.
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("type_shensha", newValue);
        edit.commit();
        typeShenSha = newValue;
    }

    //获取神煞类型
    public static boolean getTypeShenSha(Context context){
        return  context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("type_shensha", false);
    }

    //获取排盘方式
    public static int getBzPaiPanType(Context context){
        return  context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getInt("set_bzpaipantype", 0);
    }

    /**
     * Every field-backed setter follows this pattern: open the private file, put one key, commit,
     * then assign the field.
     */
    public static void setShowSiZhuKw(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_showsizhukw", newValue);
        edit.commit();
        showSiZhuKw = newValue;
    }

    /**
     * Stored in "bzotherset" together with the shou-ming and small-type values. A reader has to
     * open that file, not "app_set", to find it.
     */
    public static void setNayinZs(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_nayinzs", newValue);
        edit.commit();
        nayinZs = newValue;
    }

    public static void setShouMing(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_shouming", newValue);
        edit.commit();
        shouMing = newValue;
    }

    public static void setShowZiZuo(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_showzizuo", newValue);
        edit.commit();
        showZiZuo = newValue;
    }


    /**
     * newValue should be non-null, because getRenYuanTitle calls renYuan.equals.
     */
    public static void setRenYuan(Context context, String newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putString("set_renyuan", newValue);
        edit.commit();
        renYuan = newValue;
    }

    public static void setAnqyShuiSui(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_anqyshuisui", newValue);
        edit.commit();
        anqyShuiSui = newValue;
    }

    public static void setZaoWanZi(Context context, String newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putString("set_zaowanzi", newValue);
        edit.commit();
        zaoWanZi = newValue;
    }

    public static void setShangYun(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_shangyun", newValue);
        edit.commit();
        shangYun = newValue;
    }

    //设置星座
    public static void setXingZuo(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_xingzuo", newValue);
        edit.commit();
        xingZuoOn = newValue;
    }

    /**
     * The key "minggong_set" lacks the "set_" prefix that most keys here use, so any reader must
     * use this exact name.
     */
    public static void setMingGongSet(Context context, String newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putString("minggong_set", newValue);
        edit.commit();
        mingGongSet = newValue;
    }


    /**
     * Writes the key that getQiYunType reads, replacing its "anql" fallback.
     */
    public static void setQiYunType(Context context, String newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putString("set_qiyuntype", newValue);
        edit.commit();
        qiyunType = newValue;
    }

    public static void setMingGong(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_minggong", newValue);
        edit.commit();
        mingGong = newValue;
    }

    public static void setMingGua(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_minggua", newValue);
        edit.commit();
        mingGua = newValue;
    }

    public static void setSanJiao(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_sanjiao", newValue);
        edit.commit();
        sanJiao = newValue;
    }
    public static void setGuanKa(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_guanka", newValue);
        edit.commit();
        guanKa = newValue;
    }
    public static void setCunColor(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_cuncolor", newValue);
        edit.commit();
        cunColor = newValue;
    }
    public static void setNaYin(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_nayin", newValue);
        edit.commit();
        naYin = newValue;
    }
    public static void setCangGan(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_canggan", newValue);
        edit.commit();
        cangGan = newValue;
    }

    /**
     * Logs the value under the tag "test" and stores it. No static field holds it, so
     * getSelectedZwz, which defaults to false, is the only way to read it back.
     */
    public static void setSelectedZaoWanZi(Context context, boolean newValue){
        Log.v("test", "setSelectedZaoWanZi "+ newValue);
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_selectedzwz", newValue);
        edit.commit();
    }

    public static boolean getSelectedZwz(Context context){
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("set_selectedzwz", false);
    }

    public static void setFeiXing(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_feixing", newValue);
        edit.commit();
        feiXing = newValue;
    }

    public static void setLuckSs(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_luckss", newValue);
        edit.commit();
        luckSs = newValue;
    }

    public static void setLuckColor(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_luckcolor", newValue);
        edit.commit();
        luckColor = newValue;
    }

    public static void setJingDu(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_jingdu", newValue);
        edit.commit();
        jingDu = newValue;
    }
    /**
     * The key "fxmidqi" has no "set_" prefix. getFxMidQi reads the same key but returns true when
     * it was never written, whereas fxMidQiSet starts false.
     */
    public static void setFxMidQi(Context context, boolean newValue){
        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("fxmidqi", newValue);
        edit.commit();
        fxMidQiSet = newValue;
    }

    public static void setHuaGen(Context context, boolean newValue){

        SharedPreferences options = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = options.edit();
        edit.putBoolean("set_huagen", newValue);
        edit.commit();
        huaGen = newValue;
    }




    /**
     * Maps the code in renYuan to a bracketed label by exact string match; for example "smth"
     * gives "(通会)". Any unlisted code, including the empty default, gives an empty string. The
     * "zdyy" case returns at once, while the other cases assign ret and reach the single return at
     * the end, with the same effect.
     */
    public static String getRenYuanTitle(){
        String ret = "";
        if(renYuan.equals("zdyy")){
            return  "(自定)";
        }else if (renYuan.equals("zpzq")) {
            ret = "(真诠)";
        }else if (renYuan.equals("smth")) {
            ret = "(通会)";
        }else if (renYuan.equals("yhzp")) {
            ret = "(渊海)";
        }else if (renYuan.equals("sftk")) {
            ret = "(神峰)";
        }
        return ret;
    }

    public static String getZaoWanZi(Context context){
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("set_zaowanzi", "commzwz");
    }

    public static String getRyZdyySets(Context context){
        // No setter in this class writes "ry_zdyy_sets"; an absent key yields an empty string.
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("ry_zdyy_sets", "");
    }

    public static String getQiYunType(Context context){
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("set_qiyuntype", "anql");
    }

    public static boolean getFxMidQi(Context context){
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("fxmidqi", true);
    }

    public static boolean getShowFx(Context context){
        // No setter here writes "set_showfx" and no field mirrors it, so this read is the only
        // view of it.
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("set_showfx", false);
    }

    public static boolean getLuckSs(Context context){
        // Reads the key that setLuckSs writes. The luckSs field always starts false, so the two
        // can differ in a new process until setLuckSs runs.
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("set_luckss", false);
    }

    /**
     * The ziwei chart's drawing settings and the copies it was drawn with; pendingRedraw is set when
     * the settings screen changed them.
     */
    public static boolean pendingRedraw = false;
    /**
     * Each drawing value has a saved twin. Nothing in this class writes either one or
     * pendingRedraw, so they are set only from outside.
     */
    public static String paiType = "";
    public static String savedPaiType = "";
    public static String subType = "";
    public static String savedSubType = "";
    public static int sizeType = 0;
    public static int savedSizeType = 0;

    /** Whether the ziwei stars are coloured by their element. */
    public static boolean isDetailed(Context context){
        // Reads "set_zw_detailed", which is false when unset; no setter in this class writes it.
        return context.getSharedPreferences("app_set", Context.MODE_PRIVATE).getBoolean("set_zw_detailed", false);
    }
}
