package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

/**
 * The offline video files of a course: Frg_File_Pdf_Offline given file type 1
 * (set_id_type_course(uuid, 1, activity)), with its own "none found" text.
 */
public class Frg_File_Video_Offline extends Frg_File_Pdf_Offline {

    @Override
    public void initList() {
        // The parent runs first, so this text replaces the default "none found" text it sets.
        super.initList();
        tvNoitem.setText("فایل تصویری یافت نشد");
    }
}
