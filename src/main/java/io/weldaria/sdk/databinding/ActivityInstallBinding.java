/*
 * View binding for activity_install. bind looks up the required container, an optional main
 * layout, the fragment container and the footer include, and wraps them with the root
 * CoordinatorLayout. inflate builds the layout unattached, adds it to the parent on request, then
 * hands the root to bind. bind throws a NullPointerException naming the first required id it
 * cannot find.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of activity_install: a bottom sheet (activity_container) holding the install card, the nav host and the footer.
 */
public final class ActivityInstallBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout activityContainer;

  /**
   * Nullable because bind accepts a layout without main_layout, so callers check it before use.
   */
  @Nullable
  public final View mainLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LayoutWeldariaFooterBinding weldariaFooterLayout;

  private ActivityInstallBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout activityContainer, @Nullable View mainLayout, @NonNull FragmentContainerView fragmentContainer, @NonNull LayoutWeldariaFooterBinding weldariaFooterLayout) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.mainLayout = mainLayout;
    this.fragmentContainer = fragmentContainer;
    this.weldariaFooterLayout = weldariaFooterLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params; any attaching
    // is done just below.
    View root = inflater.inflate(R.layout.activity_install, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.activity_container;
      LinearLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // No null check here, so a missing main_layout leaves the field null instead of failing.
      View mainLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.weldaria_footer_layout;
      View weldariaFooterLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (weldariaFooterLayoutView == null) {
        break missingId;
      }
      // The footer include gets its own binding, built from the include's root view.
      LayoutWeldariaFooterBinding weldariaFooterLayout = LayoutWeldariaFooterBinding.bind(weldariaFooterLayoutView);

      // The cast requires the layout root to be a CoordinatorLayout; any other root type fails
      // with a ClassCastException.
      return new ActivityInstallBinding((CoordinatorLayout) rootView, activityContainer, mainLayout, fragmentContainer, weldariaFooterLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
