/*
 * Base RecyclerView adapter for expandable tree nodes, where each node in treeNodeDataList takes
 * getVisibleCount adapter rows. Positions map to nodes by summing those counts in list order.
 * toggleExpand keeps the cached row total, the notified ranges and later nodes' start positions in
 * step.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import androidx.recyclerview.widget.RecyclerView
import tree.TreeNode

abstract class TreeNodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached row total; 0 means not yet counted, so getItemCount sums the nodes again.
     */
    private var itemCount = 0

    protected val treeNodeDataList = ArrayList<TreeNode>()

    /**
     * 点击子项展开与收起
     */
    protected fun toggleExpand(data: TreeNode) {
        data.setExpanded(!data.isExpanded())
        // Rows under the node, not counting the node's own row: a node at start 4 with getCount 5
        // inserts or removes rows 5 to 8.
        val visibleCount = data.getCount() - 1
        if (data.isExpanded()) {
            itemCount += visibleCount
            notifyItemRangeInserted(data.getStartPosition() + 1, visibleCount)
        } else {
            itemCount -= visibleCount
            notifyItemRangeRemoved(data.getStartPosition() + 1, visibleCount)
        }
        notifyItemChanged(data.getStartPosition())

        // Later nodes' start positions move by the same amount, so getStartPosition stays in step with
        // adapter positions.
        shiftPositions(data.getStartPosition(), if (data.isExpanded()) visibleCount else -visibleCount)
    }

    protected fun getVisibleCount(): Int {
        return itemCount
    }

    /**
     * Returns the first node whose running row total passes the position. With counts 3 and 2,
     * position 3 falls in the second node; a position past the end yields the first node.
     */
    protected fun getDataByPosition(position: Int): TreeNode {
        var count = 0
        for (data in treeNodeDataList) {
            count += data.getVisibleCount()
            if (count > position) {
                return data
            }
        }
        return treeNodeDataList[0]
    }

    protected fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    protected fun shiftPositions(from: Int, length: Int) {
        for (node in treeNodeDataList) {
            if (node.getStartPosition() <= from) continue
            node.setStartPosition(node.getStartPosition() + length)
        }
    }

    override fun getItemCount(): Int {
        if (itemCount == 0) {
            for (data in treeNodeDataList) {
                itemCount += data.getVisibleCount()
            }
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        var index = position
        for (data in treeNodeDataList) {
            if (index >= data.getVisibleCount()) {
                index -= data.getVisibleCount()
            } else {
                return data.getViewType(index)
            }
        }
        return 0
    }
}
