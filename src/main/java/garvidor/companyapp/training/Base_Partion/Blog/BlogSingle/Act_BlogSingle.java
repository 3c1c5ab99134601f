package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: a single blog post (extra "product_uuid") is a section of the larger program. This
 * app only starts it.
 */
public class Act_BlogSingle extends AppCompatActivity {
}
