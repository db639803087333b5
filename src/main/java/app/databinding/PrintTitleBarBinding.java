/*
 * Abstract holder for a title bar's bound views (two image views and a title text view) plus a
 * title string, which subclasses apply to the view through setTitle.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PrintTitleBarBinding extends ViewDataBinding {

    public final android.widget.ImageView btnBack;
    public final android.widget.ImageView btnPrint;
    public final android.widget.TextView tvTitle;
    protected String title;
    /**
     * The ivBack and ivPrint arguments are stored as btnBack and btnPrint.
     */
    protected PrintTitleBarBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivPrint
        , android.widget.TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = ivBack;
        this.btnPrint = ivPrint;
        this.tvTitle = tvTitle;
    }
    public abstract void setTitle(String title);
}
