/*
 * Base of keyed parcels: beginEntry opens an entry, finishEntry closes it, containsKey tests a
 * key, and the lookup maps are shared.
 */
package app.parcel;

import android.util.ArrayMap;

import java.lang.reflect.Method;

// Keyed parcel: entries are opened, closed and looked up by key.
public abstract class BaseParcel {

  protected final ArrayMap<String, Method> readMethodCache;
  protected final ArrayMap<String, Method> writeMethodCache;
  protected final ArrayMap<String, Class> classCache;

  /**
   * The maps are stored as passed, not copied, so every parcel built from the same maps shares
   * them.
   */
  public BaseParcel(ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache,
                    ArrayMap<String, Class> classCache){
    this.readMethodCache = readMethodCache;
    this.writeMethodCache = writeMethodCache;
    this.classCache = classCache;
  }

  public abstract void beginEntry(int key);

  public abstract boolean containsKey(int key);

  public abstract void finishEntry();

  public abstract BaseParcel copy();
}
