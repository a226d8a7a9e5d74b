/*
 * Writes a string to a file as UTF-8 and reads it back whole.
 */
package app.settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A text kept in a file as UTF-8.
 */
public class FileCache {
    public void save(String text, File file) {
        // A failed write is only printed, so the caller cannot tell, and the file may be left
        // partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read.
     */
    public String load(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // Bytes are gathered first and decoded once at the end, so a UTF-8 character split
            // across two reads is not broken.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
