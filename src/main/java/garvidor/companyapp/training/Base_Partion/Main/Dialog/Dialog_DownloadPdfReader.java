/*
 * Both buttons close the dialog; only "download" leaves the app, first through the market: scheme
 * and, when no app handles that, through the store's web address.
 */
package garvidor.companyapp.training.Base_Partion.Main.Dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Offers the external PDF reader (Global.PACKAGE_PDFREADER) when it is not installed: "download"
 * opens its store page (the market app, else the web page) and closes the dialog.
 */
public class Dialog_DownloadPdfReader extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_pdf_reader);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_download)
    public void tv_download() {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles market:
            // links, which sends the flow to the web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Global.PACKAGE_PDFREADER)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + Global.PACKAGE_PDFREADER)));
        }
        // Runs after either link, so the dialog closes whichever one opened.
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel() {
        finish();
    }
}
