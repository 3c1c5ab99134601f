/*
 * Started service that downloads queued files on one background thread, taking rows from the
 * download table one by one until none is left. Each start adds a loop to a single-thread
 * executor, so loops never overlap, and a start made during a running loop runs after it. next()
 * marks a row 3 before its download begins. download() writes the file and records 2 or 1. Each
 * database access opens and closes DbAdapter around itself.
 */
package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;

/**
 * Downloads the queued files (download rows with status 0), one at a time, from their decrypted
 * link into the folder for their type under Global.namefileEncrtput(link); the bytes are stored
 * as served (encrypted). A running file has status 3, a failed one gets status 1. Each done file is
 * marked status 2 and "finish_download" is broadcast.
 */
public class DlResumService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private DbAdapter dbAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        dbAdapter = new DbAdapter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            Obj_File file;
            while ((file = next()) != null) {
                download(file);
            }
            // stopSelf(startId) stops the service only if no later start has arrived, so a newer
            // start keeps it alive for its own loop.
            stopSelf(startId);
        });
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    private Obj_File next() {
        dbAdapter.open();
        Obj_File file = dbAdapter.SELECT_NEXT_QUEUE();
        if (file != null) {
            dbAdapter.UPDATE_STATUS_DOWNLOAD(file.getToken(), 3);
        }
        dbAdapter.close();
        return file;
    }

    private void setStatus(Obj_File file, int status) {
        dbAdapter.open();
        dbAdapter.UPDATE_STATUS_DOWNLOAD(file.getToken(), status);
        dbAdapter.close();
    }

    private void download(Obj_File file) {
        File output;
        // Type 2 goes to the voice folder, 1 to the video folder, and any other value to the PDF
        // folder.
        if (file.getType() == 2) {
            output = new File(Global.GET_DIRECTORY_FILE_VOICE, Global.namefileEncrtput(file.getToken()));
        } else if (file.getType() == 1) {
            output = new File(Global.GET_DIRECTORY_FILE_VIDEO, Global.namefileEncrtput(file.getToken()));
        } else {
            output = new File(Global.GET_DIRECTORY_FILE_PDF, Global.namefileEncrtput(file.getToken()));
        }
        output.getParentFile().mkdirs();
        boolean done = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(file.getToken()).openConnection();
            // getContentLength() is -1 when the server sends no length or the length exceeds
            // Integer.MAX_VALUE.
            long length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(output)) {
                byte[] data = new byte[64 * 1024];
                long total = 0;
                for (int count; (count = in.read(data)) != -1; ) {
                    out.write(data, 0, count);
                    total += count;
                }
                // A length of 1000 with 1000 bytes read counts as done, while 800 read does not;
                // with length -1, any stream read to its end is accepted.
                done = total == length || length < 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (done) {
            setStatus(file, 2);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Global.FINISH_DOWNLOAD));
            return;
        }
        // A failed or short download leaves no partial file behind.
        output.delete();
        setStatus(file, 1);
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
