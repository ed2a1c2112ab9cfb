/*
 * rx-preferences adapter that stores any object as a JSON string in SharedPreferences. forClass
 * only widens the Class to a Type and forwards to forType. On get it reads the string under the
 * key and decodes it with the converter; on set it encodes the value and puts it through the
 * editor it is given.
 */
package com.sysania.haidai.sample.presentation.setting.base;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences.Preference;

import java.lang.reflect.Type;

public class JsonPreferenceAdapter<T> implements Preference.Adapter<T> {

    private final JsonConverter jsonConverter;
    private final Type type;


    public static <T> JsonPreferenceAdapter<T> forClass(JsonConverter jsonConverter, Class<T> clazz) {
        return forType(jsonConverter, clazz);
    }

    public static <T> JsonPreferenceAdapter<T> forType(JsonConverter jsonConverter,Type type) {
        return new JsonPreferenceAdapter<>(jsonConverter, type);
    }

    private JsonPreferenceAdapter(JsonConverter jsonConverter,Type type) {
        this.jsonConverter = jsonConverter;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(@NonNull String key, @NonNull SharedPreferences preferences) {
        // When no string is stored, null is passed to the converter, so what comes back for a
        // missing entry depends on the JsonConverter implementation.
        String str = preferences.getString(key, null);
        return jsonConverter.fromJson(str, type);
    }

    @Override
    public void set(@NonNull String key, @NonNull T value, @NonNull SharedPreferences.Editor editor) {
        // The whole object is encoded again on each set, replacing the previous JSON under the
        // key.
        editor.putString(key, jsonConverter.toJson(value));
    }
}
