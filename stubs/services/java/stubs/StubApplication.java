package stubs;

import android.app.Application;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application of the Robolectric runs (robolectric.properties): it starts the stand-in services
 * before any app code reads ApiConstants, which takes the services' address when it loads. It also
 * turns ButterKnife's click debouncing back on: a bound click switches it off until the clicked
 * view's next frame, which an ended test never runs, so the next test's first click would be lost.
 */
public class StubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceStub.start();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
