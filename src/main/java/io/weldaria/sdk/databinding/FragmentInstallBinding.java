/*
 * View binding for fragment_install. bind finds seven views in a fixed order: the card, its title,
 * the install-state include, the two buttons, the error-dialog frame and the error-dialog include.
 * It builds the binding around the root ConstraintLayout. All seven are required; the lookup stops
 * at the first absent one, and a NullPointerException names it. The two includes become their own
 * binding classes, built from their root views, so their content is reached through stateLayout
 * and errorDialog. inflate builds the layout unattached, attaches it on request and then calls
 * bind.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of fragment_install: the state card, its action buttons and the error dialog shown in place of the card.
 */
public final class FragmentInstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleTv;

  /**
   * Nested binding; the install-state views are its fields.
   */
  @NonNull
  public final LayoutInstallStateBinding stateLayout;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final Button cancelButtonBtn;

  /**
   * The FrameLayout container only; the dialog's own views live in errorDialog.
   */
  @NonNull
  public final FrameLayout errorDialogLayout;

  @NonNull
  public final LayoutErrorDialogBinding errorDialog;

  private FragmentInstallBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull TextView titleTv, @NonNull LayoutInstallStateBinding stateLayout, @NonNull Button actionBtn, @NonNull Button cancelButtonBtn, @NonNull FrameLayout errorDialogLayout, @NonNull LayoutErrorDialogBinding errorDialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleTv = titleTv;
    this.stateLayout = stateLayout;
    this.actionBtn = actionBtn;
    this.cancelButtonBtn = cancelButtonBtn;
    this.errorDialogLayout = errorDialogLayout;
    this.errorDialog = errorDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_install, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the missing view. For example, if
    // cancel_button_btn is absent, the message names that id.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.state_layout;
      View stateLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (stateLayoutView == null) {
        break missingId;
      }
      // The include is bound only after its root has been found.
      LayoutInstallStateBinding stateLayout = LayoutInstallStateBinding.bind(stateLayoutView);

      id = R.id.action_btn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cancel_button_btn;
      Button cancelButtonBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonBtn == null) {
        break missingId;
      }

      // The frame and the include inside it are looked up separately, and both must be present.
      id = R.id.error_dialog_layout;
      FrameLayout errorDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogLayout == null) {
        break missingId;
      }

      id = R.id.error_dialog;
      View errorDialogView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogView == null) {
        break missingId;
      }
      // Bound from the include's root view, like stateLayout.
      LayoutErrorDialogBinding errorDialog = LayoutErrorDialogBinding.bind(errorDialogView);

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException
      // follows.
      return new FragmentInstallBinding((ConstraintLayout) rootView, cardView, titleTv, stateLayout, actionBtn, cancelButtonBtn, errorDialogLayout, errorDialog);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
