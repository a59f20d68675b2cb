/*
 * Screen that receives the cut pieces of an image as file paths and shows them in a three-column
 * grid so the user can post them one by one. The path list from the intent is reversed, wrapped in
 * unselected InstagramCut items and handed to ImageAdaptercutpic. A tap there shares the piece,
 * and the click callback then marks that piece and all earlier pieces as done. A banner ad loads
 * when ConstantUtil.isInAppPurchesed is set. The add menu action posts a sticky Close event and
 * starts HomeActivity.
 */
package com.lorlaren.proedits.activities.cutimage;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.home.ItemOffsetDecoration;
import com.lorlaren.proedits.eventbus.Close;
import com.lorlaren.proedits.interfaces.onItemClickRecycle;
import com.lorlaren.proedits.utilities.Constant;
import com.lorlaren.proedits.utilities.ConstantUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareCutActivity extends BaseActivity {
    public ArrayList<String> imagelist;
    private File imagefile;
    private AdView mAdView;
    private ImageAdaptercutpic imageAdapter;
    private int shareSlection;
    private FrameLayout flGAdd;
    private TextView text_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutshare);


        customActionBar();
        Intent intent=getIntent();
        if(intent!=null)
        {
            imagelist=intent.getStringArrayListExtra(Constant.IMAGE_ARRAY);
            // Reversed so the last path in the extra is shown first, numbered 1, matching the
            // "Photo #1" instruction text.
            Collections.reverse(imagelist);
            // The number of pieces, one past the last index, becomes the adapter's initial
            // selection.
            shareSlection=imagelist.size();
        }


        // Every piece starts unselected, so each tile first shows its number and can be tapped to
        // share.
        if(imagelist.size()>0) {
            List<InstagramCut> cutBitmap = new ArrayList<>();
            for (int i = 0; i < imagelist.size(); i++) {
                InstagramCut instagramCut = new InstagramCut();
                instagramCut.setPath(imagelist.get(i));
                instagramCut.setSelected(false);
                cutBitmap.add(instagramCut);
            }
            if (cutBitmap.size() > 0) {
                // The callback reads imageAdapter only when a tile is tapped, and by then this
                // assignment has finished.
                imageAdapter = new ImageAdaptercutpic(ShareCutActivity.this, cutBitmap, shareSlection, new onItemClickRecycle() {
                    @Override
                    public void click(int position) {
                        // updateItem indexes the list from the tapped position downward, so it is
                        // only called when the adapter exists and has items.
                        if (imageAdapter != null && imageAdapter.getItemCount() > 0) {
                            imageAdapter.updateItem(position);
                        }
                    }
                });
            }
        }
        setListner();
        initAdds();
        RecyclerView recyclerView;
        // Three columns; if no paths were given, imageAdapter is still null here and the grid
        // shows nothing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView = (RecyclerView) findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds spacing between tiles, sized by the item_offset dimension.
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(ShareCutActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(imageAdapter);



    }

    private void setListner() {
        flGAdd = (FrameLayout) findViewById(R.id.flGAdd);
        String postText="Tap on Photo #1 To Post on Instagram and come back again to post Photo #2 and follow same Instructions.";
        text_info=(TextView)findViewById(R.id.text_info);
        // append adds to any text the layout already set, and LinkMovementMethod makes link spans
        // in that text clickable.
        text_info.append(postText);
        text_info.setMovementMethod(LinkMovementMethod.getInstance());








    }
    private void initAdds() {
        mAdView = (AdView) findViewById(R.id.adView);
        // An ad is requested only when this flag is true, and flGAdd is shown only after a banner
        // has loaded.
        if (ConstantUtil.isInAppPurchesed) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    flGAdd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Each time an ad is closed a new request is sent, so the banner slot is
                    // refilled.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
                    mAdView.loadAd(adRequest);
                }
            });


        }

    }

    @Override
    public void onBackPressed() {
        // Empties the path list before the default back handling leaves the screen.
        imagelist.clear();

        super.onBackPressed();
    }

    private void customActionBar()
    {
        TextView textView=(TextView)findViewById(R.id.title);
        textView.setText("Share");
        Toolbar  toolbar = (Toolbar) findViewById(R.id.toolbarHash);
        setSupportActionBar(toolbar);
        // The toolbar's navigation button runs the same path as the back key, including clearing
        // the list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void close()
    {
        Close close=new Close(1);
        // Posted as sticky, so a subscriber that registers after this call still receives the
        // Close event carrying 1.
        EventBus.getDefault().postSticky(close);
        startActivity(new Intent(ShareCutActivity.this, HomeActivity.class));
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The add action leaves through close() and reports the event as handled.
        if (id == R.id.action_add) {
            close();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops everything saved, including what super stored, so
        // a recreated screen starts without saved state.
        outState.clear();
    }
}
