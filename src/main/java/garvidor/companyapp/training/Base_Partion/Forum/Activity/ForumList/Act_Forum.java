package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the forum list, of a category when extra "category_uuid" is given is a section of the
 * larger program. This app only starts it.
 */
public class Act_Forum extends AppCompatActivity {
}
