package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: a single training, percent variant (extra "product_uuid") is a section of the larger
 * program. This app only starts it; after a purchase, Dialog_Codeoff finishes the running
 * instance (getInstance()) and starts it again.
 */
public class Act_Training_Single_Percent extends AppCompatActivity {
    private static Act_Training_Single_Percent act_training_single_percent;

    /** The running instance, or null when none is open. */
    public static Act_Training_Single_Percent getInstance() {
        return act_training_single_percent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_training_single_percent = this;
    }

    @Override
    public void onDestroy() {
        // Clear the static only if it still points here. A newer instance started after a purchase
        // may already have replaced it before this onDestroy.
        if (act_training_single_percent == this) {
            act_training_single_percent = null;
        }
        super.onDestroy();
    }
}
