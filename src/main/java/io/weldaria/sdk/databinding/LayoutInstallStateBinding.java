/*
 * Binds a ConstraintLayout-based install state view: a version text, a general progress bar, and a
 * download section made of a Group, its own progress bar and a percentage text. inflate delegates
 * to bind. bind checks the five ids in order, builds the binding only when all are present, and
 * otherwise throws with the first missing id's resource name.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of layout_install_state: the version line, a general progress bar and the download progress group.
 */
public final class LayoutInstallStateBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here rather than a LinearLayout, so getRoot returns that type
   * and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView versionStateTv;

  @NonNull
  public final ProgressBar generalProgressBar;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to whichever
   * views it references in the layout, so those views can be shown or hidden together with one
   * call.
   */
  @NonNull
  public final Group downloadGroup;

  /**
   * A bar distinct from generalProgressBar, so download progress updates belong here, with
   * downloadPercentageTextView carrying the matching number as text.
   */
  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadPercentageTextView;

  private LayoutInstallStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView versionStateTv, @NonNull ProgressBar generalProgressBar, @NonNull Group downloadGroup, @NonNull ProgressBar downloadProgressBar, @NonNull TextView downloadPercentageTextView) {
    this.rootView = rootView;
    this.versionStateTv = versionStateTv;
    this.generalProgressBar = generalProgressBar;
    this.downloadGroup = downloadGroup;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadPercentageTextView = downloadPercentageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstallStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstallStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_install_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstallStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.version_state_tv;
      TextView versionStateTv = ViewBindings.findChildViewById(rootView, id);
      if (versionStateTv == null) {
        break missingId;
      }

      id = R.id.general_progress_bar;
      ProgressBar generalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (generalProgressBar == null) {
        break missingId;
      }

      id = R.id.download_group;
      // The Group is found like any other child because it is a View with its own id in the
      // hierarchy.
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_percentage_text_view;
      TextView downloadPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentageTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutInstallStateBinding((ConstraintLayout) rootView, versionStateTv, generalProgressBar, downloadGroup, downloadProgressBar, downloadPercentageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
