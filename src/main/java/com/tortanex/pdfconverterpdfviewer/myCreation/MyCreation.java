package com.tortanex.pdfconverterpdfviewer.myCreation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.m;
import b.b.q.b1;
import b.t.y;

import app.pdftools.core.ads.NativeAdLoadListener;
import app.pdftools.core.creation.AddPasswordFragment;
import app.pdftools.core.creation.AddWatermarkFragment;
import app.pdftools.core.creation.CompressPdfFragment;
import app.pdftools.core.creation.CreationPagerAdapter;
import app.pdftools.core.creation.CreationTabListener;
import app.pdftools.core.creation.DeletePagesFragment;
import app.pdftools.core.creation.EditPdfFragment;
import app.pdftools.core.creation.ExtractImagesFragment;
import app.pdftools.core.creation.ImageToPdfFragment;
import app.pdftools.core.creation.MergePdfFragment;
import app.pdftools.core.creation.NoteToPdfFragment;
import app.pdftools.core.creation.PdfToImagesFragment;
import app.pdftools.core.creation.RemovePasswordFragment;
import app.pdftools.core.creation.ReorderPagesFragment;
import app.pdftools.core.creation.RotatePagesFragment;
import app.pdftools.core.creation.SplitPdfFragment;
import app.pdftools.core.creation.WebToPdfFragment;

import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.tortanex.pdfconverterpdfviewer.MainActivityDynamicDrawer;
import com.tortanex.pdfconverterpdfviewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the creation tools as tabs and implements each fragment's listener interface, so any of
 * the fragments can call back into this activity.
 */
public class MyCreation extends m implements ReorderPagesFragment.ReorderPagesListener, CompressPdfFragment.CompressListener, ImageToPdfFragment.ImageToPdfListener, EditPdfFragment.EditPdfListener, NoteToPdfFragment.NoteToPdfListener, WebToPdfFragment.WebToPdfListener, DeletePagesFragment.DeletePagesListener, RotatePagesFragment.RotatePagesListener, ExtractImagesFragment.ExtractImagesListener, MergePdfFragment.MergePdfListener, SplitPdfFragment.SplitPdfListener, RemovePasswordFragment.RemovePasswordListener, AddPasswordFragment.AddPasswordListener, AddWatermarkFragment.AddWatermarkListener, PdfToImagesFragment.PdfToImagesListener, CreationTabListener {
    /**
     * Position i in this list is the page shown for tab i, so fragments must be added in the same
     * order as the tabs below.
     */
    public List<Fragment> fragments = new ArrayList();
    public boolean fromMain = false;
    public SharedPreferences preferences;
    public int selectedTab;
    public int tabPosition;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public FrameLayout adPlaceholder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        toolbar = findViewById(R.id.toolbar_received_data);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        RelativeLayout rl = findViewById(R.id.ad_lay);

        // Native banner ad shown in the placeholder
        y.s = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        y.s.setAdListener(new NativeAdLoadListener(MyCreation.this, adPlaceholder));
        y.s.loadAd();

        a(this.toolbar);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        b1.b_4=true;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Decides what back does: when true, back leaves through f_3.a() instead of starting the
        // main screen.
        this.fromMain = getIntent().getBooleanExtra("isFromMain", false);
        Intent intent1 = getIntent();
        if (intent1 != null) {
            // The requested tab is stored rather than applied here, because onResume reads
            // "SelectedTab" from preferences to pick the page.
            this.tabPosition = intent1.getIntExtra("TabPosition", 0);
            this.preferences.edit().putInt("SelectedTab", this.tabPosition).apply();
            intent1.getBooleanExtra("StartRestoreOP", false);
        } else {
            // With no intent the first tab, "Edit", is opened.
            this.preferences.edit().putInt("SelectedTab", 0).apply();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreation.this.onBackPressed();
            }
        });
        // Fifteen tabs, positions 0 to 14, each followed by its fragment so titles and pages stay
        // paired; "PDF to Images" ends up at position 14.
        TabLayout.g_2 tab = this.tabLayout.d();
        tab.a((CharSequence) "Edit");
        this.tabLayout.a(tab);
        this.fragments.add(new EditPdfFragment());
        TabLayout.g_2 tab2 = this.tabLayout.d();
        tab2.a((CharSequence) "Compress");
        this.tabLayout.a(tab2);
        this.fragments.add(new CompressPdfFragment());
        TabLayout.g_2 tab3 = this.tabLayout.d();
        tab3.a((CharSequence) "Web to PDF");
        this.tabLayout.a(tab3);
        this.fragments.add(new WebToPdfFragment());
        TabLayout.g_2 tab4 = this.tabLayout.d();
        tab4.a((CharSequence) "Note to PDF");
        this.tabLayout.a(tab4);
        this.fragments.add(new NoteToPdfFragment());
        TabLayout.g_2 tab5 = this.tabLayout.d();
        tab5.a((CharSequence) "Image to PDF");
        this.tabLayout.a(tab5);
        this.fragments.add(new ImageToPdfFragment());
        TabLayout.g_2 tab6 = this.tabLayout.d();
        tab6.a((CharSequence) "Reorder Pages");
        this.tabLayout.a(tab6);
        this.fragments.add(new ReorderPagesFragment());
        TabLayout.g_2 tab7 = this.tabLayout.d();
        tab7.a((CharSequence) "Delete Pages");
        this.tabLayout.a(tab7);
        this.fragments.add(new DeletePagesFragment());
        TabLayout.g_2 tab8 = this.tabLayout.d();
        tab8.a((CharSequence) "Rotate Pages");
        this.tabLayout.a(tab8);
        this.fragments.add(new RotatePagesFragment());
        TabLayout.g_2 tab9 = this.tabLayout.d();
        tab9.a((CharSequence) "Extract Images");
        this.tabLayout.a(tab9);
        this.fragments.add(new ExtractImagesFragment());
        TabLayout.g_2 tab10 = this.tabLayout.d();
        tab10.a((CharSequence) "Merge PDF");
        this.tabLayout.a(tab10);
        this.fragments.add(new MergePdfFragment());
        TabLayout.g_2 tab11 = this.tabLayout.d();
        tab11.a((CharSequence) "Split/Extract PDF");
        this.tabLayout.a(tab11);
        this.fragments.add(new SplitPdfFragment());
        TabLayout.g_2 tab12 = this.tabLayout.d();
        tab12.a((CharSequence) "Remove Password");
        this.tabLayout.a(tab12);
        this.fragments.add(new RemovePasswordFragment());
        TabLayout.g_2 tab13 = this.tabLayout.d();
        tab13.a((CharSequence) "Add Password");
        this.tabLayout.a(tab13);
        this.fragments.add(new AddPasswordFragment());
        TabLayout.g_2 tab14 = this.tabLayout.d();
        tab14.a((CharSequence) "Add Watermark");
        this.tabLayout.a(tab14);
        this.fragments.add(new AddWatermarkFragment());
        TabLayout.g_2 tab15 = this.tabLayout.d();
        tab15.a((CharSequence) "PDF to Images");
        this.tabLayout.a(tab15);
        this.fragments.add(new PdfToImagesFragment());
    }

    @Override
    public void onBackPressed() {
        // Opened from the main screen: no new main activity is started.
        if (this.fromMain) {
            f_3.a();
            return;
        }
        // App rater counters are read but not used
        SharedPreferences appRater = getSharedPreferences("app_rater", 0);
        appRater.getInt("total_launch_count", 1);
        appRater.getInt("never_count", 1);
        appRater.getInt("rate_count", 1);
        Long.valueOf(appRater.getLong("first_launch_date_time", 0));
        Long.valueOf(appRater.getLong("launch_date_time", 0));
        if (this.fromMain) {
            f_3.a();
            return;
        }
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing main screen in the task is
        // reused and the activities above it are finished.
        Intent intent = new Intent(this, MainActivityDynamicDrawer.class);
        intent.setFlags(67108864);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0 is TabLayout.GRAVITY_FILL, so the tabs share the available width.
        this.tabLayout.setTabGravity(0);
        final ViewPager pager = findViewById(R.id.viewPager);
        // The adapter gets the tab count and the fragment list together, so both must have the
        // same length, here 15.
        pager.setAdapter(new CreationPagerAdapter(u(), this.tabLayout.getTabCount(), this.fragments));
        pager.a(new TabLayout.h(this.tabLayout));
        // Reads the tab saved in onCreate or by the tab listener, so coming back to this screen
        // reopens the last selected tab.
        this.selectedTab = this.preferences.getInt("SelectedTab", 0);
        pager.setCurrentItem(this.selectedTab);
        this.tabLayout.a(new TabLayout.d_2() {
            public void a(TabLayout.g_2 tab) {
            }

            public void b(TabLayout.g_2 tab) {
            }

            public void c(TabLayout.g_2 tab) {
                // Saved at once, not on pause, so the choice survives even if the activity is
                // destroyed without pausing normally.
                MyCreation.this.selectedTab = MyCreation.this.tabLayout.getSelectedTabPosition();
                MyCreation.this.preferences.edit().putInt("SelectedTab", MyCreation.this.selectedTab).apply();
                pager.a(tab.d, true);
                pager.getNextFocusLeftId();
                pager.getNextFocusRightId();
            }
        });
        // "isActive" is false while this screen is in the foreground; onPause and onDestroy set it
        // back to true.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", false).apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", true).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isActive", true).apply();
    }
}
