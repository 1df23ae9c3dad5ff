package com.gallerex.dharani.android;

/**
 * The app as the phone tests run it (Robolectric takes "Test" + the manifest's application class):
 * when a test ends, the sync passes that it started end too, before the next test's app starts.
 */
public class TestSharedVariables extends SharedVariables {

    @Override
    public void onTerminate() {
        try {
            // Failing here stops a running sync from writing into the next test's app.
            if (!TestApp.waitForTasks()) throw new AssertionError("a sync that the test started is still running");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        super.onTerminate();
    }
}
