package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view (the font comes from Calligraphy, set up in Global). */
public class CustomTextView extends AppCompatTextView {

    /**
     * All three constructors let it be made in code, or inflated from XML with or without a style
     * attribute.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
