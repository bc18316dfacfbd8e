/*
 * Lists the formats an export can be requested in.
 */
package com.valdato.snuppsdroid.model;

public enum ExportMediaType {
    PDF,
    CSV,
    ZIP
}
