package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/** Helpers shared by the course file adapters. */
public final class AdapterUtils {

    private AdapterUtils() {
    }

    /**
     * The byte length the item's file has when fully downloaded, or -1 when the size is missing
     * or not a number (so no local file ever matches it).
     */
    public static long getLength(Obj_Data item) {
        // Any RuntimeException counts as unknown, e.g. a null file, a null size, or text like "12
        // MB".
        try {
            // trim lets " 1024 " parse as 1024.
            return Long.parseLong(item.getFile().getSize().trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
