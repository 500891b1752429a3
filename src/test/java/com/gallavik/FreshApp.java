package com.gallavik;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Each test in its own sandbox, as in a new process: the SDK keeps its state in static fields
 * (started trackers, cool-downs, loaded ads), which Robolectric would carry from test to test.
 */
public class FreshApp extends RobolectricTestRunner {
    public FreshApp(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A package name unique to each test method makes every configuration distinct, so no
        // sandbox is reused between tests. No class lives under that package.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("fresh." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
