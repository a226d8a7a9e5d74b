package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored chart record: one JSON object whose keys are the field names. The birth data keys are
 * required; the place, options and extraData keys may be left out.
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
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
