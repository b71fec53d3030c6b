package stubs;

import android.app.Application;

/**
 * The application of the Robolectric runs (robolectric.properties): it starts the stand-in services
 * before any app code reads ApiConstants, which takes the services' address when it loads.
 */
public class StubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceStub.start();
    }
}
