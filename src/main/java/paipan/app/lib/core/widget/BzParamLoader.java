/*
 * Copies a parsed chart record into the static RecordState fields that the chart screens read.
 * Every write comes after the parse check. On success each listed field is replaced by the
 * record's value, and the source and display flags are reset.
 */
package paipan.app.lib.core.widget;

import app.core.ChartRecord;
import app.core.RecordState;

public class BzParamLoader {
    /**
     * Fills RecordState from an article's bazi parameter, a chart record; false leaves it as it
     * was. The shown pillars bzStr are not read: they follow from the record.
     */
    public static boolean load(String bzParam, String bzStr) {
        ChartRecord record = new ChartRecord();
        if (!record.parse(bzParam)) {
            return false;
        }
        // The state now comes from an article's parameter, not from the network collection.
        RecordState.fromNetCollection = false;
        RecordState.isSolar = record.isSolar;
        RecordState.name = record.name;
        RecordState.sex = record.sex;
        RecordState.category = record.category;
        RecordState.birthPlace = record.birthPlace;
        RecordState.placeDetail = record.placeDetail;
        RecordState.longitude = record.longitude;
        RecordState.latitude = record.latitude;
        RecordState.solarYear = record.solarYear;
        RecordState.solarMonth = record.solarMonth;
        RecordState.solarDay = record.solarDay;
        RecordState.lunarYear = record.lunarYear;
        RecordState.lunarMonth = record.lunarMonth;
        RecordState.lunarDay = record.lunarDay;
        RecordState.isLeapMonth = record.isLeapMonth;
        RecordState.hour = record.hour;
        // The record marks an unknown birth hour with -1. That -1 is still copied into hour, and
        // hourUnknown is derived from it: hour 14 gives false, hour -1 gives true.
        RecordState.hourUnknown = record.hour == -1;
        RecordState.minute = record.minute;
        RecordState.daylightSaving = record.daylightSaving;
        RecordState.trueSolarTime = record.trueSolarTime;
        RecordState.extraData = record.extraData;
        // These three flags are cleared on each successful load, so settings left by an earlier
        // screen do not carry over.
        RecordState.showChart = false;
        RecordState.noChart = false;
        RecordState.naming = false;
        return true;
    }
}
