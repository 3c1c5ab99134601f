/*
 * onCreate only binds the note field and the preferences; nothing is read from the intent until
 * save is tapped. tv_save copies the extras into a new Obj_File, resolves the type, adds the
 * stored user uuid and the note, inserts the row and closes, while cancel closes without writing.
 */
package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * Bookmarks a moment of a file, shown as a dialog over a player. It saves the file, the position
 * ("time_file", ms) and an optional note to the favourites table that PlayerService reads with
 * DbAdapter.SELECT_FavFile. "type_file" comes as an int (1) or a String ("video", "voice", "pdf").
 */
public class Dialog_FavFile extends AppCompatActivity {

    @BindView(R.id.edtNote)
    public EditText edtNote;

    private ClsSharedPreference sharedPreference;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fav_file);
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(this);
    }

    /**
     * An Integer passes through as is (1 gives 1); "voice" gives 2, "pdf" gives 3, and "video",
     * null or any other value gives 1.
     */
    private static int fileType(Object typeFile) {
        if (typeFile instanceof Integer) {
            return (Integer) typeFile;
        }
        if ("voice".equals(typeFile)) {
            return 2;
        }
        if ("pdf".equals(typeFile)) {
            return 3;
        }
        return 1;
    }

    @OnClick(R.id.tv_save)
    public void tv_save() {
        Intent in = getIntent();
        Obj_File file = new Obj_File();
        file.setId(in.getStringExtra("id_file"));
        file.setName(in.getStringExtra("name_file"));
        // The link is kept in the token field.
        file.setToken(in.getStringExtra("link_file"));
        file.setImg(in.getStringExtra("img_file"));
        // Read with getStringExtra, so the position must be put as a String; a value put as a
        // number comes back null.
        file.setTime(in.getStringExtra("time_file"));
        file.setId_course(in.getStringExtra("id_course"));
        file.setName_course(in.getStringExtra("course_name"));
        file.setCourse_img(in.getStringExtra("course_img"));
        file.setId_train(in.getStringExtra("id_train"));
        file.setName_train(in.getStringExtra("train_name"));
        file.setImg_train(in.getStringExtra("train_img"));
        // getExtras() is null when the intent carries no extras; fileType then gets null and the
        // type becomes 1.
        file.setType(fileType(in.getExtras() == null ? null : in.getExtras().get("type_file")));
        file.setUser_id(sharedPreference.get_uuid());
        // An untouched note is saved as an empty string.
        file.setDescription(edtNote.getText().toString());
        DbAdapter dbAdapter = new DbAdapter(this);
        dbAdapter.open();
        dbAdapter.INSERT_FavFile(file);
        dbAdapter.close();
        Toast.makeText(this, R.string.fav_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel() {
        finish();
    }
}
