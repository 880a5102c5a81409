package com.tortanex.pdfconverterpdfviewer.myCreation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.pdf.shared.ads.Ads;

import app.pdf.shared.ads.ExitNativeAdListener;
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
public class MyCreation extends AppCompatActivity implements ReorderPagesFragment.ReorderPagesListener, CompressPdfFragment.CompressListener, ImageToPdfFragment.ImageToPdfListener, EditPdfFragment.EditPdfListener, NoteToPdfFragment.NoteToPdfListener, WebToPdfFragment.WebToPdfListener, DeletePagesFragment.DeletePagesListener, RotatePagesFragment.RotatePagesListener, ExtractImagesFragment.ExtractImagesListener, MergePdfFragment.MergePdfListener, SplitPdfFragment.SplitPdfListener, RemovePasswordFragment.RemovePasswordListener, AddPasswordFragment.AddPasswordListener, AddWatermarkFragment.AddWatermarkListener, PdfToImagesFragment.PdfToImagesListener, CreationTabListener {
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
        Ads.myCreationBanner = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        Ads.myCreationBanner.setAdListener(new ExitNativeAdListener(MyCreation.this, adPlaceholder));
        Ads.myCreationBanner.loadAd();

        setSupportActionBar(this.toolbar);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Decides what back does: when true, back leaves through super.onBackPressed() instead of starting the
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
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setText((CharSequence) "Edit");
        this.tabLayout.addTab(tab);
        this.fragments.add(new EditPdfFragment());
        TabLayout.Tab tab2 = this.tabLayout.newTab();
        tab2.setText((CharSequence) "Compress");
        this.tabLayout.addTab(tab2);
        this.fragments.add(new CompressPdfFragment());
        TabLayout.Tab tab3 = this.tabLayout.newTab();
        tab3.setText((CharSequence) "Web to PDF");
        this.tabLayout.addTab(tab3);
        this.fragments.add(new WebToPdfFragment());
        TabLayout.Tab tab4 = this.tabLayout.newTab();
        tab4.setText((CharSequence) "Note to PDF");
        this.tabLayout.addTab(tab4);
        this.fragments.add(new NoteToPdfFragment());
        TabLayout.Tab tab5 = this.tabLayout.newTab();
        tab5.setText((CharSequence) "Image to PDF");
        this.tabLayout.addTab(tab5);
        this.fragments.add(new ImageToPdfFragment());
        TabLayout.Tab tab6 = this.tabLayout.newTab();
        tab6.setText((CharSequence) "Reorder Pages");
        this.tabLayout.addTab(tab6);
        this.fragments.add(new ReorderPagesFragment());
        TabLayout.Tab tab7 = this.tabLayout.newTab();
        tab7.setText((CharSequence) "Delete Pages");
        this.tabLayout.addTab(tab7);
        this.fragments.add(new DeletePagesFragment());
        TabLayout.Tab tab8 = this.tabLayout.newTab();
        tab8.setText((CharSequence) "Rotate Pages");
        this.tabLayout.addTab(tab8);
        this.fragments.add(new RotatePagesFragment());
        TabLayout.Tab tab9 = this.tabLayout.newTab();
        tab9.setText((CharSequence) "Extract Images");
        this.tabLayout.addTab(tab9);
        this.fragments.add(new ExtractImagesFragment());
        TabLayout.Tab tab10 = this.tabLayout.newTab();
        tab10.setText((CharSequence) "Merge PDF");
        this.tabLayout.addTab(tab10);
        this.fragments.add(new MergePdfFragment());
        TabLayout.Tab tab11 = this.tabLayout.newTab();
        tab11.setText((CharSequence) "Split/Extract PDF");
        this.tabLayout.addTab(tab11);
        this.fragments.add(new SplitPdfFragment());
        TabLayout.Tab tab12 = this.tabLayout.newTab();
        tab12.setText((CharSequence) "Remove Password");
        this.tabLayout.addTab(tab12);
        this.fragments.add(new RemovePasswordFragment());
        TabLayout.Tab tab13 = this.tabLayout.newTab();
        tab13.setText((CharSequence) "Add Password");
        this.tabLayout.addTab(tab13);
        this.fragments.add(new AddPasswordFragment());
        TabLayout.Tab tab14 = this.tabLayout.newTab();
        tab14.setText((CharSequence) "Add Watermark");
        this.tabLayout.addTab(tab14);
        this.fragments.add(new AddWatermarkFragment());
        TabLayout.Tab tab15 = this.tabLayout.newTab();
        tab15.setText((CharSequence) "PDF to Images");
        this.tabLayout.addTab(tab15);
        this.fragments.add(new PdfToImagesFragment());
    }

    @Override
    public void onBackPressed() {
        // Opened from the main screen: no new main activity is started.
        if (this.fromMain) {
            super.onBackPressed();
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
            super.onBackPressed();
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
        pager.setAdapter(new CreationPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount(), this.fragments));
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // Reads the tab saved in onCreate or by the tab listener, so coming back to this screen
        // reopens the last selected tab.
        this.selectedTab = this.preferences.getInt("SelectedTab", 0);
        pager.setCurrentItem(this.selectedTab);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Saved at once, not on pause, so the choice survives even if the activity is
                // destroyed without pausing normally.
                MyCreation.this.selectedTab = MyCreation.this.tabLayout.getSelectedTabPosition();
                MyCreation.this.preferences.edit().putInt("SelectedTab", MyCreation.this.selectedTab).apply();
                pager.setCurrentItem(tab.getPosition(), true);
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
