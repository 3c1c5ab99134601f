package garvidor.companyapp.training.Base_Partion;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the web page of a push or banner action (extra "action_uuid") is a section of the
 * larger program. This app only starts it.
 */
public class Act_WebView_Click extends AppCompatActivity {
}
