/*
 * Checks that entries written into a Parcel under int keys through SparseParcelWriter can be found
 * again. A second writer over the same parcel acts as the reader: containsKey returns true and
 * leaves the parcel positioned at that entry's payload, or returns false for an absent key.
 */
package app.parcel;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SparseParcelWriterTest {

    @Test
    public void entriesAreFoundByKeyAndMissingKeysAreReported() {
        Parcel parcel = Parcel.obtain();
        SparseParcelWriter writer = new SparseParcelWriter(parcel);
        writer.beginEntry(1);
        parcel.writeInt(11);
        writer.beginEntry(2);
        parcel.writeString("two");
        writer.beginEntry(5);
        parcel.writeInt(55);
        // Only the last entry is closed explicitly; each earlier entry is followed directly by the
        // next beginEntry.
        writer.finishEntry();

        // Rewinds the parcel so the reader scans from the first entry.
        parcel.setDataPosition(0);
        SparseParcelWriter reader = new SparseParcelWriter(parcel);
        assertTrue(reader.containsKey(2));
        assertEquals("two", parcel.readString());
        // Keys are asked in ascending order, and a miss for 3 still lets 5 be found afterward.
        assertFalse(reader.containsKey(3));
        assertTrue(reader.containsKey(5));
        assertEquals(55, parcel.readInt());
        assertFalse(reader.containsKey(9));
        parcel.recycle();
    }
}
