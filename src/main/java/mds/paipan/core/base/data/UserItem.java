package mds.paipan.core.base.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The note of a saved chart: what happened and what was judged, by topic.
 */
public class UserItem {
    public String analysis = "";
    public String family = "";
    public String education = "";
    public String job = "";
    public String marriage = "";
    public String wealth = "";
    public String fortune = "";
    public String flowYear = "";
    public String extra = "";

    /** Reads the note keys of a stored record; keys it lacks leave their field as it was. */
    public void setData(String data) {
        try {
            JSONObject o = new JSONObject(data);
            analysis = o.optString("analysis", analysis);
            family = o.optString("family", family);
            education = o.optString("education", education);
            job = o.optString("job", job);
            marriage = o.optString("marriage", marriage);
            wealth = o.optString("wealth", wealth);
            fortune = o.optString("fortune", fortune);
            flowYear = o.optString("flowYear", flowYear);
            extra = o.optString("extra", extra);
        } catch (JSONException e) {
            analysis = "";
        }
    }
}
