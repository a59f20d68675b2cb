package com.lorlaren.proedits.activities.collapse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.base.BaseActivity;
import com.lorlaren.proedits.activities.home.HomeActivity;
import com.lorlaren.proedits.activities.photoselection.MultiPhotoSelectActivity;
import com.lorlaren.proedits.utilities.Constant;

/**
 * Collage start: the number of photos is chosen here, then the picker opens in multi-select mode
 * for at most that many photos.
 */
public class SelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Called by the number buttons of activity_select; each button's tag is its number of photos.
     */
    public void selectPhotos(View view) {
        int photoCount = Integer.parseInt(view.getTag().toString());
        Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
        // Tag 3 is the picker's multi-select mode: at most imagetoselect photos, counted in its
        // title. A new collage has no layout chosen yet (SelectedId 0), is not a premium layout,
        // is not an edit of an earlier collage and holds no photos yet (collagetotalimage 0).
        intent.putExtra(Constant.SELECTIONTAG, 3);
        intent.putExtra("imagetoselect", photoCount);
        intent.putExtra("SelectedId", 0);
        intent.putExtra("Premium", false);
        intent.putExtra("iscolEdit", false);
        intent.putExtra("collagetotalimage", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Home finished itself when it opened this screen, so back starts it again, as the
        // picker's back does.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finishAffinity();
    }
}
