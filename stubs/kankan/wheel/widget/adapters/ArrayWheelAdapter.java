// Stand-in for the kankan wheel widget: the items of a wheel and the colour they are drawn in.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textColor = Color.BLACK;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Throws when out of range; the real adapter gives null.
     */
    public CharSequence getItemText(int index) {
        return items[index].toString();
    }
}
