/*
 * Converts between fastjson values (JSONObject, JSONArray, strings, numbers) and typed Java
 * values, in both directions. On the way in, jsonObjectToObject dispatches on the target Class to
 * a scalar converter, to BaseInterface.convertFrom, or to the array, Map, Set and List builders,
 * which call back into it for each element. Nested generic types travel as one flat Class array
 * with an index that moves forward one slot per level. On the way out, objectToJSONObject passes
 * supported scalars through, asks BaseInterface objects for _getAsObject and turns arrays into
 * JSONArray, and the convert*ToJSON helpers apply it per element. The scalar converters follow one
 * pattern: null gives null, a JSONArray is reduced to its first element, and unsupported input
 * gives null.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象转化的一些工具函数
 */
public class ConvertUtils {
    /**
     * Used only by jsonObjectToNumber and jsonObjectToEnum, which log their failures and return
     * null rather than throwing.
     */
    private final static Logger logger = LoggerFactory.getLogger(ConvertUtils.class);
    /**
     * 将fastjson的JSONObject转化为字符串
     * @param from 源
     * @return to 目标
     */
    public static String jsonObjectToString(Object from) throws JSONException
    {
        // Strings pass through, numbers and JSONObjects become their toString text, and anything
        // else, for example a Boolean, gives null.
        String to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof String )
        {
            to = (String)from;
        }
        else if ( from instanceof Number || from instanceof JSONObject )
        {
            to = from.toString();
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            // Only the first element counts: ["a","b"] gives "a" and [] gives null; nested arrays
            // keep unwrapping, so [[7]] gives "7".
            to = arr.size() < 1 ? null : jsonObjectToString(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    public static boolean isSameString( String a, String b )
    {
        // Two nulls are equal through the identity check; a null a against a non-null b reaches
        // b.equals(null) and gives false; otherwise String.equals decides.
        return a == b ? true : (null == a ? b.equals( a ) : a.equals(b));
    }

    /**
     * 将fastjson的JSONObject转化为整形
     * @param from 源
     * @return to 目标
     */
    public static Integer jsonObjectToInteger(Object from) throws JSONException
    {
        // Integers are returned as they are, other Numbers are truncated by intValue (3.9 gives
        // 3), and strings go through Integer.valueOf, whose NumberFormatException on text like
        // "3.9" or "abc" is not caught here.
        Integer to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Integer )
        {
            to = (Integer)from;
        }
        else if ( from instanceof Number )
        {
            to = ((Number)from).intValue();
        }
        else if ( from instanceof String )
        {
            to = Integer.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToInteger(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    /**
     * 将fastjson的JSONObject转化为Byte
     * @param from 源
     * @return to 目标
     */
    public static Byte jsonObjectToByte(Object from) throws JSONException
    {
        // Other Numbers narrow through byteValue, which keeps the low eight bits, so 300 gives 44
        // and 128 gives -128; a string must parse within -128..127 or Byte.valueOf throws.
        Byte to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Byte )
        {
            to = (Byte)from;
        }
        else if ( from instanceof Number )
        {
            to = ((Number)from).byteValue();
        }
        else if ( from instanceof String )
        {
            to = Byte.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToByte(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    /**
     * 将fastjson的JSONObject转化为Double
     * @param from 源
     * @return to 目标
     */
    public static Double jsonObjectToDouble(Object from) throws JSONException
    {
        // Other Numbers widen through doubleValue; strings go through Double.valueOf, so "1e3"
        // gives 1000.0 and unparsable text throws NumberFormatException.
        Double to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Double )
        {
            to = (Double)from;
        }
        else if ( from instanceof Number )
        {
            to = ((Number)from).doubleValue();
        }
        else if ( from instanceof String )
        {
            to = Double.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToDouble(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }
/**
     * 将fastjson的JSONObject转化为Number
     * 字符串中不含小数点时转为Long，否则转为Double
     * @param from 源
     * @return to 目标
     */
    public static Number jsonObjectToNumber(Object from) throws JSONException
    {
        // Any Number, whatever its subclass, comes back unchanged; only strings are parsed.
        Number to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Number )
        {
            to = (Number)from;
        }
        else if ( from instanceof String )
        {
            try
            {
                String str = (String)from;
                // A dot picks the parser: "12" gives Long 12 and "1.5" gives Double 1.5, while
                // "1e3" has no dot, fails Long.valueOf and lands in the catch.
                to = str.indexOf('.') < 0 ? (Number)Long.valueOf(str) : (Number)Double.valueOf(str);
            }
            catch ( Exception e )
            {
                // Unlike the other scalar converters, a bad string is logged and mapped to null
                // instead of propagating.
                logger.error( "jsonObjectToNumber", e );
                to = null;
            }
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToNumber(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }
    /**
     * 将数字转换成枚举值
     * @param value
     * @param type
     * @return
     */
    public static Object jsonObjectToEnum( int value, Class<?> type )
    {
        // Finds a public method on the enum type by reflection and invokes it with value and no
        // receiver, so a non-null result needs a static factory that takes an int.
        Object to;
        try
        {
            to = null;
            Method method = null;
            /** 首先找反序列化函数 */
            Method[] methods = type.getMethods();
            // The first method in the order getMethods returns wins if it is named deserialize or
            // has exactly one int or Integer parameter.
            for (Method mtd : methods)
            {
                if (mtd.getName().equals("deserialize"))
                {
                    /** 找到了就退出循环 */
                    method = mtd;
                    break;
                }
                else
                {
                    /** 看看有没有参数为int类型的函数 */
                    Class<?>[] params = mtd.getParameterTypes();
                    if (null != params && 1 == params.length)
                    {
                        if (Integer.class == params[0] || int.class == params[0] )
                        {
                            /** 找到了就退出循环 */
                            method = mtd;
                            break;
                        }
                    }
                }
            }
            if ( null == method )
            {
                // With no matching method the result stays null.
                logger.error("can not found deserialize");
            }
            else
            {
                // A null receiver works only for static methods; an instance method, or a factory
                // that throws, ends in the catch below as a logged null.
                to = method.invoke(null, value);
            }
        }
        catch (Exception e)
        {
            to = null;
            logger.error("jsonObjectToEnum", e);
        }
        return to;
    }

    public static Long jsonObjectToLong(Object from) throws JSONException
    {
        // Other Numbers truncate via longValue (2.7 gives 2); strings go through Long.valueOf and
        // throw on non-integer text.
        Long to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Long )
        {
            to = (Long)from;
        }
        else if ( from instanceof Number )
        {
            to = ((Number)from).longValue();
        }
        else if ( from instanceof String )
        {
            to = Long.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToLong(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    public static Float jsonObjectToFloat(Object from) throws JSONException
    {
        // Other Numbers narrow via floatValue and may lose precision for large longs or doubles;
        // strings go through Float.valueOf and throw when they cannot be parsed.
        Float to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Float )
        {
            to = (Float)from;
        }
        else if ( from instanceof Number )
        {
            to = ((Number)from).floatValue();
        }
        else if ( from instanceof String )
        {
            to = Float.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToFloat(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    public static Boolean jsonObjectToBoolean(Object from) throws JSONException
    {
        Boolean to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof Boolean )
        {
            to = (Boolean)from;
        }
        else if ( from instanceof Number )
        {
            // The number is truncated to int before the zero test, so 0.5 gives false and 2 gives
            // true.
            to = (0 == ((Number)from).intValue() ? false : true);
        }
        else if ( from instanceof String )
        {
            // Boolean.valueOf is true only for "true" in any letter case; every other string,
            // including "1" or "yes", gives false.
            to = Boolean.valueOf((String)from);
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray arr = (JSONArray)from;
            to = arr.size() < 1 ? null : jsonObjectToBoolean(arr.get(0));
        }
        else
        {
            to = null;
        }
        return to;
    }

    public static boolean jsonObjectToBaseInterface( Object from, BaseInterface to, boolean confusionMode ) throws JSONException
    {
        // Fills the given BaseInterface; returns false when from is null or cannot be wrapped,
        // otherwise whatever convertFrom reports.
        boolean success;
        if ( null == from )
        {
            success = false;
        }
        else
        {
            JSONObject jsonObj;
            if ( from instanceof JSONObject )
            {
                jsonObj = (JSONObject)from;
            }
            else
            {
                /** 非JSONObject时，以默认字段包装成JSONObject */
                String defaultField = to._getDefalutField();
                // Without a default field a bare value has nowhere to go, so the method gives up
                // before touching to.
                if ( null == defaultField )
                {
                    return false;
                }
                else
                {
                    jsonObj = new JSONObject();
                    jsonObj.put( defaultField, from );
                    // A wrapped value, for example a bare 5 placed under the default field, always
                    // converts with confusionMode off, whatever the caller passed.
                    confusionMode = false;
                }
            }
            success = to.convertFrom( jsonObj, confusionMode );
        }
        return success;
    }

    public static boolean jsonObjectToMap( Object from, Map to, Class<?> keyType, Class<?>[] valueType, int valueTypeIndex, boolean confusionMode ) throws InstantiationException, IllegalAccessException, JSONException
    {
        // Returns true only when from is a JSONObject and every key converts; values are not
        // checked, so a value that converts to null is still put.
        boolean success = false;
        if ( null != from && null != to && from instanceof JSONObject )
        {
            success = true;
            JSONObject jsonObj = (JSONObject)from;
            Iterator<?> iter = jsonObj.keySet().iterator();
            while ( iter.hasNext() )
            {
                String keyObj = (String)iter.next();
                // Keys get no generic types, so keyType should be a scalar such as String, Integer
                // or Long; a key that converts to null stops the loop with false, and the entries
                // put so far stay in to.
                Object key = jsonObjectToObject( keyObj, keyType, null, 0, confusionMode );
                if ( null == key )
                {
                    return false;
                }
                Object valueObj = jsonObj.get( keyObj );
                // valueType[valueTypeIndex] is this value's class and later slots describe its own
                // nested types: for Map<String, List<Integer>> the array is {String, List,
                // Integer}, with the key in slot 0, the List value in slot 1 and its elements in
                // slot 2.
                Object value = jsonObjectToObject( valueObj, valueType[valueTypeIndex], valueType, valueTypeIndex + 1, confusionMode );
                to.put( key, value );
            }
        }
        return success;
    }

    public static boolean jsonObjectToSet( Object from, Set to, Class<?>[] valueType, int valueTypeIndex, boolean confusionMode ) throws JSONException, InstantiationException, IllegalAccessException
    {
        // A JSONArray adds each element; any other non-null from is treated as a single element.
        // False is returned only when from or to is null.
        boolean success = false;
        if ( null != from && null != to )
        {
            if ( from instanceof JSONArray )
            {
                success = true;
                JSONArray jsonArr = (JSONArray)from;
                int len = jsonArr.size();
                for ( int i = 0; i < len; i++ )
                {
                    Object valueObj = jsonArr.get(i);
                    // Null entries are skipped rather than added, so [1,null,2] yields two
                    // elements.
                    if ( null != valueObj )
                    {
                        // The element class sits at valueType[valueTypeIndex]; the next slot is
                        // handed down for the element's own nested types.
                        Object value = jsonObjectToObject( valueObj, valueType[valueTypeIndex], valueType, valueTypeIndex + 1, confusionMode );
                        to.add( value );
                    }
                }
            }
            else
            {
                success = true;
                Object value = jsonObjectToObject( from, valueType[valueTypeIndex], valueType, valueTypeIndex + 1, confusionMode );
                to.add( value );
            }
        }
        return success;
    }

    public static boolean jsonObjectToList( Object from, List to, Class<?>[] valueType, int valueTypeIndex, boolean confusionMode ) throws JSONException, InstantiationException, IllegalAccessException
    {
        // Same rules as jsonObjectToSet, but order and duplicates are kept: [1,1,2] gives a
        // three-element list where the Set version gives two.
        boolean success = false;
        if ( null != from && null != to )
        {
            if ( from instanceof JSONArray )
            {
                success = true;
                JSONArray jsonArr = (JSONArray)from;
                int len = jsonArr.size();
                for ( int i = 0; i < len; i++ )
                {
                    Object valueObj = jsonArr.get(i);
                    // As in the Set version, null entries are skipped.
                    if ( null != valueObj )
                    {
                        Object value = jsonObjectToObject( valueObj, valueType[valueTypeIndex], valueType, valueTypeIndex + 1, confusionMode );
                        to.add( value );
                    }
                }
            }
            else
            {
                success = true;
                // A lone value such as 7 becomes the list [7].
                Object value = jsonObjectToObject( from, valueType[valueTypeIndex], valueType, valueTypeIndex + 1, confusionMode );
                to.add( value );
            }
        }
        return success;
    }

    public static Object jsonObjectToArray( Object from, Class<?> type, Class<?>[] genericTypes, int genericTypeIndex, boolean confusionMode ) throws JSONException, ArrayIndexOutOfBoundsException, IllegalArgumentException, InstantiationException, IllegalAccessException
    {
        // type here is the component class, not the array class.
        Object to;
        if ( null == from )
        {
            to = null;
        }
        else if ( from instanceof JSONArray )
        {
            JSONArray jsonValue = (JSONArray)from;
            int len = jsonValue.size();
            // For a primitive component type this creates a primitive array, and a null converted
            // element then makes Array.set throw IllegalArgumentException.
            to = Array.newInstance( type, len );
            for ( int i = 0; i < len; i++ )
            {
                Object child = jsonValue.get(i);
                // Elements are converted with genericTypeIndex+1, so their own nested types start
                // one slot further on.
                Array.set( to, i, jsonObjectToObject(child, type, genericTypes, genericTypeIndex+1, confusionMode) );
            }
        }
        else if ( from instanceof String || from instanceof JSONObject || from instanceof Number )
        {
            // A single String, JSONObject or Number becomes a one-element array; its conversion is
            // given no generic types.
            to = Array.newInstance( type, 1 );
            Array.set( to, 0, jsonObjectToObject(from, type, null, 0, confusionMode) );
        }
        else
        {
            // Other inputs, such as a Boolean, give null rather than a one-element array.
            to = null;
        }
        return to;
    }

    public static boolean isInheritFrom( Class<?> childClass, Class<?> superClass )
    {
        // True when childClass is superClass itself or any subtype, so
        // isInheritFrom(HashMap.class, Map.class) is true.
        return superClass.isAssignableFrom(childClass);
    }

    public static Object jsonObjectToObject( Object obj, Class<?> type, Class<?>[] genericTypes, int genericTypeIndex, boolean confusionMode ) throws InstantiationException, IllegalAccessException, JSONException
    {
        // The checks run in order, so a BaseInterface subtype is handled before every later
        // branch; a type that matches none of them gives null.
        Object to = null;
        if ( null == obj )
        {
            to = obj;
        }
        else if ( isInheritFrom(type, BaseInterface.class) )
        {
            // newInstance needs an accessible no-arg constructor; the new object is returned
            // whatever jsonObjectToBaseInterface reports.
            BaseInterface bi = (BaseInterface)type.newInstance();
            to = bi;
            jsonObjectToBaseInterface( obj, bi, confusionMode );
        }
        else if ( type == String.class )
        {
            to = jsonObjectToString( obj );
        }
        else if ( type == Integer.class || type == int.class )
        {
            to = jsonObjectToInteger( obj );
        }
        else if ( type == Long.class || type == long.class )
        {
            to = jsonObjectToLong( obj );
        }
        else if ( type == Byte.class || type == byte.class )
        {
            to = jsonObjectToByte( obj );
        }
        else if ( type == Float.class || type == float.class )
        {
            to = jsonObjectToFloat( obj );
        }
        else if ( type == Double.class || type == double.class )
        {
            to = jsonObjectToDouble( obj );
        }
        else if ( type == Boolean.class || type == boolean.class )
        {
            to = jsonObjectToBoolean( obj );
        }
        else if ( type == Number.class )
        {
            to = jsonObjectToNumber( obj );
        }
        else if ( type.isArray() )
        {
            // A Java array class supplies its own component type, so genericTypes is consulted
            // only for the levels below it.
            to = jsonObjectToArray( obj, type.getComponentType(), genericTypes, genericTypeIndex, confusionMode );
        }
        else if ( type == Array.class )
        {
            // With the raw Array.class marker the component type is read from
            // genericTypes[genericTypeIndex], and jsonObjectToArray moves to the next slot for the
            // elements.
            to = jsonObjectToArray( obj, genericTypes[genericTypeIndex], genericTypes, genericTypeIndex, confusionMode );
        }
        else if ( isInheritFrom(type, Map.class) )
        {
            Map<?, ?> to_type;
            // An interface cannot be instantiated, so a plain Map becomes a HashMap; any other Map
            // class is created directly and needs an accessible no-arg constructor.
            Class<?> t = type == Map.class ? HashMap.class : type;
            to_type = (Map)t.newInstance();
            // If jsonObjectToMap returns false (obj is not a JSONObject, or a key came out null),
            // the partly filled map is dropped and the result stays null.
            if ( jsonObjectToMap( obj, to_type, genericTypes[genericTypeIndex], genericTypes, genericTypeIndex + 1, confusionMode ) )
            {
                to = to_type;
            }
        }
        else if ( isInheritFrom(type, Set.class))
        {
            Set<?> to_type;
            // A plain Set becomes a HashSet, so the source array's order is not kept.
            Class<?> t = type == Set.class ? HashSet.class : type;
            to_type = (Set)t.newInstance();
            if ( jsonObjectToSet(obj, to_type, genericTypes, genericTypeIndex, confusionMode) )
            {
                to = to_type;
            }
        }
        else if ( isInheritFrom(type, List.class) )
        {
            List<?> to_type;
            // A plain List becomes a LinkedList, which keeps the source array's order.
            Class<?> t = type == List.class ? LinkedList.class : type;
            to_type = (List)t.newInstance();
            if ( jsonObjectToList(obj, to_type, genericTypes, genericTypeIndex, confusionMode) )
            {
                to = to_type;
            }
        }
        else if ( type.isEnum() )
        {
            // The enum is resolved from a number: "3" parses to 3, and an unparsable or
            // unsupported value gives null, which falls back to 0 before the reflective lookup.
            Number num = jsonObjectToNumber(obj);
            to = jsonObjectToEnum( null == num ? 0 : num.intValue(), type );
        }
        return to;
    }

    public static Object objectToJSONObject( Object obj, Class<?> type, boolean confusionMode )
    {
        // Returns a value fastjson can hold, or null when obj is null or type is not handled.
        Object jsonObj;
        if ( null == obj )
        {
            jsonObj = null;
        }
        else if (type == String.class ||
                 type == Integer.class ||
                 type == JSONObject.class ||
                 type == JSONArray.class ||
                 type == Long.class ||
                 type == Boolean.class ||
                 type == Double.class ||
                 type == int.class ||
                 type == double.class ||
                 type == long.class ||
                 type == boolean.class ||
                 type == byte.class)
        {
            // The listed types pass through as the same object; boxed Byte and Float, float,
            // Number, Map, Set and List are not listed and fall through to null.
            jsonObj = obj;
        }
        else if ( isInheritFrom(type, BaseInterface.class) )
        {
            BaseInterface bi = (BaseInterface)obj;
            // The BaseInterface object builds its own JSON form; confusionMode is handed on
            // unchanged.
            jsonObj = bi._getAsObject( confusionMode );
        }
        else if ( type.isArray() )
        {
            // Arrays recurse per element, so int[] {1,2} becomes [1,2] through the int.class
            // pass-through.
            jsonObj = convertArrayToJSON( obj, type.getComponentType(), confusionMode );
        }
        else
        {
            jsonObj = null;
        }
        return jsonObj;
    }

    public static JSONArray convertArrayToJSON( Object arr, Class<?> elemType, boolean confusionMode )
    {
        JSONArray ret;
        if ( null == arr )
        {
            ret = null;
        }
        else
        {
            // An empty array gives an empty JSONArray, not null; each element is converted with
            // the declared element type, not its runtime class.
            ret = new JSONArray();
            int len = Array.getLength(arr);
            for ( int i = 0; i < len; i++ )
            {
                Object valueObj = Array.get(arr, i);
                ret.add( objectToJSONObject(valueObj, elemType, confusionMode) );
            }
        }
        return ret;
    }

    public static JSONObject convertMapToJSON( Map<?, ?> map, Class<?> keyType, Class<?> valueType, boolean confusionMode ) throws JSONException
    {
        if ( null != map )
        {
            // Keys become their toString text, so an Integer key 5 becomes "5"; values are
            // converted with valueType.
            JSONObject jsonObj = new JSONObject();
            Iterator<?> iter = map.entrySet().iterator();
            while ( iter.hasNext() )
            {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iter.next();
                Object keyObj = entry.getKey();
                if ( null == keyObj )
                {
                    // A single null key discards the whole result and returns null instead of a
                    // partial object.
                    return null;
                }
                String key = keyObj.toString();
                if ( null == key )
                {
                    // A key whose toString returns null is handled the same way.
                    return null;
                }
                Object valueObj = entry.getValue();
                jsonObj.put( key, objectToJSONObject(valueObj, valueType, confusionMode) );
            }
            return jsonObj;
        }
        else
        {
            return null;
        }
    }

    public static JSONArray convertSetToJSON( Set<?> set, Class<?> elemType, boolean confusionMode )
    {
        JSONArray ret;
        if ( null == set )
        {
            ret = null;
        }
        else
        {
            // The array follows the set's iterator order, so a HashSet gives no fixed order.
            ret = new JSONArray();
            Iterator<?> iter = set.iterator();
            while ( iter.hasNext() )
            {
                Object obj = iter.next();
                ret.add( objectToJSONObject( obj, elemType, confusionMode ) );
            }
        }
        return ret;
    }

    public static JSONArray convertListToJSON( List<?> list, Class<?> elemType, boolean confusionMode )
    {
        JSONArray ret;
        if ( null == list )
        {
            ret = null;
        }
        else
        {
            // List order is kept, and null elements are added as null, whereas the inbound
            // jsonObjectToList skips them.
            ret = new JSONArray();
            Iterator<?> iter = list.iterator();
            while ( iter.hasNext() )
            {
                Object valueObj =iter.next();
                ret.add( objectToJSONObject(valueObj, elemType, confusionMode) );
            }
        }
        return ret;
    }
}
