/*
 * Shows the offline files of one course in four tabs: text, voice, video and all. Each tab is
 * backed by a fragment created with the activity. onCreate reads the course uuid and name from the
 * intent, then initiTab builds the pager, attaches the tab layout, sets icons and fonts, and
 * installs a page listener. The typed fragments get the course uuid with type codes 3, 2 and 1,
 * and the all fragment gets the uuid alone, each along with this activity. Choosing a page calls
 * initList on that page's fragment, so its list reloads whenever its tab is selected.
 */
package garvidor.companyapp.training.Base_Partion.Offline;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Item_ViewPager_File;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_All_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Pdf_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Video_Offline;
import garvidor.companyapp.training.Base_Partion.Offline.Fragment.Frg_File_Voice_Offline;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Act_Offline_File extends AppCompatActivity {


    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * These four instances are created with the activity, so the same objects are handed to the
     * pager adapter and called by the page listener.
     */
    public Frg_File_All_Offline allFragment = new Frg_File_All_Offline();
    public Frg_File_Video_Offline videoFragment = new Frg_File_Video_Offline();
    public Frg_File_Voice_Offline voiceFragment = new Frg_File_Voice_Offline();
    public Frg_File_Pdf_Offline pdfFragment = new Frg_File_Pdf_Offline();
    private ClsSharedPreference sharedPreference;
    private String uuid_course;
    public String courseName;

    /**
     * Indexed by tab position, in the order the fragments are added: text, voice, video, all.
     */
    private int[] tabIcons = {
            R.drawable.ic_pdf_white_18dp,
            R.drawable.ic_headphones_with_music_note_white_18dp,
            R.drawable.ic_video_camera_outline_18dp,
            R.drawable.ic_all_gray_18dp
    };

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initiTab() {
        // The pager adapter must be set before setupWithViewPager, which builds tabs from it.
        // Icons and fonts can only be applied once those tabs exist.
        setupViewPager(viewpager);
        tablayout.setupWithViewPager(viewpager);
        setupTabIcons();
        // The listener is attached after setupViewPager has already moved to page 3, so that first
        // selection does not call initList through it.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // These positions must match the addFragmentWithTitle order in setupViewPager, so
                // adding or reordering a tab means changing both.
                switch (position) {
                    case 0:
                        pdfFragment.initList();
                        break;
                    case 1:
                        voiceFragment.initList();
                        break;
                    case 2:
                        videoFragment.initList();
                        break;
                    case 3:
                        allFragment.initList();
                        break;
                }
            }
        });
        setCustomFont();
    }


    private void setupTabIcons() {
        // getTabAt returns null for an index with no tab, so this relies on all four tabs created
        // from the adapter.
        tablayout.getTabAt(0).setIcon(tabIcons[0]);
        tablayout.getTabAt(1).setIcon(tabIcons[1]);
        tablayout.getTabAt(2).setIcon(tabIcons[2]);
        tablayout.getTabAt(3).setIcon(tabIcons[3]);

    }

    private void setupViewPager(ViewPager viewPager) {
        Item_ViewPager_File adapter = new Item_ViewPager_File(getSupportFragmentManager());
        adapter.addFragmentWithTitle(pdfFragment, "متنی");
        adapter.addFragmentWithTitle(voiceFragment, "صوتی");
        adapter.addFragmentWithTitle(videoFragment, "تصویری");
        adapter.addFragmentWithTitle(allFragment, "همه");
        pdfFragment.set_id_type_course(uuid_course, 3,this);
        voiceFragment.set_id_type_course(uuid_course, 2,this);
        videoFragment.set_id_type_course(uuid_course, 1,this);
        allFragment.set_id_type_course(uuid_course,this);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive. On tab 3, pages 1 and 2 stay
        // created while page 0 may be destroyed.
        viewpager.setOffscreenPageLimit(2);
        // The indicator height is in pixels. Both text colors are white, so only the indicator
        // marks which tab is chosen.
        tablayout.setSelectedTabIndicatorHeight(4);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tablayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        // The screen opens on the all tab.
        viewpager.setCurrentItem(3);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same closing animation as the back button.
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(View view) {
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_file);
        ButterKnife.bind(this);
        sharedPreference = new ClsSharedPreference(this);
        // uuid_course must be read before initiTab, because setupViewPager hands it to the
        // fragments.
        uuid_course = getIntent().getStringExtra("uuid_course");
        courseName = getIntent().getStringExtra("course_name");
        tv_title.setText(""+courseName);
        initiTab();
    }

    public void setCustomFont() {
        // Child 0 of the TabLayout is taken as the strip that holds one view per tab. Every
        // TextView inside each tab gets the yekan asset font at 12 sp.
        ViewGroup vg = (ViewGroup) tablayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
                    ((TextView) tabViewChild).setTextSize(12);


                }
            }
        }
    }

}
