package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrain;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: the signed-in user's trainings is a section of the larger program. This part only
 * starts it.
 */
public class Act_MyTrain extends AppCompatActivity {
}
