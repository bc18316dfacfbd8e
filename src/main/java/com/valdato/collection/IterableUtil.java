package com.valdato.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.ConsumerOf;
import com.valdato.function.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IterableUtil {

    public static <T> boolean addIf(List<T> list, T item) {

        if (item == null) {

            return false;
        }

        list.add(item);

        return true;
    }

    /**
     * Checks whether all items satisfy the given {@code predicate}.
     *
     * @param iterable  The iterable to enumerate.
     * @param predicate The predicate to satisfy.
     * @param <T>       The type of item being enumerated.
     * @return {@code true} if all items (or {@code iterable} is {@code null}) satisfy (satisfies) the given {@code predicate}.
     */
    public static <T> boolean all(@Nullable Iterable<T> iterable, @NonNull Predicate<T> predicate) {

        if (iterable == null) return true;

        for (T t : iterable) {

            if (!predicate.test(t)) return false;
        }

        return true;
    }

    /**
     * Checks whether all items satisfy the given {@code predicate}.
     *
     * @param array     The array to enumerate.
     * @param predicate The predicate to satisfy.
     * @param <T>       The type of item being enumerated.
     * @return {@code true} if all items satisfy (satisfies) the given {@code predicate}.
     */
    public static <T> boolean all(T[] array, Predicate<T> predicate) {

        for (T t : array) {

            if (!predicate.test(t)) return false;
        }

        return true;
    }

    /**
     * Checks whether any items in the {@code iterable} satisfy the given {@code predicate}.
     *
     * @param iterable  The iterable to enumerate.
     * @param predicate The predicate to satisfy.
     * @param <T>       The type of item being enumerated.
     * @return {@code true} if any items satisfy the given {@code predicate}; {@code false} if {@code iterable} is {@code null}.
     */
    public static <T> boolean any(@Nullable Iterable<T> iterable, @NonNull Predicate<T> predicate) {

        if (iterable == null) return false;

        for (T t : iterable) {

            if (predicate.test(t)) return true;
        }

        return false;
    }

    /**
     * Checks whether any items in the {@code array} satisfy the given {@code predicate}.
     *
     * @param array     The array to enumerate.
     * @param predicate The predicate to satisfy.
     * @param <T>       The type of item being enumerated.
     * @return {@code true} if any items in the {@code array} satisfy this condition.
     */
    public static <T> boolean any(T[] array, Predicate<T> predicate) {

        for (T t : array) {

            if (predicate.test(t)) return true;
        }

        return false;
    }

    public static <T> boolean contains(T[] array, T instance) {

        if (array == null || instance == null || array.length == 0) return false;

        for (T a : array) {

            if (instance.equals(a)) {

                return true;
            }
        }

        return false;
    }

    public static <T> boolean containsAny(Iterable<T> a, Iterable<T> b) {

        for (T x : a) {

            for (T y : b) {

                if (x.equals(y)) return true;
            }
        }

        return false;
    }

    /**
     * Filters the {@code iterable} to only include items that satisfy {@code predicate}. The original {@code iterable} is not modified.
     *
     * @param iterable  The iterable to enumerate.
     * @param predicate The predicate filter on.
     * @param <T>       The type of item being enumerated.
     * @return The list of items that satisfied {@code predicate}.
     */
    @NonNull
    public static <T> List<T> filter(Iterable<T> iterable, Predicate<T> predicate) {

        List<T> result = new ArrayList<>();

        for (T t : iterable) {

            if (predicate.test(t)) {

                result.add(t);
            }
        }

        return result;
    }

    /**
     * Finds the first item in {@code iterable} that satisfies {@code predicate}.
     *
     * @param iterable  The iterable to enumerate.
     * @param predicate The predicate to look for.
     * @param <T>       The type of item being enumerated.
     * @return The first item in {@code iterable} satisfying {@code predicate}.
     */
    @Nullable
    public static <T> T find(@Nullable Iterable<T> iterable, @NonNull Predicate<T> predicate) {

        if (iterable == null) return null;

        for (T iter : iterable) {

            if (predicate.test(iter)) return iter;
        }

        return null;
    }

    /**
     * Finds the first item in {@code array} that satisfies {@code predicate}.
     *
     * @param array     The array to enumerate.
     * @param predicate The predicate to look for.
     * @param <T>       The type of item being enumerated.
     * @return The first item in {@code array} satisfying {@code predicate}.
     */
    @Nullable
    public static <T> T find(T[] array, Predicate<T> predicate) {

        for (T iter : array) {

            if (predicate.test(iter)) return iter;
        }

        return null;
    }

    @Nullable
    public static <T, R extends T> R findType(@Nullable Iterable<T> iterable, @NonNull Class<R> type) {

        if (iterable == null) return null;

        for (T iter : iterable) {

            //noinspection unchecked
            if (iter != null && iter.getClass() == type) return (R) iter;
        }

        return null;
    }

    public static <T> void forEach(Iterable<T> iterable, ConsumerOf<T> consumer) {

        for (T t : iterable) {

            consumer.accept(t);
        }
    }

    /**
     * Returns the first item from the {@link Iterable} or {@code null} if there are none.
     *
     * @param iterable The iterable to enumerate.
     * @param <T>      The type of item being enumerated.
     * @return The first item from the {@link Iterable}, or {@code null} (if empty or {@code iterable} is {@code null}).
     */
    @Nullable
    public static <T> T getFirstOrDefault(Iterable<T> iterable) {

        if (iterable == null) return null;

        Iterator<T> iterator = iterable.iterator();

        if (!iterator.hasNext()) return null;

        return iterator.next();
    }

    public static <T> int indexOf(T[] array, @Nullable T instance) {

        if (array == null || instance == null) return -1;

        for (int i = 0; i < array.length; i++) {

            T a = array[i];

            if (instance.equals(a)) {

                return i;
            }
        }

        return -1;
    }

    public static <T> boolean isIndexValid(int index, List<T> list) {

        return index >= 0 && index < list.size();
    }
}
