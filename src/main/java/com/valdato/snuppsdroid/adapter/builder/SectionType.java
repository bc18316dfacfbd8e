/*
 * Contract for a group of row binders with a header of type H and a tag string.
 */
package com.valdato.snuppsdroid.adapter.builder;

import java.util.List;

public interface SectionType<E extends ViewDataBinder, H extends ViewDataBinder> {

    H getHeader();

    void setHeader(final H header);

    List<E> getElements();

    void setElements(final List<E> elements);

    String getSectionTag();

    void setSectionTag(final String tag);
}
