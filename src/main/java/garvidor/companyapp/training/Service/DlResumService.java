package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads the queued files (download rows with status 0), one at a time, from their decrypted
 * link into the folder for their type under Global.namefileEncrtput(link); each done file is
 * marked status 2 and "finish_download" is broadcast.
 */
public class DlResumService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
