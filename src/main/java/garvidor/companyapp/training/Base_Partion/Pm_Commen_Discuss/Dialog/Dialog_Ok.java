package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.R;

/**
 * A confirmation shown as a dialog. The int extra "type" picks the message: 3 is "comment
 * submitted"; any other value shows a plain "done".
 */
public class Dialog_Ok extends AppCompatActivity {

    @BindView(R.id.tv_message)
    public TextView tv_message;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is missing, which shows the plain "done" message.
        int type = getIntent().getIntExtra("type", 0);
        // Only the value 3 selects the "comment submitted" text.
        tv_message.setText(type == 3 ? R.string.comment_sent : R.string.done_ok);
    }

    @OnClick(R.id.tv_ok)
    public void tv_ok() {
        finish();
    }
}
