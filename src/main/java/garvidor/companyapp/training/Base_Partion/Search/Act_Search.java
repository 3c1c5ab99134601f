package garvidor.companyapp.training.Base_Partion.Search;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the search results (extra "search_text") is a section of the larger program. This
 * app only starts it.
 */
public class Act_Search extends AppCompatActivity {
}
