/*
 * Gives typed access to the reconcile content layout, whose only required child is the card scheme
 * RecyclerView. inflate builds R.layout.layout_reconcile_content without attaching it, adds it to
 * the parent only when asked, and passes it to bind. bind looks the list up by id and throws a
 * NullPointerException naming rv_card_scheme when it is absent.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of layout_reconcile_content: the list of card schemes.
 */
public final class LayoutReconcileContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCardScheme;

  private LayoutReconcileContentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCardScheme) {
    this.rootView = rootView;
    this.rvCardScheme = rvCardScheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReconcileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReconcileContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below so bind always receives the layout root; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_reconcile_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReconcileContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_card_scheme;
      RecyclerView rvCardScheme = ViewBindings.findChildViewById(rootView, id);
      if (rvCardScheme == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutReconcileContentBinding((LinearLayout) rootView, rvCardScheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
