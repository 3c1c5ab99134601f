/*
 * Opens the temporary PDF read-only through a ParcelFileDescriptor, wraps it in a PdfRenderer and
 * lists its pages in a vertical RecyclerView. The descriptor and renderer are held for the
 * activity's lifetime. The adapter opens pages from the renderer as rows are bound, and onDestroy
 * closes both. If opening fails, the activity shows a toast and finishes before any adapter is
 * set, so the adapter never reaches a null renderer.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * The in-app PDF viewer. It takes no extras: it shows the decrypted temporary file
 * Global.GET_DIRECTORY_FILE_VIDEO_TEMP/namePdfFile.pdf, one page per row, each page rendered to
 * the screen width when its row is shown.
 */
public class Pdfact extends AppCompatActivity {

    @BindView(R.id.rvPages)
    public RecyclerView rvPages;

    /**
     * Must stay open for as long as the renderer reads from it, so it is closed only in onDestroy.
     */
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        try {
            File file = new File(Global.GET_DIRECTORY_FILE_VIDEO_TEMP + "/" + "namePdfFile.pdf");
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.pdf_open_error, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here skips the adapter setup. onDestroy still runs and closes whichever of
            // descriptor and renderer was already opened.
            return;
        }
        rvPages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvPages.setAdapter(new PageAdapter());
    }

    @Override
    public void onDestroy() {
        try {
            if (renderer != null) {
                // The renderer is closed before the descriptor it reads from.
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare ImageView. Full width, WRAP_CONTENT height and adjustViewBounds
            // let it take the rendered bitmap's aspect ratio.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // PdfRenderer allows only one page open at a time, so the page is closed right after
            // rendering, before the next row binds.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = Global.getSizeScreen(Pdfact.this);
            // The height keeps the page's aspect ratio at the width from Global.getSizeScreen. For
            // example, a 612 by 792 page at width 1080 gives 1080*792/612 = 1397 in integer
            // division. Multiplying before dividing keeps the ratio from truncating to a whole
            // number first.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // render draws over the bitmap's existing pixels, and a new ARGB bitmap is
            // transparent, so it is filled white first.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // Only called once onCreate has set the adapter, which happens only after the renderer
            // opened.
            return renderer.getPageCount();
        }
    }
}
