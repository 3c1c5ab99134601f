package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hand-over: a single category (extra "product_uuid") is a section of the larger program. This
 * part only starts it.
 */
public class Act_Category_Single extends AppCompatActivity {
}
