/*
 * Makes one plain TextView row per debug action, with the given title and click listener.
 */
package lib.common.debugtool.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Builds the tappable rows of the debug bottom sheet.
 */
public class BottomSheetHelper {

    private final Context context;

    public BottomSheetHelper(Context context) {
        this.context = context;
    }

    public View createItemView(String title, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(title);
        // This is 16 dp in pixels, rounded: at density 2.0 the padding is 32 px on every side.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        return item;
    }
}
