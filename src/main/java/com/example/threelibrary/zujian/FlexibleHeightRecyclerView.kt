/*
 * A RecyclerView that, under a StaggeredGridLayoutManager with an adapter, replaces its measured
 * height with an estimate of the tallest column. The estimate measures every item at an equal
 * column width and puts each one in the column that is shortest so far. Under other layout
 * managers, the height from super.onMeasure stays as it is. The estimate runs on every measure
 * pass.
 */
package com.example.threelibrary.zujian

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

//可变高的recyclerview
class FlexibleHeightRecyclerView(context: Context, attrs: AttributeSet?) : WrapRecyclerView(context, attrs) {

    /**
     * With 2 spans and item heights 100, 60 and 50, the columns go [100,0], then [100,60], then
     * [100,110], so the result is 110.
     */
    private fun computeStaggeredHeight(manager: StaggeredGridLayoutManager, adapter: Adapter<*>): Int {
        val columnCount = manager.spanCount
        // 每列的累计高度
        val columnHeights = IntArray(columnCount) { 0 }
        // 宽度平均划分
        val itemWidth = measuredWidth / columnCount
        for (index in 0 until adapter.itemCount) {
            val viewHolderItem = manager.findViewByPosition(index)
            // Positions that aren't laid out get a freshly created holder that isn't bound to
            // data, so the height measured is that of the empty item layout.
            val child = viewHolderItem ?: adapter.createViewHolder(this, adapter.getItemViewType(index)).itemView
            val wSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
            val hSpec = MeasureSpec.UNSPECIFIED
            child.measure(wSpec, hSpec)
            //这里默认瀑布流每行的宽度都是相等的，不存在跨行。实际高度
            val childMeasuredHeight = child.measuredHeight
            //这里为了偷懒，就将child的高度直接加到当前最矮的列中
            val column = columnHeights.indexOf(columnHeights.min())
            columnHeights[column] += childMeasuredHeight
        }
        return columnHeights.maxOrNull() ?: 0
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Runs first because computeStaggeredHeight divides the measuredWidth set by this call.
        super.onMeasure(widthSpec, heightSpec)

        val manager = layoutManager
        val adapter = adapter
        if (manager is StaggeredGridLayoutManager && adapter != null) {
            //只需要关注处理StaggeredGridLayoutManager的高度
            //其他的GridLayoutManager和LinearLayoutManager已经实现了根据内容自适应高度
            val height = computeStaggeredHeight(manager, adapter)
            //这里的高度，是实际计算出来的最高一列children高度的总和
            setMeasuredDimension(measuredWidth, height)
        }
    }
}
