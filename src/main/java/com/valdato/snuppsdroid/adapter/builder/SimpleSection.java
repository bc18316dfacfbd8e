/*
 * A section with no header: getHeader always returns null and setHeader discards its argument. The
 * element list is kept by reference, and the tag is null until set.
 */
package com.valdato.snuppsdroid.adapter.builder;

import java.util.List;

public final class SimpleSection<E extends ViewDataBinder>
        implements SectionType<E, ViewDataBinder> {

    private List<E> elements;

    private String tag;

    public SimpleSection(final List<E> elements) {
        this.elements = elements;
    }

    @Override
    public final ViewDataBinder getHeader() {
        return null;
    }

    @Override
    public final void setHeader(final ViewDataBinder viewDataBinder) { }

    @Override
    public final List<E> getElements() {
        return elements;
    }

    @Override
    public final void setElements(List<E> elements) {
        this.elements = elements;
    }

    @Override
    public final String getSectionTag() {
        return tag;
    }

    @Override
    public final void setSectionTag(String tag) {
        this.tag = tag;
    }
}
