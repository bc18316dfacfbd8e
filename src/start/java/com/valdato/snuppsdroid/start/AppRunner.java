package com.valdato.snuppsdroid.start;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric with the stand-in backend beside it: the server starts once, outside the
 * sandbox class loader, so every test and the app's own HTTP calls reach the one store.
 */
public class AppRunner extends RobolectricTestRunner {

    public static final int PORT = 8095;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start(PORT);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
