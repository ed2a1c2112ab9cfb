package com.sysania.haidai.sample.data.core.rpc.common;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * 基本的数据读写接口
 */
public interface BaseInterface {
	/**
	 * 获取该对象的指定属性的字段值
	 */
	Object _getField(String name);

	/**
	 * 设置该对象的指定属性的字段值
	 */
	boolean _setField(String name, Object value);

	/**
	 * 获取默认字段
	 */
	String _getDefalutField();

	/**
	 * 以String对象的方式获取对象，如果对象本身是String，则直接返回该值
	 */
	String _getAsString();

	/**
	 * 以Number对象的方式获取对象
	 */
	Number _getAsNumber();

	/**
	 * 以Object对象的方式获取对象，如果对象有继承关系，会将继承关系的全部对象序列化到Object中。<br/>
	 * 使用内部循环引用
	 */
	Object _getAsObject();

	/**
	 * 以JsonObject对象的方式获取对象
	 */
	JSONObject _getAsJsonObject();

	/**
	 * 以JsonObject对象的方式获取对象
	 */
	JSONObject _getAsJsonObject(boolean inherits);

	/**
	 * 以Object对象的方式获取对象，如果对象有继承关系，会将继承关系的全部对象序列化到Object中。<br/>
	 * 详细定义参考：convertTo
	 */
	Object _getAsObject(boolean inherits);

	/**
	 * 以Object对象的方式获取对象，如果对象有继承关系，会将继承关系的全部对象序列化到Object中。<br/>
	 * 详细定义参考：convertTo
	 */
	Object _getAsObject(boolean inherits, boolean loopRef);

	/**
	 * 获取所有字段
	 */
	Set<String> _getAllFields();

	/**
	 * 获取指定字段类型
	 */
	Class<?> _getFieldType(String field);

	/**
	 * 获取指定字段泛型类型
	 */
	Class<?>[] _getGenricFieldType(String field);

	/**
	 * 从对象转换，如果有父类，会将父类的值默认设置到另外单独的Object字段
	 */
	boolean convertFrom(Object vobj);

	/**
	 * 从对象转换，可以指定是否处理对象的继承关系，默认情况下，继承层次为一层。
	 */
	boolean convertFrom(Object vobj, boolean inherits);

	/**
	 * 从对象转换，可以指定是否处理对象的继承关系，默认情况下，继承层次为一层。<br/>
	 * 可以指定是否处理循环引用
	 */
	boolean convertFrom(Object vobj, boolean inherits, boolean loopRef);

	/**
	 * 从父类转换
	 */
	boolean convertFromSuper(BaseInterface vobj);

	/**
	 * 转换到某个对象，如果inherits为true，并且父类对象不为空，会将该类对象的继承层次序列化到父类的Object对象
	 */
	boolean convertTo(BaseInterface vobj);

	/**
	 * 转换到某个对象，可以指定是否处理父类对象的继承层次，默认情况下，继承层次为一层。
	 */
	boolean convertTo(BaseInterface vobj, boolean inherits);

	/**
	 * merge转换，转换的时候要注意，如果当前的属性值为null的时候，才会将新的对象值复制过来，并且该元素设置为非空
	 */
	boolean merge(BaseInterface vobj);
}
