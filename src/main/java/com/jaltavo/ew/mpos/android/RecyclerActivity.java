/*
 * Base for screens that show a RecyclerView as a list or a grid. setupRecycler creates both layout
 * managers, picks one from displayMode, adds spacing of 10 and attaches the adapter with the
 * subclass's click listener. loadDisplayMode can replace displayMode from a stored parameter, and
 * only changes the layout if it runs before setupRecycler.
 */
package com.jaltavo.ew.mpos.android;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jaltavo.ew.mpos.android.model.ParameterModel;
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration;
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter;

import dao2.ParameterDao;
import database.DatabaseHelper;
import ui.ErrorDialogFragment;

public abstract class RecyclerActivity extends BaseActivity {
   private RecyclerView recyclerView;
   private LinearLayoutManager linearLayoutManager;
   private GridLayoutManager gridLayoutManager;
   protected final int itemSpacing = 10;
   protected final int largeSpacing = 20;
   /**
    * Stays in picture mode until loadDisplayMode reads a stored value.
    */
   protected String displayMode = ModeRecyclerAdapter.MODE_PICTURE;

   // Text-style modes use a list, every other mode a grid.
   protected LinearLayoutManager getLayoutManager() {
      // For example, MODE_PICTURE passes both checks and gets the grid.
      return !ModeRecyclerAdapter.MODE_TEXT.equals(this.displayMode) && !ModeRecyclerAdapter.MODE_PICTURE_TEXT_LABEL.equals(this.displayMode) ? this.gridLayoutManager : this.linearLayoutManager;
   }

   protected RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   protected abstract int getRecyclerViewId();

   public void setupRecycler(final ModeRecyclerAdapter adapter) {
      this.linearLayoutManager = new LinearLayoutManager(this);
      // The span count comes from the adapter, so the adapter must be ready before this call.
      this.gridLayoutManager = new GridLayoutManager(this, adapter.getSpanCount());
      this.recyclerView = (RecyclerView)this.findViewById(this.getRecyclerViewId());
      this.recyclerView.setHasFixedSize(true);
      this.recyclerView.addItemDecoration(new SpacingItemDecoration(10));
      this.recyclerView.setLayoutManager(this.getLayoutManager());
      this.recyclerView.setAdapter(adapter);
      ((SimpleItemAnimator)this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
      adapter.setListener(this.getItemListener());
   }

   protected abstract ModeRecyclerAdapter.OnItemClickListener getItemListener();

   /**
    * If the lookup yields null, the NullPointerException is caught and displayMode keeps its
    * current value.
    */
   protected void loadDisplayMode() {
      try {
         ParameterDao parameterDao = new ParameterDao(DatabaseHelper.getInstance().getReadableDatabase());
         ParameterModel parameter = (ParameterModel)parameterDao.findById("MPOS_DISPLAY_PRODUCT");
         this.displayMode = parameter.getValue();
      } catch (NullPointerException e) {
      }
   }

   public void showErrorDialog(int resId) {
      ErrorDialogFragment d = new ErrorDialogFragment(resId);
      d.show(this.getFragmentManager(), "");
   }
}
