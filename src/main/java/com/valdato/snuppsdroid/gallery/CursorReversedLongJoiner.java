package com.valdato.snuppsdroid.gallery;

import android.database.Cursor;

import java.util.Iterator;

/**
 * Takes two cursors and provides an iterator over them that treats both cursors as one.
 * The cursors must be sorted in descending order of the given columns, whose values are
 * read as longs.
 */
public class CursorReversedLongJoiner
        implements Iterable<CursorReversedLongJoiner.Result>, Iterator<CursorReversedLongJoiner.Result> {
    /**
     * The results of the join.
     */
    public enum Result {
        RIGHT,
        LEFT,
        BOTH
    }

    private Cursor mCursorLeft;
    private Cursor mCursorRight;
    private int[] mColumnsLeft;
    private int[] mColumnsRight;
    private Long[] mValues;
    private boolean mCompareResultIsValid;
    private Result mCompareResult;

    public CursorReversedLongJoiner(Cursor cursorLeft, String[] columnsLeft,
                                    Cursor cursorRight, String[] columnsRight) {
        if (columnsLeft.length != columnsRight.length) {
            throw new IllegalArgumentException(
                    "you must have the same number of columns on the left and right, "
                            + columnsLeft.length + " != " + columnsRight.length);
        }

        mCursorLeft = cursorLeft;
        mCursorRight = cursorRight;
        mCursorLeft.moveToFirst();
        mCursorRight.moveToFirst();
        mCompareResultIsValid = false;
        mColumnsLeft = buildColumnIndiciesArray(cursorLeft, columnsLeft);
        mColumnsRight = buildColumnIndiciesArray(cursorRight, columnsRight);
        mValues = new Long[mColumnsLeft.length * 2];
    }

    /**
     * Before the first next(), or right after one, cursors have not yet been advanced for the
     * pending step, so the test looks one row ahead of the last result.
     */
    public boolean hasNext() {
        if (mCompareResultIsValid) {
            switch (mCompareResult) {
                case BOTH:
                    // After BOTH, both cursors will advance; iteration ends only if both are on
                    // their last row.
                    return !(mCursorLeft.isLast() && mCursorRight.isLast());
                case LEFT:
                    return !(mCursorLeft.isLast() && mCursorRight.isAfterLast());
                case RIGHT:
                    return !(mCursorLeft.isAfterLast() && mCursorRight.isLast());
                default:
                    throw new IllegalStateException("bad value for mCompareResult, "
                            + mCompareResult);
            }
        } else {
            // No result yet: any row left on either cursor means more output.
            return !(mCursorLeft.isAfterLast() && mCursorRight.isAfterLast());
        }
    }

    public Result next() {
        if (!hasNext()) {
            throw new IllegalStateException("you must only call next() when hasNext() is true");
        }

        // Advancing is deferred to here so hasNext() can inspect the cursors without moving them.
        incrementCursors();

        final boolean pastLastLeft = mCursorLeft.isAfterLast();
        final boolean pastLastRight = mCursorRight.isAfterLast();
        if (!pastLastLeft && !pastLastRight) {
            // Left values go to even slots and right values to odd slots, so each column forms one
            // pair.
            populateValues(mValues, mCursorLeft, mColumnsLeft, 0);
            populateValues(mValues, mCursorRight, mColumnsRight, 1);
            // Because the cursors sort descending, the larger value is emitted first: -1 means
            // left is larger, so left advances alone.
            switch (compareStrings(mValues)) {
                case -1:
                    mCompareResult = Result.LEFT;
                    break;
                case 0:
                    mCompareResult = Result.BOTH;
                    break;
                case 1:
                    mCompareResult = Result.RIGHT;
                    break;
            }
        } else if (!pastLastLeft) {
            mCompareResult = Result.LEFT;
        } else {
            mCompareResult = Result.RIGHT;
        }

        mCompareResultIsValid = true;
        return mCompareResult;
    }

    public void remove() {
        throw new UnsupportedOperationException("not implemented");
    }

    private int[] buildColumnIndiciesArray(Cursor cursor, String[] columns) {
        final int[] columnIndicies = new int[columns.length];
        for (int i = 0; i < columns.length; i++) columnIndicies[i] = cursor.getColumnIndexOrThrow(columns[i]);
        return columnIndicies;
    }

    private static void populateValues(Long[] values, Cursor cursor, int[] columns, int offset) {
        for (int i = 0; i < columns.length; i++) {
            // With two columns, left fills slots 0 and 2, right fills 1 and 3.
            values[i * 2 + offset] = cursor.getLong(columns[i]);
        }
    }

    private void incrementCursors() {
        if (mCompareResultIsValid) {
            switch (mCompareResult) {
                case BOTH:
                    mCursorLeft.moveToNext();
                    mCursorRight.moveToNext();
                    break;
                case LEFT:
                    mCursorLeft.moveToNext();
                    break;
                case RIGHT:
                    mCursorRight.moveToNext();
                    break;
            }
        }
        mCompareResultIsValid = false;
    }

    /**
     * The values are passed in in pairs so the first and second value are the first pair,
     * the third and fourth values are the second pair, etc. This function iterates through
     * each pair and returns -1 or 1 if the two elements of the pair are not equal, so the
     * first non-equal pair determines the result. If all pairs are equal then 0 is returned.
     * A smaller left value gives 1, a larger one -1. A null on only the left side gives -1,
     * a null on only the right side gives 1; two nulls are equal.
     * @param nullStringPairs a list of value pairs
     * @return -1 or 1 for the first non-equal pair, 0 if all pairs are equal.
     */
    private static int compareStrings(Long... nullStringPairs) {
        if (nullStringPairs.length % 2 != 0) {
            throw new IllegalArgumentException("you must specify an even number of values");
        }

        for (int i = 0; i < nullStringPairs.length; i += 2) {
            if (nullStringPairs[i] == null) {
                if (nullStringPairs[i + 1] != null) {
                    return -1;
                }
            } else if (nullStringPairs[i + 1] == null) {
                return 1;
            } else {
                final int comparison = nullStringPairs[i].compareTo(nullStringPairs[i + 1]);
                if (comparison != 0) {
                    // Inverted for descending order: left 5 vs right 3 gives -1, so LEFT comes
                    // next.
                    return comparison < 0 ? 1 : -1;
                }
            }
        }

        return 0;
    }

    /**
     * Returns itself, so the object can be iterated only once.
     */
    public Iterator<Result> iterator() {
        return this;
    }
}
