package garvidor.companyapp.training.Base_Partion.Channel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the channels is a section of the larger program. This app only starts it.
 */
public class Act_Channels extends AppCompatActivity {
}
