/*
 * A list of row binders with an optional header binder and a tag string, all replaceable through
 * the SectionType setters. The list is stored by reference, not copied, so later changes made by
 * the caller show through getElements.
 */
package com.valdato.snuppsdroid.adapter.builder;

import java.util.ArrayList;
import java.util.List;

public final class Section<E extends ViewDataBinder>
        implements SectionType<E, ViewDataBinder> {

    private List<E> elements;
    private ViewDataBinder header;

    private String tag;

    public Section(final List<E> elements) {
        // Header and tag default to null.
        this(null, elements, null);
    }

    public Section(final E element) {
        // A fresh ArrayList is created so the single element can be appended; the list stays
        // modifiable afterwards.
        this(null, new ArrayList<E>());
        elements.add(element);
    }

    public Section(final ViewDataBinder header, final List<E> elements) {
        this(header, elements, null);
    }

    public Section(final List<E> elements, String sectionTag) {
        this(null, elements, sectionTag);
    }

    public Section(final ViewDataBinder header, final List<E> elements, String sectionTag) {
        this.header   = header;
        this.elements = elements;
        this.tag      = sectionTag;
    }

    @Override
    public final ViewDataBinder getHeader() {
        return header;
    }

    @Override
    public final void setHeader(final ViewDataBinder header) {
        this.header = header;
    }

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
