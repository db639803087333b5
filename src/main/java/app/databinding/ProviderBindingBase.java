/*
 * Base for provider layouts: it keeps five view references, set once in the constructor, and a
 * mutable view model slot that subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaltavo.ew.mpos.android.view.TopBalanceView;
import com.jaltavo.ew.mpos.android.viewmodel.ProviderViewModel;

public abstract class ProviderBindingBase extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton fabToBottom;
    @NonNull
    public final ImageView providerImage;
    @NonNull
    public final ImageView providerIcon;
    @NonNull
    public final View separatorView;
    @NonNull
    public final TopBalanceView topBalanceView;
    /**
     * Protected and nullable: it starts null and only subclasses write it, so readers must handle
     * a missing model.
     */
    @Nullable
    protected ProviderViewModel viewModel;

    protected ProviderBindingBase(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fabToBottom, ImageView providerImage, ImageView providerIcon, View separatorView, TopBalanceView topBalanceView) {
        super(bindingComponent, root, localFieldCount);
        this.fabToBottom = fabToBottom;
        this.providerImage = providerImage;
        this.providerIcon = providerIcon;
        this.separatorView = separatorView;
        this.topBalanceView = topBalanceView;
    }

    /**
     * Each subclass decides how a new model triggers rebinding; ProviderSummaryBinding stores it
     * and marks itself dirty.
     */
    public abstract void setViewModel(ProviderViewModel viewModel);
}
