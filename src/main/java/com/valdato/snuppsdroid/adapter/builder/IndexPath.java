package com.valdato.snuppsdroid.adapter.builder;

/**
 * Position of a row in a sectioned list: the section index, and the row index inside it. Row -1
 * is the section's header.
 */
public final class IndexPath {

    /**
     * The path of nothing; returned where no row matches.
     */
    public static final IndexPath INVALID_PATH = new IndexPath(-1, -1);

    public final int section;
    public final int row;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }

    /**
     * @return true when the path points at a section header rather than a row.
     */
    public boolean isSection() {
        return row == -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndexPath)) {
            return false;
        }
        IndexPath that = (IndexPath) o;
        return section == that.section && row == that.row;
    }

    @Override
    public int hashCode() {
        return 31 * section + row;
    }

    @Override
    public String toString() {
        return "IndexPath(" + section + ", " + row + ")";
    }
}
