/*
 * Holds the error dialog's views so code that shows an error can set its error, source, code and
 * solution parts directly. Creation runs through inflate, which delegates to bind, or through bind
 * on an already inflated view. bind finds the five children in order and throws with the resource
 * name of the first one missing, so no field is ever null.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.weldaria.sdk.R;

/**
 * Views of layout_error_dialog, which shows a ServerErrorMessage.
 */
public final class LayoutErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Bound as a CardView in its own right, apart from sourceText, so callers can act on the card
   * container and not only on its text.
   */
  @NonNull
  public final CardView sourceCard;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView solutionText;

  private LayoutErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull CardView sourceCard, @NonNull TextView sourceText, @NonNull TextView codeText, @NonNull TextView solutionText) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.sourceCard = sourceCard;
    this.sourceText = sourceText;
    this.codeText = codeText;
    this.solutionText = solutionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to resolve the root's layout_ attributes against, so
    // those attributes are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.source_card;
      // findChildViewById is generic in its return type, so a view of another class under
      // source_card fails here with ClassCastException rather than being reported as missing.
      CardView sourceCard = ViewBindings.findChildViewById(rootView, id);
      if (sourceCard == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.solution_text;
      TextView solutionText = ViewBindings.findChildViewById(rootView, id);
      if (solutionText == null) {
        break missingId;
      }

      return new LayoutErrorDialogBinding((LinearLayout) rootView, errorText, sourceCard, sourceText, codeText, solutionText);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
