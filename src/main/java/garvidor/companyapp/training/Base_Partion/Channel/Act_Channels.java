package garvidor.companyapp.training.Base_Partion.Channel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: the channels is a section of the larger program. This part only starts it.
 */
public class Act_Channels extends AppCompatActivity {
}
