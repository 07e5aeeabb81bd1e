/*
 * A single-line, centered TextView styled as a tag: 13sp gray text, 12dp by 6dp padding and a
 * light rounded GradientDrawable background. It also declares the listener interface that tag
 * events are reported through.
 */
package com.solneto.xbqcore.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.solneto.xbqcore.utils.UIUtils;

/**
 * 单个标签：圆角背景的文字
 */
public class TagView extends TextView {

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        // Without a unit, setTextSize reads the value as sp.
        setTextSize(13);
        setTextColor(Color.parseColor("#555555"));
        // Horizontal and vertical padding in pixels, converted from dp with the system density.
        int h = UIUtils.dp2px(12), v = UIUtils.dp2px(6);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EEEEEE"));
        background.setCornerRadius(UIUtils.dp2px(15));
        setBackground(background);
    }

    /**
     * The text as a String. TagContainerLayout returns it from getTags and passes it to its
     * listener.
     */
    public String getTagText() {
        return getText().toString();
    }

    /**
     * The position given to these methods is the tag's child index, read at the moment of the
     * event.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
