package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

/**
 * The offline audio files of a course: Frg_File_Pdf_Offline given file type 2
 * (set_id_type_course(uuid, 2, activity)), with its own "none found" text.
 */
public class Frg_File_Voice_Offline extends Frg_File_Pdf_Offline {

    @Override
    public void initList() {
        // The parent runs first, so this text replaces the default "none found" text it sets.
        super.initList();
        tvNoitem.setText("فایل صوتی یافت نشد");
    }
}
