/*
 * Typed keys for Intent extras and Bundle entries. The constructor is private, so the only
 * instances are the anonymous subclasses built by the static factories. Strings are stored as they
 * are, enums as their ordinal int, and other objects as JSON text through a JsonConverter. The
 * final get overloads that take a default sit on top of the abstract getters, and toString yields
 * the raw key.
 */
package com.sysania.haidai.sample.presentation.setting.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.reflect.Type;

public abstract class BundleKey<T> {

    protected final String key;

    /**
     * Private, yet still callable by the anonymous subclasses declared inside this class, which
     * keeps the set of encodings closed.
     */
    private BundleKey(String key) {
        this.key = key;
    }

    public abstract T get(@NonNull Intent intent);

    public abstract T get(@NonNull Bundle bundle);

    public abstract void put(@NonNull Intent intent, T value);

    public abstract void put(@NonNull Bundle bundle, T value);

    /**
     * The default is used whenever the typed get returns null: an absent extra, an absent enum
     * ordinal, or an absent JSON string.
     */
    public final T get(@NonNull Intent intent, T defaultValue) {
        T result = get(intent);
        return result != null ? result : defaultValue;
    }

    public final T get(@NonNull Bundle bundle, T defaultValue) {
        T result = get(bundle);
        return result != null ? result : defaultValue;
    }

    /**
     * Works for every encoding, because each one stores its value under the same single key.
     */
    public void remove(Intent intent) {
        intent.removeExtra(key);
    }

    public void remove(Bundle bundle) {
        bundle.remove(key);
    }

    @Override
    public final String toString() {
        return key;
    }

    public static BundleKey<String> string(String key) {
        return new BundleKey<String>(key) {
            @Override
            public String get(@NonNull Intent intent) {
                return intent.getStringExtra(key);
            }

            @Override
            public String get(@NonNull Bundle bundle) {
                return bundle.getString(key);
            }

            @Override
            public void put(@NonNull Intent intent, String value) {
                intent.putExtra(key, value);
            }

            @Override
            public void put(@NonNull Bundle bundle, String value) {
                bundle.putString(key, value);
            }
        };
    }

    public static <T extends Enum<T>> BundleKey<T> forEnum(Class<T> clazz) {
        // The enum's fully qualified class name becomes the key, so two keys made this way for the
        // same enum share one entry.
        return forEnum(clazz.getName(), clazz);
    }

    public static <T extends Enum<T>> BundleKey<T> forEnum(String key, Class<T> clazz) {
        return new BundleKey<T>(key) {
            // Read once per key instance. Stored ordinals index into this array, which follows
            // declaration order.
            private final T[] enumConstants = clazz.getEnumConstants();
            @Override
            public T get(@NonNull Intent intent) {
                // -1 marks "absent" because ordinals start at 0. For example, with an enum {A, B},
                // put(B) stores 1 and get returns enumConstants[1], which is B. Reordering the
                // constants changes what a stored number decodes to.
                int ordinal = intent.getIntExtra(key, -1);
                if (ordinal != -1) {
                    return enumConstants[ordinal];
                }
                return null;
            }

            @Override
            public T get(@NonNull Bundle bundle) {
                int ordinal = bundle.getInt(key, -1);
                if (ordinal != -1) {
                    return enumConstants[ordinal];
                }
                return null;
            }

            @Override
            public void put(@NonNull Intent intent, T value) {
                // The value must be non-null, since its ordinal is read directly.
                intent.putExtra(key, value.ordinal());
            }

            @Override
            public void put(@NonNull Bundle bundle, T value) {
                bundle.putInt(key, value.ordinal());
            }
        };
    }

    public static <T> BundleKey<T> json(final JsonConverter converter, String key, final Class<T> clazz) {
        return new BundleKey<T>(key) {
            @Override
            public T get(@NonNull Intent intent) {
                String string = intent.getStringExtra(key);
                // A missing string gives null without calling the converter.
                return string != null ? converter.fromJson(string, clazz) : null;
            }

            @Override
            public T get(@NonNull Bundle bundle) {
                String string = bundle.getString(key);
                return string != null ? converter.fromJson(string, clazz) : null;
            }

            @Override
            public void put(@NonNull Intent intent, T value) {
                // A null value writes nothing, so a value already stored under the key stays in
                // place. Use remove to clear it.
                if (value != null) intent.putExtra(key, converter.toJson(value));
            }

            @Override
            public void put(@NonNull Bundle bundle, T value) {
                if (value != null) bundle.putString(key, converter.toJson(value));
            }
        };
    }

    /**
     * Takes a reflective Type so that generic targets such as a parameterized list can be decoded,
     * which a Class cannot express. T is not checked against the type.
     */
    public static <T> BundleKey<T> json(final JsonConverter converter, String key, final Type type) {
        return new BundleKey<T>(key) {
            @Override
            public T get(@NonNull Intent intent) {
                String string = intent.getStringExtra(key);
                return string != null ? converter.fromJson(string, type) : null;
            }

            @Override
            public T get(@NonNull Bundle bundle) {
                String string = bundle.getString(key);
                return string != null ? converter.fromJson(string, type) : null;
            }

            @Override
            public void put(@NonNull Intent intent, T value) {
                // As in the Class variant, null is skipped instead of being written.
                if (value != null) intent.putExtra(key, converter.toJson(value));
            }

            @Override
            public void put(@NonNull Bundle bundle, T value) {
                if (value != null) bundle.putString(key, converter.toJson(value));
            }
        };
    }


}
