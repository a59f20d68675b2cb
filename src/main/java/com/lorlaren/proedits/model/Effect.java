/*
 * Describes a lookup-table image effect and applies such a table to bitmaps. getBitmapFromAsset
 * decodes the lookup image from a file path. getEffectedBitmap and getEffectedOpicityBitmap pass
 * that image to a GPUImageLookupFilter and render the source bitmap through GPUImage into a new
 * bitmap. Both return null when decoding or rendering fails. Instances carry only display data:
 * name, thumbnail, index and favourite flag.
 */
package com.lorlaren.proedits.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class Effect {


    /**
     * Static, so every constructor call overwrites the single value shared by all Effect objects.
     * The static methods take their own effectLUPID parameter, which hides this field.
     */
    public static String effectLUPID;

    /**
     * Filled only by the int-thumbnail constructor; the other constructor leaves it 0, just as
     * thumbBitmap stays null here.
     */
    public int thumbBitmap1;

    public String thumbBitmap;

    public Context mContext;

    public Boolean favourite;

    public String EffectName;

    public int IndexNo;



    public Effect() {

    }



    public Effect(String effectName, String effectLUPID, String thumbBitmap, int indexNo, Context mContext) {
        this.EffectName = effectName;
        Effect.effectLUPID = effectLUPID;
        this.thumbBitmap = thumbBitmap;
        this.mContext=mContext;
        // Set as a boxed Boolean, so it is null only for objects made with the no-argument
        // constructor.
        this.favourite = false;
        this.IndexNo=indexNo;
    }

    public Effect(String effectName, String effectLUPID, int thumbBitmap, int indexNo, Context mContext) {
        this.EffectName = effectName;
        Effect.effectLUPID = effectLUPID;
        this.thumbBitmap1 = thumbBitmap;
        this.mContext=mContext;
        this.favourite = false;
        this.IndexNo=indexNo;
    }


    /**
     * The lookup image is decoded fresh from the given path on each call, and the source bitmap is
     * not changed. Any Exception prints its stack trace and yields null.
     */
    public static  Bitmap getEffectedBitmap(Context mContxt, Bitmap sourceBitmap, String effectLUPID ) {

        try {

            Bitmap imageBitmap =  getBitmapFromAsset(mContxt,effectLUPID);

            GPUImageLookupFilter gpuImageLookupFilter=new  GPUImageLookupFilter();
            gpuImageLookupFilter.setBitmap(imageBitmap);

            GPUImage mGpuImage=new GPUImage(mContxt);
            mGpuImage.setImage(sourceBitmap);

            mGpuImage.setFilter(gpuImageLookupFilter);

            return mGpuImage.getBitmapWithFilterApplied();

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }catch (OutOfMemoryError e){
            return null;
        }

    }


    public static  Bitmap getEffectedOpicityBitmap(Context mContxt, Bitmap sourceBitmap, String effectLUPID,int progress ) {
        final Bitmap[] TranslatedBitmap = {null};
        // Dividing by 100f keeps the fraction, so progress 75 gives 0.75, where integer division
        // would give 0.
        float mIntensity=progress/100f;

        try {

            Log.e("mIntensity++",mIntensity+"");



            GPUImage mGpuImage=new GPUImage(mContxt);

            final GPUImageLookupFilter[] gpuImageLookupFilter = {new GPUImageLookupFilter()};


            // The lookup image is read from its file on the calling (background) thread, so the
            // filtered bitmap is ready before this returns.
                            Bitmap resource = getBitmapFromAsset(mContxt, effectLUPID);
                            // If the lookup file could not be decoded, no filter runs and the
                            // method returns the initial null.
                            if (resource != null) {

                                gpuImageLookupFilter[0].setIntensity(mIntensity);
                                gpuImageLookupFilter[0].setBitmap(resource);

                                mGpuImage.setImage(sourceBitmap);

                                mGpuImage.setFilter(gpuImageLookupFilter[0]);



                                TranslatedBitmap[0] = mGpuImage.getBitmapWithFilterApplied();


                            }


            return TranslatedBitmap[0];

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }catch (OutOfMemoryError e){
            return null;
        }

    }


    /**
     * Despite the name, effectLUPID is opened as a file-system path and not as an app asset, and
     * mContext is not read. Decoding asks for ARGB_8888, four bytes per pixel.
     */
    public static Bitmap getBitmapFromAsset( Context mContext,String effectLUPID)
    {
        Bitmap bitmap = null;
        try {

            File file=new File(effectLUPID);

            BitmapFactory.Options option =  new BitmapFactory.Options() ;

            option.inPreferredConfig = Bitmap.Config.ARGB_8888 ;

            try (FileInputStream stream = new FileInputStream(file)) {
                bitmap=BitmapFactory.decodeStream( stream,
                        null, option);
            }

        }  catch (IOException | OutOfMemoryError e) {

        }

        return bitmap;
    }

}
