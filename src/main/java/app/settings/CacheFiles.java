package app.settings;

import android.os.Environment;

import java.io.File;

public class CacheFiles {
    /**
     * The list cache folder on external storage is made when missing.
     */
    public File getCacheFile(String key) {
        File dir = new File(Environment.getExternalStorageDirectory(), "paipan/list");
        dir.mkdirs();
        return new File(dir, key + ".json");
    }
}
