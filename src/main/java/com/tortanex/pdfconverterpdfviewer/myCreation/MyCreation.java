/*
 * Hosts the PDF tools as swipeable pages under a tab strip, one tab per tool, and shows a native
 * banner ad in a placeholder. onCreate builds the tabs and a fragment list in matching order and
 * writes the requested starting tab into default shared preferences under "SelectedTab". onResume
 * attaches the pager adapter, links pager and tabs, and jumps to the stored tab; each later tab
 * selection writes back to the same key, so the position is kept when the screen resumes. Back
 * either returns normally or goes to the main drawer screen, depending on an intent extra, and the
 * lifecycle methods toggle an "isActive" preference flag.
 */
package com.tortanex.pdfconverterpdfviewer.myCreation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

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

public class MyCreation extends AppCompatActivity implements ReorderPagesFragment.ReorderPagesListener, CompressPdfFragment.CompressListener, ImageToPdfFragment.ImageToPdfListener, EditPdfFragment.EditPdfListener, NoteToPdfFragment.NoteToPdfListener, WebToPdfFragment.WebToPdfListener, DeletePagesFragment.DeletePagesListener, RotatePagesFragment.RotatePagesListener, ExtractImagesFragment.ExtractImagesListener, MergePdfFragment.MergePdfListener, SplitPdfFragment.SplitPdfListener, RemovePasswordFragment.RemovePasswordListener, AddPasswordFragment.AddPasswordListener, AddWatermarkFragment.AddWatermarkListener, PdfToImagesFragment.PdfToImagesListener, CreationTabListener {
    /**
     * Page list for the pager: entry i is the page shown for tab i, so its order must stay the
     * same as the order in which onCreate adds tabs.
     */
    public List<Fragment> fragments = new ArrayList();
    public boolean fromMain = false;
    public SharedPreferences preferences;
    /**
     * Position last read from or written to the "SelectedTab" preference; onResume and the tab
     * listener keep it in step with the pager.
     */
    public int selectedTab;
    /**
     * Starting tab requested by the caller through the "TabPosition" extra, 0 when the extra is
     * absent.
     */
    public int tabPosition;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public FrameLayout adPlaceholder;

    /**
     * Also declares this activity as the listener type of each creation fragment and of tab
     * events; the tabs and pages are created here but only wired to the pager in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        toolbar = findViewById(R.id.toolbar_received_data);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // Native banner ad shown in the placeholder
        Ads.myCreationBanner = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        Ads.myCreationBanner.setAdListener(new ExitNativeAdListener(MyCreation.this, adPlaceholder));
        // Loading is asynchronous; the result goes to the listener set on the line above, which is
        // given this activity and the placeholder.
        Ads.myCreationBanner.loadAd();

        setSupportActionBar(this.toolbar);
        this.tabLayout = findViewById(R.id.tabLayout);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Decides what back does: when true, back leaves through super.onBackPressed() instead of starting the
        // main screen.
        this.fromMain = getIntent().getBooleanExtra("isFromMain", false);
        // The starting tab reaches onResume only through the stored preference, not through the
        // field: an extra of 14, for example, is stored and later opens the "PDF to Images" page.
        Intent intent = getIntent();
        if (intent != null) {
            this.tabPosition = intent.getIntExtra("TabPosition", 0);
            this.preferences.edit().putInt("SelectedTab", this.tabPosition).apply();
            intent.getBooleanExtra("StartRestoreOP", false);
        } else {
            this.preferences.edit().putInt("SelectedTab", 0).apply();
        }
        // The toolbar back view goes through onBackPressed, so it follows the same fromMain rule
        // as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreation.this.onBackPressed();
            }
        });
        // Each block adds one tab and appends its fragment in the same step; a new tool must be
        // inserted into both at the same position, or tabs and pages fall out of step and callers
        // passing a "TabPosition" index open the wrong tool.
        TabLayout.Tab editTab = this.tabLayout.newTab();
        editTab.setText("Edit");
        this.tabLayout.addTab(editTab);
        this.fragments.add(new EditPdfFragment());
        TabLayout.Tab compressTab = this.tabLayout.newTab();
        compressTab.setText("Compress");
        this.tabLayout.addTab(compressTab);
        this.fragments.add(new CompressPdfFragment());
        TabLayout.Tab webToPdfTab = this.tabLayout.newTab();
        webToPdfTab.setText("Web to PDF");
        this.tabLayout.addTab(webToPdfTab);
        this.fragments.add(new WebToPdfFragment());
        TabLayout.Tab noteToPdfTab = this.tabLayout.newTab();
        noteToPdfTab.setText("Note to PDF");
        this.tabLayout.addTab(noteToPdfTab);
        this.fragments.add(new NoteToPdfFragment());
        TabLayout.Tab imageToPdfTab = this.tabLayout.newTab();
        imageToPdfTab.setText("Image to PDF");
        this.tabLayout.addTab(imageToPdfTab);
        this.fragments.add(new ImageToPdfFragment());
        TabLayout.Tab reorderPagesTab = this.tabLayout.newTab();
        reorderPagesTab.setText("Reorder Pages");
        this.tabLayout.addTab(reorderPagesTab);
        this.fragments.add(new ReorderPagesFragment());
        TabLayout.Tab deletePagesTab = this.tabLayout.newTab();
        deletePagesTab.setText("Delete Pages");
        this.tabLayout.addTab(deletePagesTab);
        this.fragments.add(new DeletePagesFragment());
        TabLayout.Tab rotatePagesTab = this.tabLayout.newTab();
        rotatePagesTab.setText("Rotate Pages");
        this.tabLayout.addTab(rotatePagesTab);
        this.fragments.add(new RotatePagesFragment());
        TabLayout.Tab extractImagesTab = this.tabLayout.newTab();
        extractImagesTab.setText("Extract Images");
        this.tabLayout.addTab(extractImagesTab);
        this.fragments.add(new ExtractImagesFragment());
        TabLayout.Tab mergePdfTab = this.tabLayout.newTab();
        mergePdfTab.setText("Merge PDF");
        this.tabLayout.addTab(mergePdfTab);
        this.fragments.add(new MergePdfFragment());
        TabLayout.Tab splitPdfTab = this.tabLayout.newTab();
        splitPdfTab.setText("Split/Extract PDF");
        this.tabLayout.addTab(splitPdfTab);
        this.fragments.add(new SplitPdfFragment());
        TabLayout.Tab removePasswordTab = this.tabLayout.newTab();
        removePasswordTab.setText("Remove Password");
        this.tabLayout.addTab(removePasswordTab);
        this.fragments.add(new RemovePasswordFragment());
        TabLayout.Tab addPasswordTab = this.tabLayout.newTab();
        addPasswordTab.setText("Add Password");
        this.tabLayout.addTab(addPasswordTab);
        this.fragments.add(new AddPasswordFragment());
        TabLayout.Tab addWatermarkTab = this.tabLayout.newTab();
        addWatermarkTab.setText("Add Watermark");
        this.tabLayout.addTab(addWatermarkTab);
        this.fragments.add(new AddWatermarkFragment());
        TabLayout.Tab pdfToImagesTab = this.tabLayout.newTab();
        pdfToImagesTab.setText("PDF to Images");
        this.tabLayout.addTab(pdfToImagesTab);
        this.fragments.add(new PdfToImagesFragment());
    }

    /**
     * With fromMain false the main screen is started in place of the default back action, so back
     * from here lands on MainActivityDynamicDrawer.
     */
    @Override
    public void onBackPressed() {
        if (this.fromMain) {
            super.onBackPressed();
            return;
        }
        // App rater counters are read but not used
        SharedPreferences appRater = getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        appRater.getInt("total_launch_count", 1);
        appRater.getInt("never_count", 1);
        appRater.getInt("rate_count", 1);
        Long.valueOf(appRater.getLong("first_launch_date_time", 0));
        Long.valueOf(appRater.getLong("launch_date_time", 0));
        if (this.fromMain) {
            super.onBackPressed();
            return;
        }
        // An existing main screen in the task is reused and the activities above it are finished.
        Intent intent = new Intent(this, MainActivityDynamicDrawer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Runs on every resume, so the pager is given an adapter built from the fragment list created
     * in onCreate and is moved back to the stored tab each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tabs share the available width.
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager pager = findViewById(R.id.viewPager);
        // The page count passed in is the number of tabs added in onCreate, 15 here, matching the
        // size of the fragment list.
        pager.setAdapter(new CreationPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount(), this.fragments));
        // Swiping a page moves the tab indicator; the tab listener below handles the other
        // direction.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.selectedTab = this.preferences.getInt("SelectedTab", 0);
        pager.setCurrentItem(this.selectedTab);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Selecting tab 3, for example, stores 3 under "SelectedTab" and smoothly scrolls the
            // pager to the "Note to PDF" page, so the next resume reopens it.
            public void onTabSelected(TabLayout.Tab tab) {
                MyCreation.this.selectedTab = MyCreation.this.tabLayout.getSelectedTabPosition();
                MyCreation.this.preferences.edit().putInt("SelectedTab", MyCreation.this.selectedTab).apply();
                pager.setCurrentItem(tab.getPosition(), true);
                pager.getNextFocusLeftId();
                pager.getNextFocusRightId();
            }
        });
        // The flag is false while this screen is resumed; onPause and onDestroy set it back to
        // true.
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
