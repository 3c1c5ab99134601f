package garvidor.companyapp.training.Base_Partion.Search;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: the search results (extra "search_text") is a section of the larger program. This
 * part only starts it.
 */
public class Act_Search extends AppCompatActivity {
}
