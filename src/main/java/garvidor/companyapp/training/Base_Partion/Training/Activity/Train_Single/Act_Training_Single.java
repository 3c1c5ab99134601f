package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: a single training (extra "product_uuid") is a section of the larger program. This
 * app only starts it; after a purchase, Dialog_Codeoff finishes the running instance
 * (getInstance()) and starts it again.
 */
public class Act_Training_Single extends AppCompatActivity {
    private static Act_Training_Single act_training_single;

    /** The running instance, or null when none is open. */
    public static Act_Training_Single getInstance() {
        return act_training_single;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_training_single = this;
    }

    @Override
    public void onDestroy() {
        // Clear the static only if it still points here. A newer instance can run onCreate before
        // this one's onDestroy, and must not be lost.
        if (act_training_single == this) {
            act_training_single = null;
        }
        super.onDestroy();
    }
}
