/*
 * Holds final references to six views of one layout: a button, an edit field, the constraint root,
 * a progress bar, a recycler list and a text view. Callers can reach these views without lookups.
 * The base binding receives the component, the root and the observed-field count first. Then each
 * view, already cast by the subclass, is stored unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AddressBinding extends ViewDataBinding {
  public final Button btnConfirm;

  public final EditText etAddress;

  public final ConstraintLayout rootLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView tvWarning;

  protected AddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, EditText etAddress, ConstraintLayout rootLayout, ProgressBar progressBar,
      RecyclerView recyclerView, TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etAddress = etAddress;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvWarning = tvWarning;
  }
}
