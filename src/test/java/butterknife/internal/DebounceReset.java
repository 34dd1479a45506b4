package butterknife.internal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ButterKnife turns clicks back on through a main-looper post; Robolectric drops that post when it
 * resets the looper between tests, so each test starts with clicks turned on.
 */
public class DebounceReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        DebouncingOnClickListener.enabled = true;
    }
}
