/*
 * Wraps one SharedPreferences file with typed getters and setters, each with a default for a
 * missing key. Every setter writes through its own editor and apply().
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session and settings. The API and file addresses default to Global.BASE_URL (the
 * file address is its root, without "api/") and can be replaced with setApiUrl / set_file_url.
 * logoutUser clears only the session (uuid, token, phone, name), never the addresses.
 */
public class ClsSharedPreference {

    /**
     * One file name for every instance, so a ClsSharedPreference made anywhere reads and writes
     * the same values.
     */
    private static final String PREF_NAME = "training_prefs";
    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * str and bool return the default only when the key is missing; a stored empty string is
     * returned as is.
     */
    private String str(String key, String def) { return pref.getString(key, def); }
    private boolean bool(String key, boolean def) { return pref.getBoolean(key, def); }
    /**
     * apply() updates the in-memory values at once and writes to disk in the background. Two
     * setter calls in a row are two separate edits.
     */
    private void put(String key, String value) { pref.edit().putString(key, value).apply(); }
    private void put(String key, boolean value) { pref.edit().putBoolean(key, value).apply(); }

    // ---- server addresses
    public String getApiUrl() { return str("api_url", Global.BASE_URL); }
    public void setApiUrl(String url) { put("api_url", url); }
    /**
     * Drops a trailing "api" or "api/" from the base address; a base without that suffix is
     * returned whole.
     */
    public String get_file_url() { return str("file_url", Global.BASE_URL.replaceFirst("api/?$", "")); }
    public void set_file_url(String url) { put("file_url", url); }

    // ---- session
    public boolean isLoggedIn() { return !get_api_token().isEmpty() && !get_uuid().isEmpty(); }
    public String get_uuid() { return str("uuid", ""); }
    public void set_uuid(String uuid) { put("uuid", uuid); }
    public String get_api_token() { return str("api_token", ""); }
    public void set_api_token(String token) { put("api_token", token); }
    public String get_phone() { return str("phone", ""); }
    public void set_phone(String phone) { put("phone", phone); }
    public String get_name() { return str("name", ""); }
    public void set_name(String name) { put("name", name); }

    /**
     * The four keys are removed in one edit, so they are never left half-cleared.
     */
    public void logoutUser() {
        pref.edit().remove("uuid").remove("api_token").remove("phone").remove("name").apply();
    }

    // ---- app settings
    public boolean getCheckCrashReport() { return bool("check_crash_report", true); }
    /**
     * Defaults to false until set_Percent_Active stores a value.
     */
    public boolean get_Percent_Active() { return bool("percent_active", false); }
    public void set_Percent_Active(boolean value) { put("percent_active", value); }

    // ---- tab lists of Act_Course_Single already loaded
    public boolean getStatusVideoFile() { return bool("status_video_file", false); }
    /**
     * These flags are kept across restarts, so they stay true until they are set back to false.
     */
    public void SetStatusVideoFile(boolean value) { put("status_video_file", value); }
    public boolean getStatusVoiceFile() { return bool("status_voice_file", false); }
    public void SetStatusVoiceFile(boolean value) { put("status_voice_file", value); }
    public boolean getStatusPdfFile() { return bool("status_pdf_file", false); }
    public void SetStatusPdfFile(boolean value) { put("status_pdf_file", value); }

    // ---- "reload" flags: false/true marks a list on another screen as stale
    public void set_list_course_all(boolean value) { put("list_course_all", value); }
    public void set_list_course_doing(boolean value) { put("list_course_doing", value); }
    public void set_list_course_complete(boolean value) { put("list_course_complete", value); }
    public boolean getBuycourse() { return bool("buy_course", false); }
    /**
     * Dialog_Codeoffe_wallet sets this to true after a wallet payment succeeds.
     */
    public void setBuycourse(boolean value) { put("buy_course", value); }
    public void setBuytrain(boolean value) { put("buy_train", value); }
    public void setfav_train(boolean value) { put("fav_train", value); }
    public void setfav_file(boolean value) { put("fav_file", value); }
    public boolean getReload() { return bool("reload", false); }
    public void setReload(boolean value) { put("reload", value); }

    // ---- audio player
    public String getIdClassCurrent() { return str("id_class_current", ""); }
    public void setIdClassCurrent(String id) { put("id_class_current", id); }
    /**
     * Repeat mode is kept as three separate flags, defaulting to repeat_all only. Nothing here
     * keeps them exclusive, so a caller changing one must set the other two as well.
     */
    public boolean get_repeat_all() { return bool("repeat_all", true); }
    public void set_repeat_all(boolean value) { put("repeat_all", value); }
    public boolean get_repeat_one() { return bool("repeat_one", false); }
    public void set_repeat_one(boolean value) { put("repeat_one", value); }
    public boolean get_repeat_off() { return bool("repeat_off", false); }
    public void set_repeat_off(boolean value) { put("repeat_off", value); }

    // ---- video player
    public int getLastResizeMode() { return pref.getInt("last_resize_mode", 0); }
    public void setLastResizeMode(int mode) { pref.edit().putInt("last_resize_mode", mode).apply(); }
    public float getLastSpeedVideoPlayer() { return pref.getFloat("last_speed_video_player", 1f); }
    public void setLastSpeedVideoPlayer(float speed) { pref.edit().putFloat("last_speed_video_player", speed).apply(); }
}
