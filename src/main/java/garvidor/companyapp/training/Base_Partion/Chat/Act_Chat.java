package garvidor.companyapp.training.Base_Partion.Chat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the support chat is a section of the larger program. This app only starts it.
 */
public class Act_Chat extends AppCompatActivity {
}
