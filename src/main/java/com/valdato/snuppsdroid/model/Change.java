package com.valdato.snuppsdroid.model;

/**
 * Change object represents an operation on a {@link com.valdato.snuppsdroid.model.BaseChangeList}. The list
 * of changes can be dispatched to {@link com.valdato.snuppsdroid.model.ChangedListListener}, so that the receiver
 * is able to make the same change (e.g. UI, another model).
 */
public class Change {
    public enum ChangeType {ADD, REMOVE, CHANGE, MOVE, CHANGE_ALL}

    private ChangeType type;
    private Integer start;
    private Integer end;
    private Object object;

    public Change(ChangeType type, Integer start, Integer end) {
        this.type = type;
        this.start = start;
        this.end = end;
        // A MOVE needs both source and destination indices.
        if (type == ChangeType.MOVE && end == null) {
            throw new IllegalArgumentException("For type MOVE, end cannot be null");
        }
    }

    public Change(ChangeType type, Integer start) {
        this(type, start, null);
    }

    public Change(ChangeType type) {
        this(type, null, null);
    }

    public ChangeType getType() {
        return type;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getEnd() {
        return end;
    }

    public boolean isRange() {
        return end != null;
    }

    public Object getObject() {
        return object;
    }

    public Change setObject(Object object) {
        this.object = object;
        return this;
    }

    /**
     * Number of affected positions: 0 with no indices, 1 for a single index or a move, else inclusive range
     * size, e.g. 2..5 gives 4.
     */
    public int getChangedCount() {
        if (end == null && start == null) {
            return 0;
        }
        else if (end == null || type == ChangeType.MOVE)
        {
            return 1;
        }
        else
        {
            return end - start + 1;
        }
    }

    @Override
    public String toString() {
        return "Change{" +
                "type=" + type +
                ", start=" + start +
                ", end=" + end +
                '}';
    }
}
