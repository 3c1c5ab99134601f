package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: the discussion of a course (extra "product_uuid") is a section of the larger program.
 * This app only starts it.
 */
public class Act_Discuss extends AppCompatActivity {
}
