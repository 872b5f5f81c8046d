// Stand-in for uk.me.lewisdeane.ldialogs.CustomListDialog (the L-Dialogs library is not served by
// any registry here): a dialog with a title and a list of items in the builder's colours, sizes
// and alignment; a tap on an item calls the listener with it and closes the dialog.
package uk.me.lewisdeane.ldialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CustomListDialog {

    public interface ListClickListener {
        void onListItemSelected(int position, String[] items, String item);
    }

    private final Dialog dialog;
    private ListClickListener listClickListener;

    private CustomListDialog(final Builder builder) {
        dialog = new Dialog(builder.context, builder.darkTheme
                ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
                : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutDirection(builder.rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        layout.addView(row(builder, builder.title, builder.titleColor, builder.titleTextSize, builder.titleAlignment));
        for (int i = 0; i < builder.items.length; i++) {
            if (builder.items[i] == null) {
                continue;
            }
            final int position = i;
            TextView item = row(builder, builder.items[i], builder.itemColor, builder.itemTextSize, builder.itemAlignment);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClickListener != null) {
                        listClickListener.onListItemSelected(position, builder.items, builder.items[position]);
                    }
                    dialog.dismiss();
                }
            });
            layout.addView(item);
        }
        ScrollView scrollView = new ScrollView(builder.context);
        scrollView.addView(layout);
        dialog.setContentView(scrollView);
    }

    private static TextView row(Builder builder, String text, String color, int size, BaseDialog.Alignment alignment) {
        TextView textView = new TextView(builder.context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(size);
        textView.setGravity(alignment == BaseDialog.Alignment.CENTER ? Gravity.CENTER : Gravity.START);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public void show() {
        dialog.show();
    }

    public void setListClickListener(ListClickListener listener) {
        listClickListener = listener;
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String[] items;
        private boolean darkTheme;
        private boolean rightToLeft;
        private BaseDialog.Alignment titleAlignment, itemAlignment;
        private String titleColor = "#000000", itemColor = "#000000";
        private int titleTextSize = 22, itemTextSize = 18;

        public Builder(Context context, String title, String[] items) {
            this.context = context;
            this.title = title;
            this.items = items;
        }

        public Builder darkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder titleAlignment(BaseDialog.Alignment alignment) {
            titleAlignment = alignment;
            return this;
        }

        public Builder itemAlignment(BaseDialog.Alignment alignment) {
            itemAlignment = alignment;
            return this;
        }

        public Builder titleColor(String color) {
            titleColor = color;
            return this;
        }

        public Builder itemColor(String color) {
            itemColor = color;
            return this;
        }

        public Builder titleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder itemTextSize(int size) {
            itemTextSize = size;
            return this;
        }

        public Builder rightToLeft(boolean rightToLeft) {
            this.rightToLeft = rightToLeft;
            return this;
        }

        public CustomListDialog build() {
            return new CustomListDialog(this);
        }
    }
}
