/*
 * Plays one locally stored course audio file at a time inside a foreground service. It picks the
 * item from the local database by download id, by favourite entry, or by its position within a
 * course, and builds a new MediaPlayer whenever the item changes. onStartCommand dispatches on the
 * intent action: the selection actions set item_player_current and then fall through to
 * initPlayFile, with prev, next and init releasing the old player first. initPlayFile creates the
 * player, posts the media notification and starts playback through the startPlayStopFile toggle.
 * Completion, audio-focus and call-state callbacks all act on the shared mPlayer field, which is
 * null between a release and the next initPlayFile.
 */
package garvidor.companyapp.training.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.UtilesPlayer;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Data.Par_Music;
import garvidor.companyapp.training.R;

/**
 * Foreground playback service for downloaded course files. Each action arrives through
 * onStartCommand, and progress goes out as local broadcasts ("player_string", "pause_string",
 * "state_string", "delete_string"). The service is started, not bound.
 */
public class PlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Static, so it is shared by every instance; the ringing branch of the call listener sets it,
     * and the idle branch clears it before resuming.
     */
    private static boolean isWasPlaying = false;
    /**
     * Null whenever no file is loaded; every release path in this class sets it back to null, and
     * most handlers test for null before using it.
     */
    public MediaPlayer mPlayer;
    /**
     * Start offset in milliseconds, kept as a decimal string from the time_file extra;
     * startPlayStopFile applies it only while firstPlay is still true.
     */
    public String timeFile;
    /**
     * Milliseconds held as doubles; getDetailforSerMusic refreshes this value from
     * getCurrentPosition on every snapshot.
     */
    private double timeElapsed = 0.0d;
    private double finalTime = 0.0d;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the ticker runs on that thread.
     */
    private Handler durationHandler = new Handler();
    /**
     * Gates the ticker and the focus-gain resume: the ticker keeps rescheduling only while this is
     * true, and a focus gain restarts playback only when a focus loss has set it to false.
     */
    public boolean shouldResume = true;
    /**
     * True means the timeFile seek has not been applied yet; it is cleared right after the single
     * seek.
     */
    public boolean firstPlay = true;
    private String train_img;
    private String course_img;
    /**
     * Non-null selects favourite mode: items are looked up through SELECT_FavFile rather than the
     * downloads table, and completion reloads the same favourite instead of advancing.
     */
    private String type_player;
    private String id_file;
    private DbAdapter dbInst;
    private ClsSharedPreference sharedPreference;
    /**
     * Every lookup, snapshot and notification reads this item; the prev, next and repeat lookups
     * take its id, sort and course id, so it must be set before they run.
     */
    private Obj_File item_player_current;
    private AudioManager mAudioManager;
    private int media_current_volume;
    private Notification notification;
    /**
     * Course id taken from start extras; when an extra leaves it null, completion and the next
     * action fill it from the id stored in preferences.
     */
    private String class_id_intent;
    private PhoneStateListener phoneStateListener;
    /**
     * Each run ends the loop by not rescheduling once mPlayer is null or shouldResume is false, so
     * clearing either one stops the ticker even without removeCallbacks.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @Override
        public void run() {
            //get current position
            if (mPlayer != null && shouldResume) {
                // At one snapshot every 100 ms, a three-minute file produces about 1800 progress
                // broadcasts while it plays.
                sendIntent(getDetailforSerMusic());

                //repeat yourself that again in 100 miliseconds
                durationHandler.postDelayed(this, 100);
            }
        }

    };

    public static boolean getWasPlaying() {
        return isWasPlaying;
    }

    /**
     * Returns its argument, so a caller can set the flag and test the new value in one expression.
     */
    public static boolean setWasPlaying(boolean wasPlaying) {
        isWasPlaying = wasPlaying;
        return wasPlaying;
    }

    /**
     * Runs only on API 26 and later; showNotification calls it before each post, and re-creating
     * an existing channel id does not add a second channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String NOTIFICATION_CHANNEL_ID, String channelName) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // IMPORTANCE_LOW lets the ongoing notification be posted and refreshed without a sound.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        chan.enableLights(true);

        chan.setLightColor(Color.RED);

        manager.createNotificationChannel(chan);
    }

    /**
     * Reloads the current download by its own id; repeat-one uses it to replay the same file.
     */
    private void getCurrentFile() {
        // Each lookup opens and closes the adapter itself, so callers never need to hold the
        // database open.
        dbInst.open();
        item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(item_player_current.getId());
        dbInst.close();
    }

    /**
     * Builds the progress snapshot that the ticker and the play actions broadcast. The same id
     * fills both file id and current-file id. It reads mPlayer's position, so callers must only
     * use it while mPlayer is non-null.
     */
    private Par_Music getDetailforSerMusic() {
        timeElapsed = mPlayer.getCurrentPosition();

        Par_Music music = new Par_Music();
        music.setProgress((int) timeElapsed);
        music.setTotalTime(finalTime);
        music.setCurrentTime(timeElapsed);
        music.setFile_id(item_player_current.getId());
        music.setId_current_file(item_player_current.getId());
        music.setFile_name(item_player_current.getName());
        music.setFile_img(item_player_current.getImg());
        music.setFile_course(item_player_current.getName_course());
        music.setSort(item_player_current.getSort());
        music.setName_train(item_player_current.getName_train());
        music.setTrain_img(train_img);
        music.setCourse_img(course_img);
        music.setToken_file(item_player_current.getToken());
        return music;
    }

    /**
     * Loads a download row by an explicit id, used when a start or init intent names the file.
     */
    private void getDoPlayeFile(String id) {
        dbInst.open();
        item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(id);
        dbInst.close();
    }

    /**
     * The favourite lookup is keyed by the user uuid from preferences together with the file id.
     */
    private void getDoPlayeFilefav(String id) {
        dbInst.open();
        item_player_current = dbInst.SELECT_FavFile(sharedPreference.get_uuid(), id);
        dbInst.close();
    }

    /**
     * Asks for the id of the item after the current one within the same course, ordered by sort;
     * when none is returned, it falls back to the item that Select_Item_Play_File gives for
     * class_id_intent.
     */
    private void getNextFile() {
        dbInst.open();

        String IdPalyes_after = dbInst.Player_NextFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        if (IdPalyes_after != null) {
            item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(IdPalyes_after);
        } else {
            item_player_current = dbInst.Select_Item_Play_File(class_id_intent);
        }

        dbInst.close();
    }

    /**
     * Used by the start action when the intent carries neither a favourite type nor a file id.
     */
    private void getPlayeFile() {
        dbInst.open();
        item_player_current = dbInst.Select_Item_Play_File(class_id_intent);
        dbInst.close();
    }

    /**
     * Mirrors getNextFile in the other direction, but its fallback takes the current item's course
     * id and calls Select_Item_Play_File_ASC instead of using class_id_intent.
     */
    private void getPreviewFile() {
        dbInst.open();
        String IdPalyes_before = dbInst.Player_BeforeFile(item_player_current.getId(), item_player_current.getSort(), item_player_current.getId_course());
        if (IdPalyes_before != null) {
            item_player_current = dbInst.SELECT_ITEM_DOWNLOAD(IdPalyes_before);
        } else {
            item_player_current = dbInst.Select_Item_Play_File_ASC(item_player_current.getId_course());

        }


        dbInst.close();
    }

    /**
     * The on-disk path joins the voice directory with a name derived from the item's token; the
     * player is built only if that file exists.
     */
    private void initPlayFile() {
        File file = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(item_player_current.getToken()));
        if (file.exists()) {
            mPlayer = MediaPlayer.create(this, Uri.parse(Global.GET_DIRECTORY_FILE_VOICE + "/" + Global.namefileEncrtput(item_player_current.getToken())));
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releasing the finished player first means the player built by the
                    // initPlayFile call at the end is the only one held.
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                    // getNextFile may need the course id for its fallback, so a null value is
                    // filled from preferences here.
                    if (class_id_intent == null) {
                        class_id_intent = sharedPreference.getIdClassCurrent();
                    }
                    // When repeat is off, the end of a file ends the session. Preferences are
                    // reset to repeat-all, the ticker is cancelled, the service stops, and the
                    // player screen is closed. The early return keeps initPlayFile from running.
                    if (sharedPreference.get_repeat_off()) {
                        sharedPreference.set_repeat_all(true);
                        sharedPreference.set_repeat_one(false);
                        sharedPreference.set_repeat_off(false);
                        durationHandler.removeCallbacks(updateSeekBarTime);
                        stopForeground(true);
                        stopSelf();
                        if (Act_PlayFile.getInstance() != null)
                            Act_PlayFile.getInstance().finish();
                        return;
                    } else if (sharedPreference.get_repeat_one()) {
                        // Repeat-one: a download is reloaded by its own id, and a favourite is
                        // reloaded through the favourite lookup with the same id.
                        if (type_player == null) {

                            getCurrentFile();
                        } else {
                            getDoPlayeFilefav(item_player_current.getId());
                        }
                    } else {
                        // Repeat-all is the default branch: downloads advance through getNextFile,
                        // while favourites reload the same item because favourite mode has no next
                        // lookup here.
                        if (type_player == null) {

                            getNextFile();
                        } else {
                            getDoPlayeFilefav(item_player_current.getId());
                        }
                    }


                    // Builds a player for the newly chosen item; since a new player is not
                    // playing, its startPlayStopFile call takes the start branch.
                    initPlayFile();
                }
            });
            //set Final Time
            finalTime = mPlayer.getDuration();
            // Taken right after creation, so it is normally 0 until startPlayStopFile seeks or
            // starts.
            timeElapsed = mPlayer.getCurrentPosition();
            // Posted before playback starts, so the button first shows the play icon;
            // startPlayStopFile posts again after start to switch it to pause.
            showNotification();
            // A fresh player is never playing, so this toggle starts it and applies the saved
            // offset once when firstPlay is set.
            startPlayStopFile();
        } else {
            // If the file is gone from disk, its download row is removed and DELETE_PROGRESS tells
            // listeners, and no player is created.
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent(Global.DELETE_PROGRESS);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }


    }


    /**
     * Static accessor that takes the instance explicitly; it returns null until a selection action
     * has loaded an item.
     */
    public static Obj_File getItemPlayerCurrent(PlayerService ctx) {
        return ctx.item_player_current;
    }

    /**
     * Each button is a service PendingIntent whose action comes back into onStartCommand. They all
     * use request code 0, but Intent equality compares actions, so the four buttons do not
     * overwrite each other.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void postNotification(String NOTIFICATION_CHANNEL_ID) {
        RemoteViews mRemoteViews_CUSTOME = new RemoteViews(getPackageName(), R.layout.status_bar);
        RemoteViews mRemoteViews_CUSTOME_expanded = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

        mRemoteViews_CUSTOME.setImageViewBitmap(R.id.status_bar_album_art, UtilesPlayer.getDefaultAlbumArt(this));
        mRemoteViews_CUSTOME_expanded.setImageViewBitmap(R.id.status_bar_album_art, UtilesPlayer.getDefaultAlbumArt(this));

        Intent resultIntent = new Intent(this, Act_PlayFile.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification reopens Act_PlayFile in a new, cleared task; this API 26+ path
        // adds no favourite extras to that intent.
        PendingIntent contIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

        Intent prevServiceIntent = new Intent(this, PlayerService.class);
        prevServiceIntent.setAction("garvidor.company.training.component.action.prev");
        PendingIntent prevServicePendingIntent = PendingIntent.getService(this, 0, prevServiceIntent, 0);


        Intent startServiceIntent = new Intent(this, PlayerService.class);
        startServiceIntent.setAction("garvidor.company.training.component.action.play");
        PendingIntent startServicePendingIntent = PendingIntent.getService(this, 0, startServiceIntent, 0);

        Intent nextServiceIntent = new Intent(this, PlayerService.class);
        nextServiceIntent.setAction("garvidor.company.training.component.action.next");
        PendingIntent nextServicePendingIntent = PendingIntent.getService(this, 0, nextServiceIntent, 0);


        Intent collapseServiceIntent = new Intent(this, PlayerService.class);
        collapseServiceIntent.setAction("garvidor.company.training.component.action.stopservicep");
        PendingIntent collapseServicePendingIntent = PendingIntent.getService(this, 0, collapseServiceIntent, 0);

        mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_play, startServicePendingIntent);
        mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_play, startServicePendingIntent);

        mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_next, nextServicePendingIntent);
        mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_next, nextServicePendingIntent);

        mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_prev, prevServicePendingIntent);
        mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_prev, prevServicePendingIntent);

        mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_collapse, collapseServicePendingIntent);
        mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_collapse, collapseServicePendingIntent);


        // The icon shows the current state, pause while playing and play otherwise; both states
        // send the play action, which toggles.
        if (mPlayer.isPlaying()) {

            mRemoteViews_CUSTOME.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_bar);
            mRemoteViews_CUSTOME_expanded.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_bar);


        } else {
            mRemoteViews_CUSTOME.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_bar);
            mRemoteViews_CUSTOME_expanded.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_bar);
        }

        mRemoteViews_CUSTOME.setTextViewText(R.id.status_bar_artist_name, item_player_current.getName());
        mRemoteViews_CUSTOME_expanded.setTextViewText(R.id.status_bar_artist_name, item_player_current.getName());
        // The expanded view is passed to the builder, and the collapsed view, flags, icon and tap
        // intent are then set directly on the built notification's fields.
        notification = new Notification.Builder(Global.getAppContext(), NOTIFICATION_CHANNEL_ID) // don't forget create a notification channel first
                .setCustomBigContentView(mRemoteViews_CUSTOME_expanded)
                .build();
        notification.contentView = mRemoteViews_CUSTOME;
        notification.bigContentView = mRemoteViews_CUSTOME_expanded;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while the service is in
        // the foreground.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ic_music_noti;
        notification.contentIntent = contIntent;
        // Both branches use id 101, so each refresh replaces the one foreground notification
        // instead of adding another.
        startForeground(101, notification);

    }

    /**
     * The snapshot travels under the "musicpl" extra; putExtra accepts it only because Par_Music
     * is Serializable or Parcelable.
     */
    private void sendIntent(Par_Music music) {
        Intent intent = new Intent(Global.PLAY_PROGRESS);//action_name

        intent.putExtra("musicpl", music);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The pause broadcast has no payload; receivers treat the action alone as the signal.
     */
    private void sendPauseIntent() {
        Intent intent = new Intent(Global.PAUSE_PROGRESS);//action_name

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Carries the same payload as the progress broadcast under a separate action, so a one-off
     * status reply can be told apart from ticker updates.
     */
    private void sendStatusIntent(Par_Music music) {
        Intent intent = new Intent(Global.STATE_PROGRESS);//action_name
        intent.putExtra("musicpl", music);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Refreshes the foreground notification after every state change; API 26+ delegates to
     * postNotification, and older releases build the same views inline.
     */
    private void showNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification is posted on it on API 26+, so it is
            // created just before posting.
            createNotificationChannel("4", "my_chanel");
            postNotification("4");

        } else {
            RemoteViews mRemoteViews_CUSTOME = new RemoteViews(getPackageName(), R.layout.status_bar);
            RemoteViews mRemoteViews_CUSTOME_expanded = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

            mRemoteViews_CUSTOME.setImageViewBitmap(R.id.status_bar_album_art, UtilesPlayer.getDefaultAlbumArt(this));
            mRemoteViews_CUSTOME_expanded.setImageViewBitmap(R.id.status_bar_album_art, UtilesPlayer.getDefaultAlbumArt(this));

            Intent resultIntent;
            // In favourite mode the tap intent carries the favourite id and type, so the reopened
            // screen can load the same favourite.
            if (type_player != null) {

                resultIntent = new Intent(this, Act_PlayFile.class);
                resultIntent.putExtra("id_file_fav", id_file);
                resultIntent.putExtra("type_player", "favfile");
                resultIntent.putExtra("type_play_img", "all");

            } else {

                resultIntent = new Intent(this, Act_PlayFile.class);
            }
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

            Intent prevServiceIntent = new Intent(this, PlayerService.class);
            prevServiceIntent.setAction("garvidor.company.training.component.action.prev");
            PendingIntent prevServicePendingIntent = PendingIntent.getService(this, 0, prevServiceIntent, 0);


            Intent startServiceIntent = new Intent(this, PlayerService.class);
            startServiceIntent.setAction("garvidor.company.training.component.action.play");
            PendingIntent startServicePendingIntent = PendingIntent.getService(this, 0, startServiceIntent, 0);

            Intent nextServiceIntent = new Intent(this, PlayerService.class);
            nextServiceIntent.setAction("garvidor.company.training.component.action.next");
            PendingIntent nextServicePendingIntent = PendingIntent.getService(this, 0, nextServiceIntent, 0);


            Intent collapseServiceIntent = new Intent(this, PlayerService.class);
            collapseServiceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            PendingIntent collapseServicePendingIntent = PendingIntent.getService(this, 0, collapseServiceIntent, 0);

            mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_play, startServicePendingIntent);
            mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_play, startServicePendingIntent);

            mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_next, nextServicePendingIntent);
            mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_next, nextServicePendingIntent);

            mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_prev, prevServicePendingIntent);
            mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_prev, prevServicePendingIntent);

            mRemoteViews_CUSTOME.setOnClickPendingIntent(R.id.status_bar_collapse, collapseServicePendingIntent);
            mRemoteViews_CUSTOME_expanded.setOnClickPendingIntent(R.id.status_bar_collapse, collapseServicePendingIntent);


            if (mPlayer.isPlaying()) {

                mRemoteViews_CUSTOME.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_bar);
                mRemoteViews_CUSTOME_expanded.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_bar);


            } else {
                mRemoteViews_CUSTOME.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_bar);
                mRemoteViews_CUSTOME_expanded.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_bar);
            }

            mRemoteViews_CUSTOME.setTextViewText(R.id.status_bar_artist_name, item_player_current.getName());
            mRemoteViews_CUSTOME_expanded.setTextViewText(R.id.status_bar_artist_name, item_player_current.getName());
            // The pre-channel builder takes no channel id; PRIORITY_MAX only affects ordering on
            // these older releases.
            notification = new NotificationCompat.Builder(this)

                    .setCustomBigContentView(mRemoteViews_CUSTOME_expanded)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
            notification.contentView = mRemoteViews_CUSTOME;
            notification.bigContentView = mRemoteViews_CUSTOME_expanded;
            notification.contentIntent = contIntent;

            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_music_noti;

            startForeground(101, notification);


        }
    }

    /**
     * Toggles playback: a playing player is paused, otherwise it is started. The file's existence
     * is checked again on every call, so a file removed after loading leads to the delete branch.
     */
    private void startPlayStopFile() {

        File file = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(item_player_current.getToken()));
        if (file.exists()) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                // Global.isplaying mirrors the play state for other classes; each branch sets it
                // before acting.
                Global.isplaying = false;
                mPlayer.pause();
                // Cancelling the ticker here stops progress broadcasts from arriving after the
                // pause broadcast.
                durationHandler.removeCallbacks(updateSeekBarTime);
                sendPauseIntent();
                showNotification();
                mAudioManager.requestAudioFocus(PlayerService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                if (mPlayer != null && phoneStateListener == null) {
                    // The call-state listener is registered on the first pause and removed in
                    // onDestroy. The ringing branch records the interruption in the static flag,
                    // and the end of the call resumes what the call interrupted.
                    phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String incomingNumber) {
                            // The listener stays registered across player releases, so it must
                            // allow for a null player.
                            if (mPlayer == null) {
                                return;
                            }
                            if (state == TelephonyManager.CALL_STATE_RINGING) {

                                if (mPlayer.isPlaying()) {
                                    Log.e("RINGING" + " isWasPlaying", String.valueOf(getWasPlaying()));
                                    setWasPlaying(true);
                                    mPlayer.pause();
                                }
                            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                                // The off-hook state pauses without setting the static flag, so a
                                // later idle state resumes only if a ringing phase recorded
                                // playback first.
                                Log.e("idle" + " isWasPlaying", String.valueOf(mPlayer));
                                mPlayer.pause();
                            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                                // The flag is cleared before resuming, so a repeated idle event
                                // does not start playback again.
                                if (getWasPlaying()) {
                                    setWasPlaying(false);
                                    mPlayer.start();
                                }
                            }
                            super.onCallStateChanged(state, incomingNumber);
                        }
                    };
                    // Register the listener wit the telephony manager
                    // Listen for changes to the device call state.
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // getSystemService can return null for the telephony service, so registration
                    // happens only when a manager is available.
                    if (telephonyManager != null) {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                    }
                }


            } else {
                Global.isplaying = true;
                if (mPlayer == null) {
                    Intent intentstopPlay = new Intent(this, PlayerService.class);
                    intentstopPlay.setAction("garvidor.company.training.component.action.startservicep");
                    PendingIntent startServicePendingIntentMain = PendingIntent.getService(this, 0, intentstopPlay, 0);
                } else {

                    Global.isplaying = true;
                    // Example: time_file "90000" seeks to 90000 ms, one and a half minutes, on the
                    // first start; later toggles resume from the paused position. The string must
                    // be a decimal integer, or parseInt throws NumberFormatException.
                    if (timeFile != null) {
                        if (firstPlay) {
                            mPlayer.seekTo(Integer.parseInt(timeFile));
                            firstPlay = false;
                        }
                    }
                    mPlayer.start();
                    // Must be true before the ticker is posted, or its first run would see false
                    // and end the loop at once.
                    shouldResume = true;
                    // An immediate snapshot lets listeners update without waiting for the first
                    // tick.
                    sendIntent(getDetailforSerMusic());
                    // A delay of 0 queues the first tick for the handler's next pass over its
                    // message queue.
                    durationHandler.postDelayed(updateSeekBarTime, 0);
                    showNotification();
                }
            }
        } else {
            // Same missing-file handling as in initPlayFile: the download row is removed and
            // DELETE_PROGRESS is broadcast.
            dbInst.open();
            dbInst.DELETE_BYID_DOWNLOAD(item_player_current.getId());
            dbInst.close();
            Intent intent = new Intent(Global.DELETE_PROGRESS);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Audio-focus handling. Focus events that arrive while no player exists are ignored. Cases
     * that return early skip the notification refresh at the end.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mPlayer == null) {
            return;
        }
        switch (focusChange) {
            // Full volume undoes any ducking, and playback restarts only if a focus loss paused
            // it. Example: a transient loss pauses playback and sets shouldResume to false, so the
            // next gain restarts it.
            case AudioManager.AUDIOFOCUS_GAIN:
                mPlayer.setVolume(1.0F, 1.0F);
                // resume playback
                if (!mPlayer.isPlaying() && !shouldResume) {
                    mPlayer.start();
                    shouldResume = true;
                    sendIntent(getDetailforSerMusic());
                    durationHandler.postDelayed(updateSeekBarTime, 0);


                } else {
                    return;
                }

                break;


            case AudioManager.AUDIOFOCUS_LOSS:
                // Lose focus for an unbounded amount of time
                mAudioManager.abandonAudioFocus(PlayerService.this);
                // Focus is released on a permanent loss; further focus callbacks depend on a later
                // request, such as the one in the pause branch of startPlayStopFile.
                if (!mPlayer.isPlaying()) {
                    return;
                } else {
                    mPlayer.pause();
                    sendPauseIntent();
                    shouldResume = false;
                }
                break;

            // These pause paths do not call removeCallbacks; setting shouldResume to false ends
            // the ticker on its next run.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    shouldResume = false;
                    sendPauseIntent();
                } else {
                    // Already paused, for example by the user: setting true here stops the
                    // following gain from starting playback again.
                    shouldResume = true;
                    return;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time: the player plays quieter until focus returns
                media_current_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                // 0.2 scales the player to 20 percent of the stream volume; the gain case restores
                // 1.0.
                mPlayer.setVolume(0.2F, 0.2F);

                return;

            default:
                return;
        }
        showNotification();


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Preferences are created here, before any onStartCommand, because the command handlers
        // and completion read them.
        super.onCreate();

        sharedPreference = new ClsSharedPreference(this);
        class_id_intent = null;


        // Focus is requested once at creation; callbacks that arrive before a file is loaded
        // return early because mPlayer is still null.
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int result = mAudioManager.requestAudioFocus(PlayerService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (mPlayer != null) {
            PhoneStateListener phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {

                        if (mPlayer.isPlaying()) {
                            Log.e("RINGING" + " isWasPlaying", String.valueOf(getWasPlaying()));
                            setWasPlaying(true);
                            mPlayer.pause();
                        }
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (getWasPlaying()) {

                            int currentPosition = mPlayer.getCurrentPosition();
                        } else {
                            if (mPlayer != null) {
                                Log.e("idle" + " isWasPlaying", String.valueOf(mPlayer));
                                mPlayer.pause();
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        mPlayer.pause();

                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // Register the listener wit the telephony manager
            // Listen for changes to the device call state.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            }
        }

    }

    /**
     * Teardown releases the player first, so any late tick or callback sees null; then it cancels
     * the ticker, abandons focus and unregisters the call listener with LISTEN_NONE.
     */
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        durationHandler.removeCallbacks(updateSeekBarTime);
        mAudioManager.abandonAudioFocus(PlayerService.this);
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new adapter is created on every command; every database lookup in this class goes
        // through it, so it is null until the first command arrives.
        dbInst = new DbAdapter(this);
        // Every start intent needs an action, because getAction() is compared directly with
        // equals.
        if (intent.getAction().equals("garvidor.company.training.component.action.startservicep")) {

            // The start action stores every extra and then chooses the source: a favourite when
            // type_player is set, an explicit download id when one is given, otherwise the
            // course's play item.
            String idfile = intent.getStringExtra("idfile");
            id_file = idfile;
            class_id_intent = intent.getStringExtra("course_uuid");
            course_img = intent.getStringExtra("course_img");
            train_img = intent.getStringExtra("train_img");
            type_player = intent.getStringExtra("type_player");
            // first_play defaults to false, so no seek happens unless the caller asks for one.
            firstPlay = intent.getBooleanExtra("first_play", false);
            timeFile = intent.getStringExtra("time_file");
            class_id_intent = intent.getStringExtra("course_uuid");

            if (type_player != null) {
                getDoPlayeFilefav(idfile);
            }

            else if (idfile != null) {
                getDoPlayeFile(idfile);
            }//from list media
            else {
                getPlayeFile();//first file
            }


        } else if (intent.getAction().equals("garvidor.company.training.component.action.prev")) {
            class_id_intent = intent.getStringExtra("course_uuid");

            type_player = intent.getStringExtra("type_player");
            id_file = intent.getStringExtra("idfile");
            // In favourite mode the item named by idfile is loaded; otherwise the previous item in
            // the course is chosen from the current one.
            if (type_player != null) {
                getDoPlayeFilefav(id_file);
            }
            else {
                getPreviewFile();
            }

            // The old player is released and dropped before returning, so the fall-through to
            // initPlayFile builds a fresh one for the newly selected item.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } else if (intent.getAction().equals("garvidor.company.training.component.action.play") || intent.getAction().equals("garvidor.company.training.component.action.pause")) {
            // Play and pause share the same toggle, and the method returns before initPlayFile, so
            // the current player keeps running.
            startPlayStopFile();
            return START_REDELIVER_INTENT;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.pause_channel")) {
            if (mPlayer.isPlaying()) {
                Global.isplaying = false;
                mPlayer.pause();
                durationHandler.removeCallbacks(updateSeekBarTime);
                sendPauseIntent();
                showNotification();
            }
            return START_REDELIVER_INTENT;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.next")) {
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            id_file = intent.getStringExtra("idfile");
            if (class_id_intent == null) {

                class_id_intent = sharedPreference.getIdClassCurrent();
            }
            if (type_player != null)
                getDoPlayeFilefav(id_file);
            else {
                getNextFile();
            }

            // The old player is released so that initPlayFile builds one for the item just
            // selected.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        }
        else if (intent.getAction().equals("garvidor.company.training.component.action.init")) {
            // Like the start action but without images; with neither a favourite type nor an id it
            // returns without touching the current item or player.
            String idfile = intent.getStringExtra("idfile");
            id_file = idfile;
            class_id_intent = intent.getStringExtra("course_uuid");
            type_player = intent.getStringExtra("type_player");
            timeFile = intent.getStringExtra("time_file");
            firstPlay = intent.getBooleanExtra("first_play",false);
            if (type_player != null) {
                getDoPlayeFilefav(idfile);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }


            } else if (idfile != null) {
                getDoPlayeFile(idfile);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            } else
                return START_REDELIVER_INTENT;

        } else if (intent.getAction().equals("garvidor.company.training.component.action.checkplay")) {
            // Stops the service when the named id is the item now loaded; that comparison needs
            // item_player_current to be non-null whenever an idfile is passed.
            String idfile = intent.getStringExtra("idfile");

            class_id_intent = intent.getStringExtra("course_uuid");
            if (idfile != null) {
                if (idfile.equals(item_player_current.getId())) {
                    durationHandler.removeCallbacks(updateSeekBarTime);
                    stopForeground(true);
                    stopSelf();
                }
            }


            return START_REDELIVER_INTENT;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.seek")) {
            if (mPlayer != null) {
                // The position in milliseconds comes from the "seekchane" extra, and a missing
                // extra seeks to 0, the start of the file.
                mPlayer.seekTo(intent.getIntExtra("seekchane", 0));
            }
            return START_REDELIVER_INTENT;
        }
        else if (intent.getAction().equals("garvidor.company.training.component.action.statusid")) {
            // Replies with a full snapshot on "state_string" while a file is loaded.
            if (mPlayer != null) {
                sendStatusIntent(getDetailforSerMusic());
            }
            return START_REDELIVER_INTENT;
        } else if (intent.getAction().equals("garvidor.company.training.component.action.stopservicep")) {

            // The notification's collapse button sends this action: the ticker stops, listeners
            // get a pause signal, foreground is removed and the service stops, and onDestroy then
            // releases the player.
            durationHandler.removeCallbacks(updateSeekBarTime);
            sendPauseIntent();
            stopForeground(true);
            stopSelf();

            // Closes the open player screen too, so it does not stay open after the service ends.
            if (Act_PlayFile.getInstance() != null) {
                Act_PlayFile.act_playFile.finish();
                return START_REDELIVER_INTENT;
            } else return START_REDELIVER_INTENT;

        } else
            return START_REDELIVER_INTENT;


        // Shared tail for the start, prev, next and init actions: builds the player for the
        // selected item and starts it.
        initPlayFile();


        // START_REDELIVER_INTENT asks the system to deliver the last intent again if the process
        // is killed, so that command runs once more on restart.
        return START_REDELIVER_INTENT;
    }
}
