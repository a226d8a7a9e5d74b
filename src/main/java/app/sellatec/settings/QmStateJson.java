/*
 * Keeps two static ints and converts them to and from a JSON object with the keys "qm_num" and
 * "qm_yy". Both are -1 until a value is read.
 */
package app.sellatec.settings;

import org.json.JSONObject;

public class QmStateJson {
    public static int qmNum = -1;
    public static int qmYang = -1;

    public static String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("qm_num", qmNum);
            json.put("qm_yy", qmYang);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets an empty string rather than JSON.
            return "";
        }
    }

    public static void fromJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt yields 0 for a missing or non-numeric key, so an incomplete object sets the
            // field to 0, not -1. Unparsable input leaves both fields unchanged.
            qmNum = json.optInt("qm_num");
            qmYang = json.optInt("qm_yy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
