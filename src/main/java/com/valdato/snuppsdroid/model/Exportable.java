/*
 * Contract for objects that export themselves in a chosen format.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;

public interface Exportable {

    public void export(ExportMediaType mediaType, RestListener listener);

}
