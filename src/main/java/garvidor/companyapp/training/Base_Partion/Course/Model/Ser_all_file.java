package garvidor.companyapp.training.Base_Partion.Course.Model;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/** Every file of a course at once (used by "download all"). */
public class Ser_all_file {

    private boolean status;
    private String message;
    /**
     * Every file in one list with no paging; starts empty rather than null.
     */
    private List<Obj_Data> data = new ArrayList<>();

    public boolean isStatus() { return status; }
    public String getMessage() { return message; }
    public List<Obj_Data> getData() { return data; }
}
