// Stand-in for the shizhefei indicator's OnTransitionTextListener (obfuscated name): the text colours
// and sizes an indicator gives its selected and other tabs.
package fc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 {
    private Integer selectColor, unselectColor;
    private float selectSize, unselectSize;

    /** setColor(selected, unselected) */
    public a_2 c(int selectColor, int unselectColor) {
        this.selectColor = selectColor;
        this.unselectColor = unselectColor;
        return this;
    }

    /** setSize(selected, unselected), in sp */
    public a_2 d(float selectSize, float unselectSize) {
        this.selectSize = selectSize;
        this.unselectSize = unselectSize;
        return this;
    }

    /** Applies the colour and size to the tab's text (the tab itself or its first TextView). */
    public void apply(View tab, boolean selected) {
        TextView text = findText(tab);
        if (text == null) return;
        if (selectColor != null) text.setTextColor(selected ? selectColor : unselectColor);
        if (selectSize > 0) text.setTextSize(selected ? selectSize : unselectSize);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
