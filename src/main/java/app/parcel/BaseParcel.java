package app.parcel;

import app.collection.KeyValueMap;

import java.lang.reflect.Method;

// Keyed parcel: entries are opened, closed and looked up by key.
public abstract class BaseParcel {

  protected final KeyValueMap<String, Method> readMethodCache;
  protected final KeyValueMap<String, Method> writeMethodCache;
  protected final KeyValueMap<String, Class> classCache;

  public BaseParcel(KeyValueMap<String, Method> readMethodCache, KeyValueMap<String, Method> writeMethodCache,
                    KeyValueMap<String, Class> classCache){
    this.readMethodCache = readMethodCache;
    this.writeMethodCache = writeMethodCache;
    this.classCache = classCache;
  }

  public abstract void beginEntry(int key);

  public abstract boolean containsKey(int key);

  public abstract void finishEntry();

  public abstract BaseParcel copy();
}
