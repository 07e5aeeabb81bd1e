/*
 * Lays out TagView children as a flow. setTags rebuilds the children from strings, and addTag
 * connects each tag's click and long click to one shared listener. onMeasure and onLayout apply
 * the same wrap rule: a tag stays on the current row unless it plus the 8dp gap would pass the
 * right content edge. Rows are 8dp apart, each row is as tall as its tallest tag, and a tag wider
 * than the content area is cut to that width.
 */
package com.solneto.xbqcore.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solneto.xbqcore.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签容器：TagView从左到右排列，一行放不下时换行
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * The spacing is fixed at construction from the system density.
     */
    private final int horizontalSpacing = UIUtils.dp2px(8);
    private final int verticalSpacing = UIUtils.dp2px(8);
    /**
     * One listener serves all tags. While it is null, clicks do nothing and long clicks are not
     * consumed.
     */
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 用新列表替换全部标签 */
    public void setTags(List<String> tags) {
        removeAllTags();
        for (String tag : tags) {
            // Each tag is appended at the end, so the child order follows the list.
            addTag(tag, getChildCount());
        }
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TagView, so any other view added directly would throw
            // ClassCastException.
            tags.add(((TagView) getChildAt(i)).getTagText());
        }
        return tags;
    }

    /** 在position处插入标签 */
    public void addTag(String text, int position) {
        TagView tagView = new TagView(getContext(), text);
        // position is read at click time, so it follows later inserts
        tagView.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(indexOfChild(v), tagView.getTagText());
            }
        });
        tagView.setOnLongClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagLongClick(indexOfChild(v), tagView.getTagText());
                // Returning true consumes the long click, so no click follows it.
                return true;
            }
            return false;
        });
        // Position -1 appends. A position above getChildCount() makes addView throw.
        addView(tagView, position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width there is no limit, so all tags stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            // measureChild subtracts this layout's padding from the parent spec.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cap keeps usedWidth within maxWidth when one tag is wider than the content area.
            int w = Math.min(child.getMeasuredWidth(), maxWidth);
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first tag of a row on that row even when it is too
            // wide, so no empty row appears. Example: maxWidth 300, gap 22, tags 150 and 140; 150
            // + 22 + 140 = 312 > 300, so the second tag starts row two.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                // wrap to a new line
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between tags, never before the first tag of a row.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The loop adds a row's height only when it wraps, so the last row is added here. With no
        // visible children this adds 0.
        totalHeight += lineHeight;

        // resolveSize keeps an EXACTLY size and caps the wanted size at an AT_MOST size.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            // The same cap as in onMeasure. The wrap rows match the measured height when the
            // laid-out width equals the width that was measured.
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            // This mirrors the onMeasure test. x past the left padding means the row already holds
            // a tag, and x already includes the gap, so x + w > maxRight matches lineWidth + gap +
            // w > maxWidth.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is left after every tag, and a new row resets x.
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
