package garvidor.companyapp.training.Base_Partion.Chat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: the support chat is a section of the larger program. This part only starts it.
 */
public class Act_Chat extends AppCompatActivity {
}
