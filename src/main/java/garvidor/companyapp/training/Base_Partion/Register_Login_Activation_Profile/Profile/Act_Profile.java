package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: the signed-in user's profile is a section of the larger program. This part only
 * starts it.
 */
public class Act_Profile extends AppCompatActivity {
}
