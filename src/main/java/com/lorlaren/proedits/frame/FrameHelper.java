/*
 * Builds a horizontal strip of frame thumbnails inside a given RelativeLayout, reports which
 * thumbnail the user taps, and draws a chosen frame around a bitmap. The constructor fills the
 * strip at once, so the layout passed in must already contain hsFrameView, llFrameGallery and
 * imgeframe1. Tapping a thumbnail marks it, scrolls it toward the middle using superWidth, and
 * passes its index to the FrameInterface. If no interface has been set, a toast appears instead.
 * onSetFrameAsynch then uses such an index into Constant.FRAME_IMAGES.
 */
package com.lorlaren.proedits.frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.utilities.Constant;

public class FrameHelper {

	private Context mcontext;
	private HorizontalScrollView hsFrameView;
	private LinearLayout llFrameGallery;
	private RelativeLayout mainLayout;
	/**
	 * This width is used to center a tapped thumbnail. It stays 0 until setSuperWidth is called,
	 * and at 0 the tapped item's midpoint scrolls to the strip's left edge.
	 */
	private int superWidth;
	private int superHeight;
	private FrameInterface frameInterface;
	/**
	 * This counter feeds the "F" labels. It starts at 0 and rises once per inflated item, and
	 * InitFrames runs only once, from the constructor, so each label number equals that item's
	 * frame index.
	 */
	private int frametext = 0;
	private LayoutInflater inflater;
	private ProgressDialog pd;

	public interface FrameInterface{
		void onFrameClickListener(int position);
	}

	/**
	 * Setup happens only when view is a RelativeLayout. For any other view, every field stays
	 * unset and no thumbnails are built.
	 */
	public FrameHelper(Context context, View view){

		if(view instanceof RelativeLayout ){
			mainLayout = (RelativeLayout)view;
			mcontext = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			InitFrames();
		}
	}

	public FrameInterface getFrameInterface() {
		return frameInterface;
	}

	public void setFrameInterface(FrameInterface frameInterface) {
		this.frameInterface = frameInterface;
	}

	public int getSuperWidth() {
		return superWidth;
	}

	public void setSuperWidth(int superWidth) {
		this.superWidth = superWidth;
	}

	public int getSuperHeight() {
		return superHeight;
	}

	public void setSuperHeight(int superHeight) {
		this.superHeight = superHeight;
	}

	private void InitFrames(){
		try{
			
			hsFrameView = (HorizontalScrollView) mainLayout.findViewById(R.id.hsFrameView);
			llFrameGallery = (LinearLayout) mainLayout.findViewById(R.id.llFrameGallery);

			// Item view ids start at 1000; the frame index is id - 1000
			for (int i = 1000; i < Constant.FRAME_THUMB_IMAGES.length + 1000; i++) {
				// One item is inflated per entry of Constant.FRAME_THUMB_IMAGES, so that array's
				// length decides how many frames are offered.
				LinearLayout linearLayout=(LinearLayout) inflater.inflate(R.layout.itemframe, null);
				ImageView frame_freePreview= (ImageView) linearLayout.findViewById(R.id.ivBack);
				TextView framNumber=(TextView) linearLayout.findViewById(R.id.frameTextView);
				framNumber.setText("F"+frametext);
				frametext++;
				int imgID = Constant.FRAME_THUMB_IMAGES[i - 1000];
				frame_freePreview.setImageResource(imgID);
				linearLayout.setId(i);
				linearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setOnFrameSelection(llFrameGallery, v);
						int indexId = v.getId() - 1000;
						// For an item at left 600 px with width 200 px and superWidth 1080, the
						// result is 600 - 540 + 100 = 160. Scrolling to 160 puts the item's center
						// at the middle of the strip.
						int left = (v.getLeft() - superWidth / 2)
								+ v.getWidth() / 2;
						hsFrameView.smoothScrollTo(left, 0);

						if(frameInterface != null){
							frameInterface.onFrameClickListener(indexId);
						}else
							Toast.makeText(mcontext,"Please set a interface",Toast.LENGTH_SHORT).show();

					}
				});

				llFrameGallery.addView(linearLayout);
			}

		}catch(OutOfMemoryError e){
			// If memory runs out, the loop stops and the strip keeps only the items added so far.
			// No error reaches the caller.
			e.printStackTrace();
		}
	}

	/**
	 * Marks the tapped item by showing its relativelayoutSelectedView and hiding that view in
	 * every other child. Child position i is matched against id - 1000, which holds because items
	 * are added in id order and nothing else is put into the gallery.
	 */
	private void setOnFrameSelection(LinearLayout llFrameGallery2, View v) {

		if(llFrameGallery2 != null && v != null){

			for(int i = 0; i < llFrameGallery2.getChildCount(); i++){
				View view = llFrameGallery2.getChildAt(i);
				RelativeLayout selectView = (RelativeLayout) view.findViewById(R.id.relativelayoutSelectedView);
				TextView framNumber=(TextView) view.findViewById(R.id.frameTextView);

				if(i == v.getId() -1000){
					selectView.setVisibility(View.VISIBLE);
					// Both branches set white text, so the selection overlay is the only
					// difference between the chosen item and the rest.
					framNumber.setTextColor(mcontext.getResources().getColor(R.color.white));
				}else{
					framNumber.setTextColor(mcontext.getResources().getColor(R.color.white));
					selectView.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * pos must be a valid index into Constant.FRAME_IMAGES. The frame resource becomes the view's
	 * background with the bitmap drawn on top of it, and the drawing cache then captures the two
	 * together as one bitmap.
	 */
	public void onSetFrameAsynch(Bitmap currentBitmap, int pos){

		// This local dialog shadows the pd field, which is never assigned.
		final ProgressDialog pd=new ProgressDialog(mcontext);
		pd.setMessage("Applying...");

		final ImageView iFilterMIx1st;
		iFilterMIx1st = (ImageView) mainLayout.findViewById(R.id.imgeframe1);
		iFilterMIx1st.setDrawingCacheEnabled(true);
		iFilterMIx1st.setDrawingCacheQuality(ImageView.DRAWING_CACHE_QUALITY_HIGH);
		iFilterMIx1st.setBackgroundResource(Constant.FRAME_IMAGES[pos]);
		iFilterMIx1st.setImageBitmap(currentBitmap);

		iFilterMIx1st.invalidate();
		iFilterMIx1st.postInvalidate();
		iFilterMIx1st.requestLayout();
		final Bitmap bitmap=iFilterMIx1st.getDrawingCache();

		// The task only hands its input back. The dialog is shown in onPreExecute and dismissed in
		// onPostExecute, and both of these run on the UI thread.
		new  AsyncTask<Bitmap, Void, Bitmap>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd.show();

			}

			@Override
			protected Bitmap doInBackground(Bitmap... params) {
				Bitmap mBitmapFinal=params[0];
				return mBitmapFinal;
			}
			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				pd.dismiss();

			}

		}.execute(bitmap);

	}
}
