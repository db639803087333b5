/*
 * Holds the toolbar, back icon, title, list and picture views of a toolbar-and-list layout as
 * final fields set once by the constructor, after ViewDataBinding receives the binding object,
 * root view and local field count. Subclasses such as PictureListBinding pass the views already
 * looked up, in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBaseBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final ImageView pictureView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView titleView;

    protected ToolbarListBaseBinding(Object bindingObject, View view, int localFieldCount, ImageView backIcon, ImageView pictureView, RecyclerView recyclerView, Toolbar toolbar, TextView titleView) {
        super(bindingObject, view, localFieldCount);
        this.backIcon = backIcon;
        this.pictureView = pictureView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
