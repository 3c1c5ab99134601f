package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: a single blog post (extra "product_uuid") is a section of the larger program. This
 * part only starts it.
 */
public class Act_BlogSingle extends AppCompatActivity {
}
