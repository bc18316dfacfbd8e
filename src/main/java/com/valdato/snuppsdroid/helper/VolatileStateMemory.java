package com.valdato.snuppsdroid.helper;

import com.valdato.snuppsdroid.Configuration;

/**
 * State that lives only as long as the process: created once by ValdatoApplication and lost when
 * the process ends, unlike the values kept in shared preferences.
 */
public class VolatileStateMemory {

    private final Configuration config;

    public VolatileStateMemory(Configuration config) {
        this.config = config;
    }
}
