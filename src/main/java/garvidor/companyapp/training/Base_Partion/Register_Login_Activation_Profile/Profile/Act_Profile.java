package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the signed-in user's profile is a section of the larger program. This app only
 * starts it.
 */
public class Act_Profile extends AppCompatActivity {
}
