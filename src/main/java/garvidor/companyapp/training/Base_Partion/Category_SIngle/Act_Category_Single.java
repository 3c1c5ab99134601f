package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: a single category (extra "product_uuid") is a section of the larger program. This
 * app only starts it.
 */
public class Act_Category_Single extends AppCompatActivity {
}
