package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrain;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the signed-in user's trainings is a section of the larger program. This app only
 * starts it.
 */
public class Act_MyTrain extends AppCompatActivity {
}
