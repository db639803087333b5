package com.jaltavo.ew.mpos.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hosts tab screens (TabActivity) under Robolectric as a device does. Robolectric's own shadows of
 * TabActivity, ActivityGroup and TabHost replace their behaviour (a tab host apart from the content
 * view, tabs kept only as specs, no indicator views, no tab activities); the shadows here implement
 * nothing, so the framework's own code runs. Only LocalActivityManager, whose device code needs
 * the system's ActivityThread, is done here: each tab's activity is created, started and resumed
 * through Robolectric, embedded in its parent (not shown on its own), and follows the parent's
 * life cycle. Listed in robolectric.properties.
 */
public final class FrameworkTabShadows {
    private FrameworkTabShadows() {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {
        @RealObject
        private LocalActivityManager realManager;
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        /** The tabs' activities stopped with their parent, which restart (onRestart, onStart) before they resume. */
        private final Set<String> stopped = new HashSet<>();
        private String currentId;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> current = currentId == null ? null : started.get(currentId);
            ActivityController<? extends Activity> controller = started.get(id);
            if (controller != null && !intent.filterEquals(controller.getIntent())) {
                // The tab's screen is replaced: closing it pauses it too.
                current = current == controller ? null : current;
                controller.close();
                started.remove(id);
                stopped.remove(id);
                controller = null;
            }
            if (current != null && current != controller) {
                current.pause();
            }
            if (controller == null) {
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    controller = Robolectric.buildActivity(type, intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                shadowOf(controller.get()).setParent(ReflectionHelpers.getField(realManager, "mParent"));
                controller.create().start().postCreate(null);
                started.put(id, controller);
            }
            if (current != controller) {
                resume(id).postResume();
            }
            currentId = id;
            return controller.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return currentId == null ? null : started.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        @Implementation
        protected void dispatchResume() {
            if (currentId != null) {
                resume(currentId);
            }
        }

        private ActivityController<? extends Activity> resume(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            if (stopped.remove(id)) {
                controller.restart();
            }
            return controller.resume();
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (currentId != null) {
                started.get(currentId).pause();
            }
        }

        @Implementation
        protected void dispatchStop() {
            for (ActivityController<? extends Activity> controller : started.values()) {
                controller.stop();
            }
            stopped.addAll(started.keySet());
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            removeAllActivities();
        }

        @Implementation
        protected void removeAllActivities() {
            for (ActivityController<? extends Activity> controller : started.values()) {
                controller.close();
            }
            started.clear();
            stopped.clear();
            currentId = null;
        }
    }
}
