package com.amazon.client.metrics.nexus;

import android.content.Context;

/**
 * Holds the process's {@link EventComponent}, built on first use from the application context.
 */
final class ComponentSingleton {
    private static EventComponent sEventComponent;

    private ComponentSingleton() {
        throw new UnsupportedOperationException("Cannot instantiate a static utility class");
    }

    /**
     * @param context any context of the app; only the first call's application context is kept
     * @return the process's event component
     */
    static synchronized EventComponent getInstance(final Context context) {
        if (sEventComponent == null) {
            sEventComponent = DaggerEventComponent.builder()
                    .eventModule(new EventModule(context.getApplicationContext()))
                    .build();
        }
        return sEventComponent;
    }
}
