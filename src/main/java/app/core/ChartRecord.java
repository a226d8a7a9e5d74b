package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored chart record: one JSON object whose keys are the field names. The birth data keys are
 * required; the place, options, extraData, typeName (八字, 紫微, 奇门, 三角, 大六壬) and analysis keys
 * may be left out. leapYear and leapDay are the lunar year and day.
 */
public class ChartRecord {
    public String name;
    public int sex;
    public boolean isSolar;
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeapMonth;
    public int hour;
    public int minute;
    public String category;
    public String birthPlace;
    public String placeDetail;
    public double longitude;
    public double latitude;
    public boolean daylightSaving;
    public boolean trueSolarTime;
    public String extraData;
    public String typeName;
    public String analysis;
    public String collectTime;
    public int leapYear;
    public int leapDay;

    /**
     * An hour of -1 marks an unknown birth time. Returns false when the text is no such record.
     */
    public boolean parse(String text) {
        try {
            JSONObject o = new JSONObject(text);
            name = o.getString("name");
            sex = o.getInt("sex");
            isSolar = o.getBoolean("isSolar");
            solarYear = o.getInt("solarYear");
            solarMonth = o.getInt("solarMonth");
            solarDay = o.getInt("solarDay");
            lunarYear = o.getInt("lunarYear");
            lunarMonth = o.getInt("lunarMonth");
            lunarDay = o.getInt("lunarDay");
            isLeapMonth = o.getBoolean("isLeapMonth");
            hour = o.getInt("hour");
            minute = o.getInt("minute");
            category = o.optString("category");
            birthPlace = o.optString("birthPlace");
            placeDetail = o.optString("placeDetail");
            longitude = o.optDouble("longitude", 120.0);
            latitude = o.optDouble("latitude", 0);
            daylightSaving = o.optBoolean("daylightSaving");
            trueSolarTime = o.optBoolean("trueSolarTime");
            extraData = o.optString("extraData");
            typeName = o.optString("typeName");
            analysis = o.optString("analysis");
            leapYear = lunarYear;
            leapDay = lunarDay;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isQimen() {
        return "奇门".equals(typeName);
    }

    public boolean isZiwei() {
        return "紫微".equals(typeName);
    }

    public boolean isSanjiao() {
        return "三角".equals(typeName);
    }

    public boolean isDaliuren() {
        return "大六壬".equals(typeName);
    }

    /**
     * The qimen ju number and its 遁 (qm_yy: 1 阳遁, 0 阴遁) a qimen record keeps in extraData (keys of
     * QmStateJson); -1 when missing.
     */
    public int getQimenJu() {
        return extraInt("qm_num");
    }

    public int getQimenYinYang() {
        return extraInt("qm_yy");
    }

    private int extraInt(String key) {
        try {
            return new JSONObject(extraData).getInt(key);
        } catch (JSONException e) {
            return -1;
        }
    }
}
