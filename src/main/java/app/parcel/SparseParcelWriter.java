package app.parcel;

import android.os.Parcel;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

// Parcel-backed reader and writer that stores each field as an entry prefixed by its length and key.
public class SparseParcelWriter extends BaseParcel{

  public final Parcel parcel;
  public final int startPos;             // Start postion of this sub-parcel, as opposed to the whole parcel.
  public final int endPos;
  public final String indent;
  /**
   * Maps each key to the position of its entry header, so finishEntry can write the length there
   * later.
   */
  public final SparseIntArray offsets = new SparseIntArray();
  public int openKey = -1;               // The currently-open entry, else -1.
  public int readPos = 0;
  public int readKey = -1;

  public SparseParcelWriter(Parcel parcel){
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
         new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
  }

  public SparseParcelWriter(Parcel parcel, int startpos, int endpos, String indent,
  ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache, ArrayMap<String, Class> classCache){
    super(readMethodCache, writeMethodCache, classCache);
    this.parcel = parcel;
    this.startPos = startpos;
    this.endPos = endpos;
    this.readPos = startpos;
    this.indent = indent;
  }

  @Override
  public void beginEntry(int key){
    // Closes the previous entry first, so its length is written before this header begins.
    finishEntry();
    this.openKey = key;
    offsets.put(key, parcel.dataPosition());
    // Placeholder length that finishEntry overwrites. The header is two ints: length, then key.
    parcel.writeInt(0);
    parcel.writeInt(key); 
  }

  @Override
  public boolean containsKey(int key){
    // Keys are compared as decimal strings, so entries must be sorted that way: 10 comes before 9.
    // The scan stops at the first larger key.
    for (;;){
      if (readPos >= endPos){
        return readKey == key;
      }
      if (readKey == key){
        return true;
      }
      if (String.valueOf(readKey).compareTo(String.valueOf(key)) > 0){
        return false;
      }
      parcel.setDataPosition(readPos);
      int length = parcel.readInt();
      readKey = parcel.readInt();
      // The length includes the header, so this jumps to the next entry.
      readPos += length;
    }  
  }

  // Writes the length of the open entry into its header; called before starting a new entry.
  @Override
  public void finishEntry(){
    if (openKey < 0){
      return;
    }
    // An entry starting at 100 that holds one int ends at 112, so 12 is stored.
    int index = offsets.get(openKey);
    int pos = parcel.dataPosition();
    parcel.setDataPosition(index);
    parcel.writeInt(pos - index);  // Writes pos - index at the current posn of parcel.
    parcel.setDataPosition(pos);
  }

  @Override
  public BaseParcel copy(){
    return new SparseParcelWriter(parcel, parcel.dataPosition(), (readPos == startPos ? endPos : readPos),
                                  app.util.UiHelper.appendTwo(new StringBuilder(), indent, "  "), readMethodCache, writeMethodCache, classCache);
  }

}
