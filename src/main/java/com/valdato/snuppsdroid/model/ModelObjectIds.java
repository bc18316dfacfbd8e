package com.valdato.snuppsdroid.model;

/**
 * Pre-assigned identifiers are provided for all models.
 * In most cases, the Model identifiers will be their Model URI's.
 * Some items such as lists need to have an identifier prior to
 * being initialized with their children. Therefore a generic
 * source of identifiers is provided.
 */
public class ModelObjectIds {
    /**
     * Ids start at 1 and are never reused within a process.
     */
    private static long nextModelId = 1;

    public static long getNewId()
    {
        // Not synchronized, so concurrent callers could receive the same id.
        return nextModelId++;
    }
}
