package garvidor.companyapp.training.Base_Partion.Main.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the full list of a main-page section (extra "type": category, blog, train, shop or
 * teachers) is a section of the larger program. This app only starts it.
 */
public class Act_MoreList extends AppCompatActivity {
}
