package paipan.app.lib.core.base;

import android.os.Environment;

import java.io.File;

public class ArticCachePath {
    /**
     * The article cache folder on external storage is made when missing.
     */
    public String getFilePath(String key) {
        File dir = new File(Environment.getExternalStorageDirectory(), "paipan/artic");
        dir.mkdirs();
        return new File(dir, key + ".json").getPath();
    }
}
