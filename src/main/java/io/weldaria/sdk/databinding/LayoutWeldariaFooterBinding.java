/*
 * Gives typed access to the footer layout's four text views and to its root. inflate creates
 * R.layout.layout_weldaria_footer unattached, attaches it only on request, and hands it to bind.
 * bind finds powered_by, weldaria, version and install_type in that order and throws a
 * NullPointerException naming the first one absent. The root needs no lookup, so it is never the
 * cause of that exception.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of layout_weldaria_footer, the "powered by" line under the SDK screens; its root carries the id weldaria_footer_layout.
 */
public final class LayoutWeldariaFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind passes the cast root for both, so no child lookup happens
   * for this id and changes made through either field reach one view.
   */
  @NonNull
  public final LinearLayout weldariaFooterLayout;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final TextView weldaria;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView installType;

  private LayoutWeldariaFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout weldariaFooterLayout, @NonNull TextView poweredBy, @NonNull TextView weldaria, @NonNull TextView version, @NonNull TextView installType) {
    this.rootView = rootView;
    this.weldariaFooterLayout = weldariaFooterLayout;
    this.poweredBy = poweredBy;
    this.weldaria = weldaria;
    this.version = version;
    this.installType = installType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeldariaFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeldariaFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the returned view is the footer root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_weldaria_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeldariaFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.weldaria;
      TextView weldaria = ViewBindings.findChildViewById(rootView, id);
      if (weldaria == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.install_type;
      TextView installType = ViewBindings.findChildViewById(rootView, id);
      if (installType == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and weldariaFooterLayout; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new LayoutWeldariaFooterBinding((LinearLayout) rootView, (LinearLayout) rootView, poweredBy, weldaria, version, installType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
