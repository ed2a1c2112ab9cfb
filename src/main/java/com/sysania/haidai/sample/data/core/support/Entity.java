/*
 * Deprecated entity backed by a fastjson JSONObject that holds all field values. convertFrom and
 * the createFrom factories load data from a JSONObject, another BaseInterface or a JSON string,
 * with optional cloning and an optional pass through the confusionToRawObject hook. _setField and
 * merge write into the map, mark the entity changed and notify the observer. _getAsObject exports
 * the map, either raw or through toConfusionObject. Each instance keeps a value cache that is
 * cleared whenever the map is reloaded or merged, and one key is dropped from it on each set. The
 * static field-type and name tables are shared by all instances and are created empty on first
 * use; no code in this class adds entries, so lookups here return null.
 */
package com.sysania.haidai.sample.data.core.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sysania.haidai.sample.data.core.rpc.common.BaseInterface;
import com.sysania.haidai.sample.data.core.rpc.common.ConvertUtils;
import com.sysania.haidai.sample.data.core.rpc.common.RpcConvertInterface;
import com.sysania.haidai.sample.data.core.rpc.common.RpcObjectObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class Entity implements BaseInterface, RpcConvertInterface {
    /**
     * The backing map stays null until data is loaded or a write calls checkAndCreate; when loaded
     * without clone, it is the caller's own object.
     */
    protected JSONObject mObj;

    private static final boolean mHasConfusionField = false;

    /**
     * Static tables shared by every Entity; checkAndInitial creates all four at once.
     */
    private static HashMap<String, Class<?>[]> mGenricFieldTypeMap = null;
    private static HashMap<String, Class<?>> mFieldTypeMap = null;
    private static HashMap<String, String> mFieldToConfusionMap = null;
    private static HashMap<String, String> mConfusionToFieldMap = null;
    /**
     * Per-instance cache of converted values keyed by field name; it is created on the first
     * non-null store.
     */
    private ConcurrentHashMap<String, Object> mValueCache = null;

    public Entity() {

    }

    public Entity(JSONObject from, boolean confusionMode) {
        this(from, confusionMode, false);
    }

    /**
     * A source rejected by convertFrom, such as null, leaves mObj null without throwing.
     */
    public Entity(JSONObject from, boolean confusionMode, boolean clone) {
        this();

        convertFrom(from, confusionMode, clone);
    }

    public Entity(BaseInterface from) {
        this(from, false, false);
    }

    public Entity(BaseInterface from, boolean confusionMode) {
        this(from, confusionMode, false);
    }

    public Entity(BaseInterface from, boolean confusionMode, boolean clone) {
        this();

        convertFrom(from, confusionMode, clone);
    }

    /**
     * Notified after each successful _setField with that field's key, and after each successful
     * merge with null.
     */
    protected RpcObjectObserver mObserver;
    /**
     * Set to true by _setField and merge, and cleared by convertFrom for any non-null input.
     */
    protected boolean mChanged;

    public void _setObjectObserver(RpcObjectObserver o) {
        mObserver = o;
    }

    public boolean hasChanged() {
        return mChanged;
    }

    public Entity _setJSONObject(JSONObject obj) {
        mObj = obj;

        return this;
    }

    public JSONObject _getRawJSONObject() {
        return mObj;
    }

    /**
     * Gives writers a map to put into; reads through _getField never trigger it.
     */
    protected void checkAndCreate() {
        if (mObj == null) {
            mObj = new JSONObject();
        }
    }

    /**
     * A null field returns null without touching the tables; otherwise the shared type table is
     * looked up after being created if needed.
     */
    public Class<?> _getFieldType(String field) {
        if (field == null) {
            return null;
        }

        checkAndInitial();

        return mFieldTypeMap.get(field);
    }

    public Class<?>[] _getGenricFieldType(String field) {
        return _getGenricFieldTypeStatic(field);
    }

    public static Class<?>[] _getGenricFieldTypeStatic(String field) {
        if (field == null) {
            return null;
        }

        checkAndInitial();

        return mGenricFieldTypeMap.get(field);
    }

    /**
     * Returns the live key set of the shared map rather than a copy, so removing from it affects
     * every instance.
     */
    public Set<String> _getAllFields() {
        checkAndInitial();

        return mFieldToConfusionMap.keySet();
    }

    public boolean convertTo(BaseInterface dst) {
        return convertTo(dst, false);
    }

    /**
     * Passes the raw, non-confused map to dst; without clone, a dst that keeps the map it receives
     * shares it with this entity, so edits show on both sides.
     */
    public boolean convertTo(BaseInterface dst, boolean clone) {
        return dst != null ? dst.convertFrom(mObj, false, clone) : false;
    }

    public static Entity createFrom(BaseInterface from) {
        return createFrom((Object) from, false, false);
    }

    public static Entity createFrom(String from) {
        return createFrom((Object) from, false, false);
    }

    public static Entity createFrom(JSONObject from, boolean confusionMode) {
        return createFrom((Object) from, confusionMode, false);
    }

    public static Entity createFrom(BaseInterface from, boolean confusionMode) {
        return createFrom((Object) from, confusionMode, false);
    }

    public static Entity createFrom(String from, boolean confusionMode) {
        return createFrom((Object) from, confusionMode, false);
    }

    /**
     * Returns null rather than an empty Entity when convertFrom rejects the input, for example
     * null, a number, or a string that does not start with '{'.
     */
    public static Entity createFrom(Object from, boolean confusionMode, boolean clone) {
        Entity obj = new Entity();

        if (!obj.convertFrom(from, confusionMode, clone)) {
            obj = null;
        }

        return obj;
    }

    public static Entity createFrom(JSONObject from, boolean confusionMode, boolean clone) {
        return createFrom((Object) from, confusionMode, clone);
    }

    public static Entity createFrom(BaseInterface from, boolean confusionMode, boolean clone) {
        return createFrom((Object) from, confusionMode, clone);
    }

    public static Entity createFrom(String from, boolean confusionMode, boolean clone) {
        return createFrom((Object) from, confusionMode, clone);
    }

    public boolean convertFrom(Object from) {
        return convertFrom(from, false, false);
    }

    public boolean convertFrom(Object from, boolean confusionMode) {
        return convertFrom(from, confusionMode, false);
    }

    /**
     * Inputs are checked in this order: JSONObject, BaseInterface, and a String that starts with
     * '{'; anything else returns false and leaves mObj and the cache as they were.
     */
    public boolean convertFrom(final Object from, boolean confusionMode, boolean clone) {
        if (from == null) {
            return false;
        }

        // Cleared before the type checks, so a non-null input of an unsupported type still resets
        // the flag even though it returns false.
        mChanged = false;

        if (from instanceof JSONObject) {
            _clearCache();

            JSONObject jsonObj = (JSONObject) from;

            if (confusionMode) {
                // Confused input goes through the confusionToRawObject hook, which also decides
                // whether to clone.
                mObj = confusionToRawObject(jsonObj, clone);
            } else {
                // Without clone, mObj is the caller's object, so later edits through either
                // reference affect both.
                mObj = clone ? (JSONObject) jsonObj.clone() : jsonObj;
            }
        } else if (from instanceof BaseInterface) {
            _clearCache();

            // The source is exported in raw mode; if it returns something other than a JSONObject,
            // the cast throws ClassCastException.
            mObj = (JSONObject) ((BaseInterface) from)._getAsObject(false, clone);
        } else if (from instanceof String && ((String) from).startsWith("{")) {
            _clearCache();

            // A string such as "{\"a\":1}" is parsed here; one that starts with whitespace or '['
            // was already rejected. fastjson parse errors propagate to the caller because nothing
            // catches them.
            JSONObject jsonObj = JSONObject.parseObject((String) from);

            if (confusionMode) {
                mObj = confusionToRawObject(jsonObj, clone);
            } else {
                mObj = clone ? (JSONObject) jsonObj.clone() : jsonObj;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Exports superObj, or this entity when superObj is null, in confusion mode and reloads it as
     * confused input, so the data passes through both toConfusionObject and confusionToRawObject.
     */
    public boolean convertFromSuper(BaseInterface superObj) {
        BaseInterface from = this;

        if (superObj != null) {
            from = superObj;
        }

        return convertFrom(from._getAsObject(true), true);
    }

    public boolean merge(BaseInterface from) {
        if (from != null) {
            // The source's raw map is merged with no confusion mapping applied.
            JSONObject jsonObj = (JSONObject) from._getAsObject(false);
            return merge(jsonObj, false);
        }

        return false;
    }

    public boolean merge(JSONObject jsonObj, boolean confusionMode) {
        if (jsonObj == null) {
            return false;
        }

        // Marked as changed before copying starts, so the flag stays true even if a JSONException
        // stops the merge part way through.
        mChanged = true;

        try {
            _clearCache();

            if (confusionMode) {
                jsonObj = confusionToRawObject(jsonObj, false);
            }

            checkAndCreate();

            // The merge is shallow: {a:1,b:2} merged with {b:3} gives {a:1,b:3}, keys missing from
            // jsonObj are kept, and nested values are shared rather than copied.
            Iterator<String> e = jsonObj.keySet().iterator();
            String key;

            while (e.hasNext()) {
                key = e.next();
                mObj.put(key, jsonObj.get(key));
            }

            if (mObserver != null) {
                // The observer receives null instead of a key because any number of fields may
                // have changed.
                mObserver.onChanged(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    public Object _getField(String key) {
        return mObj == null ? null : mObj.get(key);
    }

    public boolean _setField(String key, Object value) {
        mChanged = true;
        checkAndCreate();
        // Drops this key's cached value before writing, so a stale conversion is not read back.
        _setToCache(key, null);

        try {
            // ConvertUtils converts the value to its JSON form using the value's runtime class,
            // and a null value passes a null class.
            mObj.put(key, ConvertUtils.objectToJSONObject(value, value == null ? null : value.getClass(), false));
        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }

        if (mObserver != null) {
            mObserver.onChanged(key);
        }

        return true;
    }

    /**
     * Returns null here, so _getAsNumber and _getAsString yield null unless a subclass names a
     * default field.
     */
    public String _getDefalutField() {
        return null;
    }

    public Number _getAsNumber() {
        String field = _getDefalutField();

        if (field == null) {
            return null;
        }

        try {
            // Conversion failures are printed and returned as null instead of being thrown.
            return (Number) ConvertUtils.jsonObjectToObject(_getField(field), Number.class, null, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String _getAsString() {
        String field = _getDefalutField();

        if (field == null) {
            return null;
        }

        try {
            return (String) ConvertUtils.jsonObjectToObject(_getField(field), String.class, null, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String _getConfusionName(String name) {
        checkAndInitial();

        String value = mFieldToConfusionMap.get(name);

        if (value == null) {
            value = null;
        }

        return value;
    }

    public String _getRawName(String confusionName) {
        checkAndInitial();

        String value = mConfusionToFieldMap.get(confusionName);

        if (value == null) {
            value = null;
        }

        return value;
    }

    // 将原始类转化为fast json对应的类
    public JSONObject toConfusionObject(JSONObject from, boolean clone) {
        // By default this is the identity: the same object comes back unless clone is requested,
        // and null stays null.
        if (from == null || !clone) {
            return from;
        }

        return (JSONObject) from.clone();
    }

    // 以下是处理混淆类的部分，被混淆类必须覆盖
    // 将fast json对应的类转化为原始类
    public JSONObject confusionToRawObject(JSONObject from, boolean clone) {
        if (from == null || !clone) {
            return from;
        }

        return (JSONObject) from.clone();
    }

    public Object _getAsObject() {
        return _getAsObject(false, false);
    }

    public Object _getAsObject(boolean confusionMode) {
        return _getAsObject(confusionMode, false);
    }

    /**
     * With no data yet, even a read creates and stores an empty map, and that map is returned raw
     * whatever confusionMode is.
     */
    public Object _getAsObject(boolean confusionMode, boolean clone) {
        if (mObj == null) {
            checkAndCreate();

            return clone ? (JSONObject) mObj.clone() : mObj;
        }

        return !confusionMode ? (clone ? (JSONObject) mObj.clone() : mObj) : toConfusionObject(mObj, clone);
    }

    public JSONObject _getAsJsonObject() {
        return _getAsJsonObject(false);
    }

    public JSONObject _getAsJsonObject(boolean clone) {
        return (JSONObject) _getAsObject(false, clone);
    }

    public JSONObject _getRpcJSONObject() {
        return mObj;
    }

    @Override
    public String toString() {
        // Circular-reference detection is off, so a map that appears twice is written out in full
        // each time instead of as a fastjson reference; a null map prints as {}.
        return mObj == null ? "{}" : JSON.toJSONString(mObj, SerializerFeature.DisableCircularReferenceDetect);
    }

    public String toJSONString() {
        return toString();
    }

    public Entity cloneThis() {
        return (Entity) clone();
    }

    @Override
    public Object clone() {
        // Builds a new Entity over a clone of mObj; the observer, the change flag and the cache
        // are not carried over, and a null mObj gives a clone whose mObj is also null.
        return new Entity(mObj, false, true);
    }

    /**
     * A null mFieldTypeMap means all four tables are absent; the class lock ensures concurrent
     * first calls create them only once.
     */
    private static void checkAndInitial() {
        synchronized (Entity.class) {
            if (mFieldTypeMap == null) {
                mGenricFieldTypeMap = new HashMap<String, Class<?>[]>();
                mFieldTypeMap = new HashMap<String, Class<?>>();
                mFieldToConfusionMap = new HashMap<String, String>();
                mConfusionToFieldMap = new HashMap<String, String>();
            }
        }
    }

    protected Object _getFromCache(String key) {
        return mValueCache == null ? null : mValueCache.get(key);
    }

    /**
     * A null value removes the key, and an empty cache is never allocated just to remove
     * something.
     */
    protected void _setToCache(String key, Object value) {
        if (mValueCache == null) {
            if (value == null) {
                return;
            }

            mValueCache = new ConcurrentHashMap<String, Object>();
        }

        if (value != null) {
            mValueCache.put(key, value);
        } else {
            mValueCache.remove(key);
        }
    }

    protected void _clearCache() {
        if (mValueCache != null) {
            mValueCache.clear();
        }
    }

}
