/*
 * Builds its whole layout in code in the constructor: a vertical white RTL column with title,
 * message and a row of two buttons. The setters only change the texts later.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: title, message, OK and cancel. The buttons only call the listeners given (the
 * listeners dismiss the dialog). Views use the framework ids title, message, button1 (OK) and
 * button2 (cancel).
 */
public class Dialog_Custom extends Dialog {

    private final TextView tvTitle, tvMessage, tvOk, tvCancel;

    public Dialog_Custom(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        // Must come before setContentView; Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 px at density 2.0, which gives 16 px of top and bottom padding
        // on the buttons.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        // Children inherit RTL, so START aligns text to the right and the button row lays out
        // right to left: OK sits to the right of cancel, and END packs the pair to the left edge.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        tvTitle = text(context, android.R.id.title, 18, Color.BLACK);
        tvMessage = text(context, android.R.id.message, 15, Color.DKGRAY);
        tvMessage.setPadding(0, pad, 0, pad);
        tvOk = text(context, android.R.id.button1, 15, Color.rgb(0, 150, 136));
        tvCancel = text(context, android.R.id.button2, 15, Color.GRAY);
        // Default labels; setOkText and setCancelText replace them.
        tvOk.setText("بلی");
        tvCancel.setText("خیر");
        tvOk.setPadding(pad, pad / 2, pad, pad / 2);
        tvCancel.setPadding(pad, pad / 2, pad, pad / 2);
        tvOk.setOnClickListener(okListener);
        tvCancel.setOnClickListener(cancelListener);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(tvOk);
        buttons.addView(tvCancel);

        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * setTextSize(float) takes scaled pixels, so sizeSp follows the user's font-size setting.
     */
    private static TextView text(Context context, int id, int sizeSp, int color) {
        TextView tv = new CustomTextView(context);
        tv.setId(id);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.START);
        return tv;
    }

    /**
     * Writes to the dialog's own title view, since FEATURE_NO_TITLE removed the window's title
     * bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessag(String message) {
        tvMessage.setText(message);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }
}
