/*
 * Wraps one inflated card scheme row so callers reach its child views through typed fields instead
 * of repeated findViewById calls. Either inflate overload builds the row from
 * R.layout.layout_card_scheme_details and passes it to bind. bind is also the entry point for a
 * row inflated elsewhere. bind looks up every child in a fixed order and builds the object only
 * when all are found, so a binding never holds a null view; otherwise it throws, naming the first
 * id that was missing.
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
 * Views of layout_card_scheme_details, one card scheme row of the reconciliation receipt: POS counts and host totals, or a no-data line.
 */
public final class LayoutCardSchemeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView schemeTextEn;

  @NonNull
  public final TextView schemeTextAr;

  /**
   * availableDataLayout and noDataLayout are separate containers, so whoever fills the row decides
   * which one shows; nothing in this binding changes visibility.
   */
  @NonNull
  public final LinearLayout availableDataLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * The POS and host fields form two parallel sets of debit, credit and total, matched by name
   * prefix, so a value placed in debitPos has its counterpart in debitHost.
   */
  @NonNull
  public final TextView debitPos;

  @NonNull
  public final TextView creditPos;

  @NonNull
  public final TextView totalPos;

  @NonNull
  public final TextView debitHost;

  @NonNull
  public final TextView creditHost;

  @NonNull
  public final TextView totalHost;

  private LayoutCardSchemeDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView schemeTextEn, @NonNull TextView schemeTextAr, @NonNull LinearLayout availableDataLayout, @NonNull LinearLayout noDataLayout, @NonNull TextView debitPos, @NonNull TextView creditPos, @NonNull TextView totalPos, @NonNull TextView debitHost, @NonNull TextView creditHost, @NonNull TextView totalHost) {
    this.rootView = rootView;
    this.schemeTextEn = schemeTextEn;
    this.schemeTextAr = schemeTextAr;
    this.availableDataLayout = availableDataLayout;
    this.noDataLayout = noDataLayout;
    this.debitPos = debitPos;
    this.creditPos = creditPos;
    this.totalPos = totalPos;
    this.debitHost = debitHost;
    this.creditHost = creditHost;
    this.totalHost = totalHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardSchemeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardSchemeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params suited to it, but
    // attachToRoot is false and the add is done by hand. With attachToParent true, the parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_card_scheme_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardSchemeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break out of this labeled block
    // leaves id naming the first view not found. For example, with scheme_text_en present and
    // scheme_text_ar absent, the search stops at the second step and the later ids are never
    // checked.
    missingId: {
      id = R.id.scheme_text_en;
      TextView schemeTextEn = ViewBindings.findChildViewById(rootView, id);
      if (schemeTextEn == null) {
        break missingId;
      }

      id = R.id.scheme_text_ar;
      TextView schemeTextAr = ViewBindings.findChildViewById(rootView, id);
      if (schemeTextAr == null) {
        break missingId;
      }

      id = R.id.available_data_layout;
      LinearLayout availableDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableDataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.debit_pos;
      TextView debitPos = ViewBindings.findChildViewById(rootView, id);
      if (debitPos == null) {
        break missingId;
      }

      id = R.id.credit_pos;
      TextView creditPos = ViewBindings.findChildViewById(rootView, id);
      if (creditPos == null) {
        break missingId;
      }

      id = R.id.total_pos;
      TextView totalPos = ViewBindings.findChildViewById(rootView, id);
      if (totalPos == null) {
        break missingId;
      }

      id = R.id.debit_host;
      TextView debitHost = ViewBindings.findChildViewById(rootView, id);
      if (debitHost == null) {
        break missingId;
      }

      id = R.id.credit_host;
      TextView creditHost = ViewBindings.findChildViewById(rootView, id);
      if (creditHost == null) {
        break missingId;
      }

      id = R.id.total_host;
      TextView totalHost = ViewBindings.findChildViewById(rootView, id);
      if (totalHost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutCardSchemeDetailsBinding((LinearLayout) rootView, schemeTextEn, schemeTextAr, availableDataLayout, noDataLayout, debitPos, creditPos, totalPos, debitHost, creditHost, totalHost);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
