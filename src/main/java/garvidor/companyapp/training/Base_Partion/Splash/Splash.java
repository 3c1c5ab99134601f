package garvidor.companyapp.training.Base_Partion.Splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.R;

/**
 * The launcher, and where every logout lands. It loads the feature switches into CONFIGS (entry i
 * has type i + 1) and opens Act_Main.
 */
public class Splash extends AppCompatActivity {

    /** The feature switches from the API, indexed by position (type = index + 1). */
    public static List<Obj_Configs> CONFIGS = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startActivity(new Intent(this, Act_Main.class));
        finish();
    }
}
