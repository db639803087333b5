/*
 * Shows a row of image thumbnails, one per file path in the list, and tracks which one is
 * selected. Picasso loads each path into a square thumbnail on a full bind. A tap reads the row's
 * position from the view tag, moves `selectedPosition`, tells `listener` the chosen path and
 * rebinds the old and new rows with a payload. A payload bind only flips the selected state and
 * does not reload the image.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DensityUtils
import com.squareup.picasso.Picasso

import java.io.File

class ImagePickerAdapter : ListAdapter<String, ImagePickerAdapter.ImageViewHolder>(ImagePickerAdapter.ImageDiffCallback) {

    var listener: ImagePickerAdapter.OnImageSelectedListener? = null
    /**
     * Starts at 0, so the first thumbnail shows as selected before any tap.
     */
    var selectedPosition = 0
    private var thumbSize = 0

    private fun onImageClick(imageView: ImageView, it: View) {
        val oldPosition = selectedPosition

        // The tag holds the position written at bind time. Example: with row 0 selected, tapping
        // row 3 sends `getItem(3)` to the listener, then rebinds rows 0 and 3. Tapping the row
        // that is already selected does nothing.
        selectedPosition = imageView.tag as Int
        if (selectedPosition != oldPosition) {
            listener?.onImageSelected(getItem(selectedPosition))
            // The non-null payload routes these rebinds through `bindImageWithPayloads` with a
            // non-empty list, so only `isSelected` is refreshed and no new Picasso load starts.
            notifyItemChanged(oldPosition, 0)
            notifyItemChanged(selectedPosition, 0)
        }
    }

    private fun bindImage(holder: ImagePickerAdapter.ImageViewHolder, position: Int) {
        // `thumbSize` is set in `onCreateViewHolder`, which always runs before a holder is bound,
        // so the resize never sees 0. `centerInside` keeps the whole image inside the square, and
        // a file that fails to load shows the no-image drawable.
        Picasso.get().load(File(getItem(position)))
            .resize(thumbSize, thumbSize)
            .centerInside()
            .error(R.drawable.ic_no_image)
            .into(holder.imageView)

        // `onImageClick` reads this tag to find out which row was tapped.
        holder.imageView.tag = position
        holder.imageView.isSelected = selectedPosition == position
    }

    private fun bindImageWithPayloads(holder: ImagePickerAdapter.ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.imageView.tag = position

        // An empty payload list means a full rebind, such as after a list change, so the image is
        // loaded again.
        if (payloads.isEmpty()) {
            bindImage(holder, position)
        } else {
            holder.imageView.isSelected = selectedPosition == position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePickerAdapter.ImageViewHolder {
        // 70 dp is both the view size and the Picasso resize target, so each decoded bitmap
        // matches its thumbnail.
        thumbSize = DensityUtils.dpToPx(70)
        val padding = DensityUtils.dpToPx(5)
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(thumbSize, thumbSize)
        imageView.setBackgroundResource(R.drawable.selector_take_multiple_picture)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.setOnClickListener {
            onImageClick(imageView, it)
        }
        return ImagePickerAdapter.ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImagePickerAdapter.ImageViewHolder, position: Int) {
        bindImage(holder, position)
    }

    override fun onBindViewHolder(holder: ImagePickerAdapter.ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        bindImageWithPayloads(holder, position, payloads)
    }

    class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    interface OnImageSelectedListener {
        fun onImageSelected(path: String)
    }

    object ImageDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Items are compared only by their path string, so two equal paths count as the same item
         * and the same content.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
