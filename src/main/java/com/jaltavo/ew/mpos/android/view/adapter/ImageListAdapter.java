/*
 * Abstract RecyclerView adapter that shows each item as a picture, as text, or as both, depending
 * on the mode string held by ModeRecyclerAdapter. Subclasses supply the image file name, a
 * fallback image name, the display name and a new flag for each item. Images are read by Picasso
 * from a local app directory with the memory cache skipped. When that load fails, the cell shows a
 * spinner while the download is still pending; otherwise the resource is flagged unchecked in the
 * database and a fallback file or a built-in placeholder is shown. The mode also decides the view
 * type, and with it the list or grid layout.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.sync.ResourceDownloadRequest;
import dao2.ResourceDao;
import database.DatabaseHelper;

public abstract class ImageListAdapter extends ModeRecyclerAdapter {
    /**
     * Opened once per adapter from the shared helper's readable database; it is only used on a
     * failed load.
     */
    private ResourceDao database = new ResourceDao(DatabaseHelper.getInstance().getReadableDatabase());

    private void bindImage(final ImageViewHolder holder, final Object item) {
        // Reset to visible first, since bindItem hides the image in text mode.
        holder.getImage().setVisibility(View.VISIBLE);
        final String imageName = getImageName(item);
        int itemSize = getItemSize();
        // A positive size makes the image square, e.g. itemSize 200 sets width and height to 200
        // px; zero keeps the layout's size, and the label mode always keeps it.
        if (itemSize > 0) {
            if (!MODE_PICTURE_TEXT_LABEL.equals(mode)) {
                ViewGroup.LayoutParams imageSize = holder.getImage().getLayoutParams();
                imageSize.height = itemSize;
                imageSize.width = itemSize;
            }
        }

        // Cleared on each bind because the pending-download path turns a holder's background
        // white.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        final String imagePath = StorageUtils.getAppDir("provider_and_product_image").getAbsolutePath();
        // A blank name skips the load and goes straight to the fallback image.
        if (StringUtils.isNotBlank(imageName)) {
            File imageFromFile = new File(imagePath, imageName);
            // NO_CACHE makes each bind reread the file, so an image downloaded or replaced since
            // the last bind is picked up.
            Picasso.get().load(imageFromFile).memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.getImage(), new Callback() {
                @Override
                public void onSuccess() {
                    holder.getProgress().setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    // while the image is still pending download show the progress, otherwise fall back
                    boolean pendingDownload = ResourceDownloadRequest.isPending(imageName);
                    // While pending, the cell shows a white background, a spinner and an empty
                    // image until a later bind finds the file.
                    if(pendingDownload){
                        holder.itemView.setBackgroundColor(Color.WHITE);
                        holder.getProgress().setVisibility(View.VISIBLE);
                        holder.getImage().setImageBitmap(null);
                    }else{
                        holder.getProgress().setVisibility(View.GONE);
                        // When the download is not pending, setChecked is called with false for
                        // this name before the fallback is loaded.
                        database.setChecked(imageName, false);
                        loadImageFile(imagePath, item, holder.getImage());
                    }

                }
            });
        } else {
            loadImageFile(imagePath, item, holder.getImage());
        }
    }

    private void loadImageFile(String parentFolder, Object item, ImageView imageView) {
        // The fallback is looked up in the same folder; if it is absent, the app's ic_no_image
        // drawable is shown.
        File fallBackImageFile = new File(parentFolder, getFallbackImageName(item));
        if (fallBackImageFile.exists()) {
            Picasso.get().load(fallBackImageFile).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
        } else {
            Picasso.get().load(R.drawable.ic_no_image).into(imageView);
        }
    }

    protected abstract String getImageName(Object item);

    protected abstract String getFallbackImageName(Object item);

    protected abstract String getItemName(Object item);

    protected abstract boolean isNewItem(Object item);

    public void bindItem(ImageViewHolder holder, int position) {
        Object item = getItems().get(position);
        // Picture mode hides the name and text mode hides the image; any other mode, including the
        // label mode, shows both.
        if (MODE_PICTURE.equals(mode)) {
            bindImage(holder, item);
            holder.getName().setVisibility(View.GONE);
        } else if (MODE_TEXT.equals(mode)) {
            holder.getName().setText(getItemName(item));
            holder.getName().setVisibility(View.VISIBLE);
            holder.getImage().setVisibility(View.GONE);
        } else {
            bindImage(holder, item);
            holder.getName().setText(getItemName(item));
            holder.getName().setVisibility(View.VISIBLE);
        }

        // Set on every bind so a reused holder does not keep the previous item's new marker.
        setVisible(isNewItem(item), holder.getNewIcon());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches onCreateViewHolder, which only creates ImageViewHolder instances.
        bindItem((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The types are 0 to 3 in the order picture, text, picture-text; every other mode,
        // including PTL, gives 3.
        if (MODE_PICTURE.equals(mode)) {
            return 0;
        } else if (MODE_TEXT.equals(mode)) {
            return 1;
        } else if (MODE_PICTURE_TEXT.equals(mode)) {
            return 2;
        } else {
            return 3;
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 gets the list row layout and all other types the grid cell layout, so both
        // layouts need the four ids looked up by the holder.
        int layout = 3 == viewType ? R.layout.provider_list_item : R.layout.provider_grid_item;
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false), listener);
    }

    public ImageListAdapter(Context context, List list) {
        super(context, list);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView newIcon;
        private ImageView image;
        private ProgressBar progress;
        private TextView name;

        private OnItemClickListener listener;

        ImageView getNewIcon() {
            return newIcon;
        }

        ImageView getImage() {
            return image;
        }

        ProgressBar getProgress() {
            return progress;
        }

        TextView getName() {
            return name;
        }

        public ImageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            image = itemView.findViewById(R.id.componentCommonImage);
            progress = itemView.findViewById(R.id.progressImage);
            newIcon = itemView.findViewById(R.id.gridItemNewIcon);
            name = itemView.findViewById(R.id.tvName);
            // The whole cell is the click target, so taps anywhere on it reach onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks are ignored; otherwise the position reported is the one
            // currently laid out.
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
